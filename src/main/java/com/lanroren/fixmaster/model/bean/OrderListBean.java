/*
 * Wraps one page of order records as a list of read-only Order entries. Each entry summarises
 * fields that OrderDetailBean holds in full, and adds the address, which the detail does not
 * carry.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Order records (getOrderList with order_type "1" quote or "2" repair).
 */
public class OrderListBean {

    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    public static class Order {
        private String rec_id;
        private String order_sn;
        /**
         * order_type is text here, so compare it as a string rather than against IndexBean's int
         * item type.
         */
        private String order_type;
        private String cat_name;
        private String address;
        private String total;
        private String pay_amount;
        /**
         * payment, repair_status and material_arrival_status are ints, while total and pay_amount
         * are text.
         */
        private int payment;
        private int repair_status;
        private int material_arrival_status;
        /**
         * Shares OrderDetailBean's customer type, so the id and coordinates read the same as in
         * the detail result.
         */
        private OrderDetailBean.UserInfoBean user_info;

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

        public String getAddress() {
            return address;
        }

        public String getTotal() {
            return total;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public int getPayment() {
            return payment;
        }

        public int getRepair_status() {
            return repair_status;
        }

        public int getMaterial_arrival_status() {
            return material_arrival_status;
        }

        public OrderDetailBean.UserInfoBean getUser_info() {
            return user_info;
        }
    }
}
