package com.lanroren.fixmaster.model.bean;

/**
 * The scanned customer and the number of items recorded for them.
 */
public class UserStuffBean {
    private String headimg;
    private String user_name;
    private int stuff_count;

    public String getHeadimg() {
        return headimg;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getStuff_count() {
        return stuff_count;
    }
}
