package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Wallet: balance, withdraw_status (1 = a withdrawal is in progress), the deposit and the latest
 * entries.
 */
public class MoneyBean {
    private String balance;
    private int withdraw_status;
    private ApplyInfoBean apply_info;
    private List<WalletListBean> wallet_list;

    public String getBalance() {
        return balance;
    }

    public int getWithdraw_status() {
        return withdraw_status;
    }

    public ApplyInfoBean getApply_info() {
        return apply_info;
    }

    public List<WalletListBean> getWallet_list() {
        return wallet_list;
    }

    /**
     * The deposit; status 1 paid (may be refunded), 2 unpaid.
     */
    public static class ApplyInfoBean {
        private String deposit;
        private int status;

        public String getDeposit() {
            return deposit;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * from: "1" repair service, "2" withdrawal, "3" deposit paid, "4" deposit refunded.
     */
    public static class WalletListBean {
        private String id;
        private String from;
        private String time;
        private String money;

        public String getId() {
            return id;
        }

        public String getFrom() {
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
