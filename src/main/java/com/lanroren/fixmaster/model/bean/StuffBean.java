package com.lanroren.fixmaster.model.bean;

/**
 * A customer's household item. params and img_list are JSON text: [{"name":..,"value":..}] and
 * an array of relative image names.
 */
public class StuffBean {
    private String name;
    private String remark;
    private String params;
    private String img_list;

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getParams() {
        return params;
    }

    public String getImg_list() {
        return img_list;
    }
}
