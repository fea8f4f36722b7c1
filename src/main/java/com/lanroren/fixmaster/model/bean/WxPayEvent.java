/*
 * Event carrying an order ID as a public String that starts as "0", so it reads "0" rather than
 * null before setOrder_id is called.
 */
package com.lanroren.fixmaster.model.bean;

import com.lanroren.fixmaster.model.event.BaseEvent;

/**
 * Description: 微信支付消息
 */
public class WxPayEvent extends BaseEvent {

    //订单ID
    public String order_id = "0";

    /**
     * The field is public, so code can also change it directly without this setter.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
