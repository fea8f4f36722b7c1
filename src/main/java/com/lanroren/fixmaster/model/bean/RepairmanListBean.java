/*
 * Wraps one list of repairmen, each with an id, a name and a head image, all as read-only text.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Repairmen who can be chosen as assistants.
 */
public class RepairmanListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Getters return null for unset fields, and nothing here filters or orders the list.
         */
        private String repairman_id;
        private String repairman_name;
        private String headimg;

        public String getRepairman_id() {
            return repairman_id;
        }

        public String getRepairman_name() {
            return repairman_name;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
