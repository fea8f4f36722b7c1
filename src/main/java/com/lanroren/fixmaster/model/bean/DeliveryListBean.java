/*
 * Holds delivery orders as read-only rows filled by parsing: id, number, status, shop count,
 * address and fee.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Delivery orders; status "0" wait pickup, "1" wait delivery, "2" arrived.
 */
public class DeliveryListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String rec_id;
        private String order_sn;
        /**
         * Compared as text ("0", "1", "2"), so a missing status matches none of them.
         */
        private String status;
        /**
         * The number of shops to visit, kept as text and shown as received.
         */
        private String shop_count;
        private String address;
        /**
         * The fee comes as text; summing fees needs parsing first and must handle empty values.
         */
        private String delivery_fee;

        public String getRec_id() {
            return rec_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStatus() {
            return status;
        }

        public String getShop_count() {
            return shop_count;
        }

        public String getAddress() {
            return address;
        }

        public String getDelivery_fee() {
            return delivery_fee;
        }
    }
}
