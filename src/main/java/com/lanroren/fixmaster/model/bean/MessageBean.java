/*
 * Wraps one list of system messages. Each Message carries the fields the server sends, plus a
 * selected flag. status can also be overwritten locally through setStatus.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * System messages; status "0" is unread. selected is only the local edit-mode mark.
 */
public class MessageBean {

    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    public static class Message {
        private String msg_id;
        private String time;
        private int content_type;
        private String status;
        /**
         * Defaults to false and is changed here only by setSelected.
         */
        private boolean selected;

        public String getMsg_id() {
            return msg_id;
        }

        public String getTime() {
            return time;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
