/*
 * Holds the repairman's bank cards as read-only rows filled by parsing; each row carries the card
 * id to act on and the bank, number and holder to show.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Bank cards of the repairman; ListBean alone is also the result of getBankCardInfo.
 */
public class BankCardListBean {

    /**
     * Null until parsing sets it; an account with no cards may give null or an empty list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String card_id;
        private String bank_name;
        /**
         * Kept as a String, so leading zeros, which a number type would drop, survive as received.
         */
        private String card_number;
        private String user_name;

        public String getCard_id() {
            return card_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
