/*
 * Holds an order id together with a push time and an ignore time, each stored as the string it was
 * given, with no parsing or checks.
 */
package com.lanroren.fixmaster.model.bean;

public class IgnoreItemBean {
    String orderId;
    String pushTime;
    String ignoreTime;

    public IgnoreItemBean(String orderId, String pushTime, String ignoreTime) {
        this.orderId = orderId;
        this.pushTime = pushTime;
        this.ignoreTime = ignoreTime;
    }

    /**
     * These getters return null for unset fields rather than an empty string.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getIgnoreTime() {
        return ignoreTime;
    }

    public void setIgnoreTime(String ignoreTime) {
        this.ignoreTime = ignoreTime;
    }

    /**
     * Unset fields print as the word null, because string concatenation converts a null reference
     * that way.
     */
    @Override
    public String toString() {
        return "IgnoreItemBean{" +
                "orderId='" + orderId + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", ignoreTime='" + ignoreTime + '\'' +
                '}';
    }
}
