/*
 * Holds the delivery fee options to pick from, each with a name, price, remark and image. The
 * price of an option can be replaced after parsing.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Delivery fee options; the last one takes a price typed by the repairman.
 */
public class DeliveryEEBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Reads list directly, so on a bean parsed without a list this throws NullPointerException.
     */
    public int size() {
        return list.size();
    }

    public static class ListBean {
        private String name;
        private String price;
        private String remark;
        private String img;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Lets the price typed by the repairman replace the parsed price of the last option before
         * it is used.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public String getImg() {
            return img;
        }
    }
}
