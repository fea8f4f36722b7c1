package com.lanroren.fixmaster.model.bean;

/**
 * Small results: rec_id of a taken order, the customer of an order, the unread-message flag.
 */
public class CommonBean {
    private String rec_id;
    private String user_id;
    private String user_name;
    private String headimg;
    private int has_unread_msg;

    public String getRec_id() {
        return rec_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getHas_unread_msg() {
        return has_unread_msg;
    }
}
