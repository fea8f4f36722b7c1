/*
 * Holds a found goods list. Unlike most result beans here, every field can be set, so num can be
 * changed on each entry and the edited list carried on. Both the outer class and ListBean
 * implement Serializable. ListBean must stay Serializable, or writing the outer object fails, and
 * any field added to either class needs a serializable type as well.
 */
package com.lanroren.fixmaster.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods found in the parts mall (by category or keyword); num is the count picked for the quote.
 * Serializable because it is handed over in a Bundle.
 */
public class SearchBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * Prices are text, so any total must parse them before multiplying by num.
         */
        private String shop_price;
        private String install_price;
        /**
         * num is an int that defaults to 0, and nothing here stops it going negative.
         */
        private int num;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getInstall_price() {
            return install_price;
        }

        public void setInstall_price(String install_price) {
            this.install_price = install_price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
