package com.lanroren.fixmaster.model.bean;

/**
 * depositPay result for Alipay: the signed order string handed to PayTask.
 */
public class AlipayBean {
    private String alipay;

    public String getAlipay() {
        return alipay;
    }
}
