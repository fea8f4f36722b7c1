/*
 * Holds a message with a String action and a nested InfoBean carrying two int fields. getInfo
 * returns null until setInfo is called, while content_type and rec_id read 0 when never set
 * because they are primitives.
 */
package com.lanroren.fixmaster.model.bean;

public class SysMessageBean {

    private String action;
    private InfoBean info;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be built without an enclosing SysMessageBean instance.
     */
    public static class InfoBean {

        private int content_type;
        private int rec_id;

        public int getContent_type() {
            return content_type;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public int getRec_id() {
            return rec_id;
        }

        public void setRec_id(int rec_id) {
            this.rec_id = rec_id;
        }
    }
}
