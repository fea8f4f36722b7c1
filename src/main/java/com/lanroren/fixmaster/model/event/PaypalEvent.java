/*
 * Records where a payment request comes from, FROM_MALL_ORDER (1) or FROM_REPAIR_DETAIL (2), plus
 * an optional order id. Both constructors assign formType. The one-argument form leaves order_id
 * empty. The setters accept any value without checking it against the two constants.
 */
package com.lanroren.fixmaster.model.event;

/**
 * 调用paypal支付
 */

public class PaypalEvent extends BaseEvent {
    public final static int FROM_MALL_ORDER = 1;//商城订单来源
    public final static int FROM_REPAIR_DETAIL = 2;//维修订单来源

    private int formType = FROM_REPAIR_DETAIL;
    private String order_id = "";

    public PaypalEvent(int formType) {
        this.formType = formType;
    }

    public PaypalEvent(int formType, String order_id) {
        this.formType = formType;
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }
}
