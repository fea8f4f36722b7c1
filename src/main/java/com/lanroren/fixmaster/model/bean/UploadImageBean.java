package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Stored relative names of the uploaded images, in upload order.
 */
public class UploadImageBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
