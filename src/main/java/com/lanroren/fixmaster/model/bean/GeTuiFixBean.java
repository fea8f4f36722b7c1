/*
 * Carries a pushed repair order and fits it to the BaseGeTui contract. The id comes from
 * order_info's order_id, and both the time value and the effective check are read from the raw
 * time text.
 */
package com.lanroren.fixmaster.model.bean;

/**
 * A pushed repair order, shaped like GeTuiOfferBean; MaterialInfoBean.MaterialBean is
 * OrderBean.MaterialInfoBean.MaterialBean.
 */
public class GeTuiFixBean extends BaseGeTui {
    private String time;
    private String describe;
    private GeTuiOfferBean.OrderInfoBean order_info;
    private OrderDetailBean.UserInfoBean user_info;

    @Override
    public int getId() {
        // order_info must be set and its order_id must hold only digits; otherwise this throws
        // instead of returning a default.
        return Integer.parseInt(order_info.getOrder_id());
    }

    @Override
    public long getTimeLong() {
        // Reads the field directly rather than through getTime(), so a null time throws here even
        // though getTime() returns an empty string.
        return Long.parseLong(time);
    }

    @Override
    public boolean isEffective() {
        return isEffective(time);
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescribe() {
        return describe;
    }

    public GeTuiOfferBean.OrderInfoBean getOrder_info() {
        return order_info;
    }

    public OrderDetailBean.UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * Adds no members to OrderBean.MaterialInfoBean.
     */
    public static class MaterialInfoBean extends OrderBean.MaterialInfoBean {
    }
}
