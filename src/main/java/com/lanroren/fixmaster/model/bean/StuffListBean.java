/*
 * Wraps a list of Stuff entries, each one a StuffBean that also carries its own stuff_id.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * A customer's household items.
 */
public class StuffListBean {

    private List<Stuff> list;

    public List<Stuff> getList() {
        return list;
    }

    public static class Stuff extends StuffBean {
        private String stuff_id;

        public String getStuff_id() {
            return stuff_id;
        }
    }
}
