package com.lanroren.fixmaster.model.bean;

/**
 * One wallet entry; from as in WalletDetailList, status 1-3 the state of a withdrawal or deposit.
 */
public class WalletInfo {
    private int from;
    private int status;
    private String money;
    private String order_sn;
    private String time;
    private String payment;

    public int getFrom() {
        return from;
    }

    public int getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTime() {
        return time;
    }

    public String getPayment() {
        return payment;
    }
}
