/*
 * Holds read-only message categories filled by parsing; each row gives the id, name and icon path.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Message/article categories; cat_id "0" is the system messages, path_name an icon path.
 */
public class MessageIndexBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A String, so the system-messages case is found by comparing the text "0", not a number.
         */
        private String cat_id;
        private String cat_name;
        private String path_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getPath_name() {
            return path_name;
        }
    }
}
