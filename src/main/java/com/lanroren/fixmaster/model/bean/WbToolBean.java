package com.lanroren.fixmaster.model.bean;

/**
 * A tool the repairman brings for an order.
 */
public class WbToolBean {
    private String tool_name;

    public String getTool_name() {
        return tool_name;
    }
}
