/*
 * Holds one order's full detail as read-only fields: identity and description, photos, tools,
 * grouped materials, status codes, the fee breakdown, a timeline of event times and the customer.
 * The nested types reuse OrderBean's shapes. UserInfoBean adds the customer id and coordinates,
 * ImagesBean adds nothing, and MaterialInfoBean groups material lines under a category name.
 * IndexBean, OrderListBean, GeTuiOfferBean, GeTuiFixBean and OrderLooper all use UserInfoBean, so
 * a change to it reaches each of those results.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Order detail (getOrderInfo). Times are Unix seconds as text, money is text, preset_repair_time
 * is in hours. repair_status: 0 wait arrival, 1 wait repair, 2 done, 3 rated, 4 wait confirm,
 * 5 cancelled, 6 wait payment, 7 chosen.
 */
public class OrderDetailBean {
    private String rec_id;
    private String order_sn;
    /**
     * order_type is text here, while IndexBean's order list keeps it as an int item type.
     */
    private String order_type;
    private String cat_name;
    private String remark;
    private String describe;
    private List<ImagesBean> images;
    private List<WbToolBean> tool_list;
    private List<MaterialInfoBean> material_info;
    /**
     * These three status codes are ints, unlike order_type and the money and time fields, which
     * are text.
     */
    private int material_arrival_status;
    private int repair_status;
    private int payment;
    /**
     * Fee fields are text, so parse them before adding or comparing. Expect null when a fee was
     * not sent.
     */
    private String pay_amount;
    private String income;
    private String total;
    private String delivery_fee;
    private String install_fee;
    private String extra_fee;
    private String material_fee;
    /**
     * Each step of the order has its own time field. A step that was not set returns null, with no
     * empty-string fallback.
     */
    private String receive_time;
    private String quote_time;
    private String arrival_time;
    private String finish_time;
    private String appraise_time;
    private String cancel_time;
    private String repair_time;
    private String preset_time;
    /**
     * preset_repair_time is a duration, while preset_repair_finish_time is a point in time, so the
     * two cannot be swapped in calculations.
     */
    private String preset_repair_time;
    private String preset_repair_finish_time;
    private String practical_repair_time;
    private UserInfoBean user_info;

    public String getRec_id() {
        return rec_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescribe() {
        return describe;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<WbToolBean> getTool_list() {
        return tool_list;
    }

    public List<MaterialInfoBean> getMaterial_info() {
        return material_info;
    }

    public int getMaterial_arrival_status() {
        return material_arrival_status;
    }

    public int getRepair_status() {
        return repair_status;
    }

    public int getPayment() {
        return payment;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getIncome() {
        return income;
    }

    public String getTotal() {
        return total;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getInstall_fee() {
        return install_fee;
    }

    public String getExtra_fee() {
        return extra_fee;
    }

    public String getMaterial_fee() {
        return material_fee;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public String getQuote_time() {
        return quote_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public String getAppraise_time() {
        return appraise_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public String getRepair_time() {
        return repair_time;
    }

    public String getPreset_time() {
        return preset_time;
    }

    public String getPreset_repair_time() {
        return preset_repair_time;
    }

    public String getPreset_repair_finish_time() {
        return preset_repair_finish_time;
    }

    public String getPractical_repair_time() {
        return practical_repair_time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * The customer of an order, as every order result sends it.
     */
    public static class UserInfoBean extends OrderBean.UserInfoBean {
        /**
         * Coordinates are text and come back as null if not set.
         */
        private String user_id;
        private String latitude;
        private String longitude;

        public String getUser_id() {
            return user_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * Adds no members to OrderBean.ImagesBean.
     */
    public static class ImagesBean extends OrderBean.ImagesBean {
    }

    /**
     * Groups material lines under one category name.
     */
    public static class MaterialInfoBean {
        private String cat_name;
        private List<MaterialBean> material;

        public String getCat_name() {
            return cat_name;
        }

        public List<MaterialBean> getMaterial() {
            return material;
        }

        /**
         * Keeps every field of its parent and adds a text material_id, unlike the int id of
         * MaterialBean.Material.
         */
        public static class MaterialBean extends OrderBean.MaterialInfoBean.MaterialBean {
            private String material_id;

            public String getMaterial_id() {
                return material_id;
            }
        }
    }
}
