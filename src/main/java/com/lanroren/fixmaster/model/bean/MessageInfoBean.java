/*
 * Read-only fields of one system message. content_type and order_type are ints; the rest, time
 * included, are text.
 */
package com.lanroren.fixmaster.model.bean;

/**
 * One system message; msg_type "1" is a system message, order_type 1 a quote order.
 */
public class MessageInfoBean {
    private String msg_type;
    private int content_type;
    private String order_sn;
    private int order_type;
    /**
     * rec_id and order_sn have no null fallback, unlike the ids FinishRepairBean returns as empty
     * strings.
     */
    private String rec_id;
    private String reason;
    private String time;

    public String getMsg_type() {
        return msg_type;
    }

    public int getContent_type() {
        return content_type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getReason() {
        return reason;
    }

    public String getTime() {
        return time;
    }
}
