/*
 * Carries the customer-service phone list; each ListBean pairs a nation_code with its mobile
 * number, and both are read only through getters.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Customer service numbers, one per nation code ("86", "853").
 */
public class ServicePhoneBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nation_code;
        private String mobile;

        public String getNation_code() {
            return nation_code;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
