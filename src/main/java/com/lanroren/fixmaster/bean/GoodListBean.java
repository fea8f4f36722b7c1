/*
 * Holds the goods a search returned as read-only rows of name, thumbnail and lowest price, filled
 * only by parsing.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Goods search result (goodsSearch).
 */
public class GoodListBean {

    private List<Good> list;

    public List<Good> getList() {
        return list;
    }

    public static class Good {
        private String goods_name;
        private String goods_thumb;
        /**
         * A String, so any arithmetic or sorting by price needs parsing first and must cope with
         * empty or non-numeric text.
         */
        private String min_price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getMin_price() {
            return min_price;
        }
    }
}
