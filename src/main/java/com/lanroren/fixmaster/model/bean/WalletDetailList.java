/*
 * Wraps the ledger as a list of Detial rows; id, time and money stay strings, while from is an int
 * code read through a getter.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Wallet ledger; from: 1 repair service, 2 withdrawal, 3 deposit paid, 4 deposit refunded.
 */
public class WalletDetailList {

    private List<Detial> list;

    public List<Detial> getList() {
        return list;
    }

    public static class Detial {
        private String id;
        /**
         * Nothing here checks from against the 1 to 4 codes.
         */
        private int from;
        private String time;
        private String money;

        public String getId() {
            return id;
        }

        public int getFrom() {
            return from;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
