package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * A new order offered for grabbing ("sendOrder1" push/MQ message, or one entry of the looper
 * list). time is the push time in Unix seconds as text ("0" = the order was withdrawn or taken),
 * flag a key for dropping repeated pushes.
 */
public class GeTuiOfferBean extends BaseGeTui {
    private String action;
    private String time;
    private String flag;
    private String describe;
    private OrderInfoBean order_info;
    private OrderDetailBean.UserInfoBean user_info;
    private List<ImagesBean> images;

    /**
     * The order id as a number; order_info.order_id must hold digits only.
     */
    @Override
    public int getId() {
        return Integer.parseInt(order_info.getOrder_id());
    }

    /**
     * The push time in seconds, the same unit as getTime().
     */
    @Override
    public long getTimeLong() {
        return Long.parseLong(time);
    }

    /**
     * True within five minutes of the push time.
     */
    @Override
    public boolean isEffective() {
        return isEffective(time);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public OrderDetailBean.UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(OrderDetailBean.UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * The pushed order: repair_time in Unix seconds as text, preset_repair_time in hours.
     */
    public static class OrderInfoBean {
        private String order_id;
        private String cat_name;
        private String repair_time;
        private String preset_repair_time;
        private String service_fee;

        public String getOrder_id() {
            return order_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getRepair_time() {
            return repair_time;
        }

        public String getPreset_repair_time() {
            return preset_repair_time;
        }

        public String getService_fee() {
            return service_fee;
        }
    }

    public static class ImagesBean extends OrderBean.ImagesBean {
    }
}
