package com.lanroren.fixmaster.model.bean;

/**
 * "systemMsg" push/MQ message: the id and content type of a new system message.
 */
public class GeTuiMessage {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String msg_id;
        private int content_type;

        public String getMsg_id() {
            return msg_id;
        }

        public int getContent_type() {
            return content_type;
        }
    }
}
