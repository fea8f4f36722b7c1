package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Repair plans of a level-3 category (getRepairPlan); a chosen plan goes to the quote screen.
 */
public class PlanBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
