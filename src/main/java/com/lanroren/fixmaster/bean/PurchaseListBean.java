/*
 * Holds purchase orders as read-only rows filled by parsing: the id to open an order by, its
 * number, category, repair plan, address and total.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Purchase orders (getOrderList with order_type 3).
 */
public class PurchaseListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The record id that identifies the order in later requests; order_sn is the number shown
         * to people.
         */
        private String rec_id;
        private String order_sn;
        private String cat_name;
        private String repair_plan;
        private String address;
        /**
         * The total comes as text, so it is shown as received; any sum across orders needs parsing
         * first.
         */
        private String total;

        public String getRec_id() {
            return rec_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getRepair_plan() {
            return repair_plan;
        }

        public String getAddress() {
            return address;
        }

        public String getTotal() {
            return total;
        }
    }
}
