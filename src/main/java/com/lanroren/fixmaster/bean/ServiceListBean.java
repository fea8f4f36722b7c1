/*
 * Pairs one region with the service categories offered there, all read-only after parsing.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

/**
 * Service categories of a region (getServiceCategory); selected is "0" or "1".
 */
public class ServiceListBean {
    /**
     * Reuses the region row of CityListBean, so the id and name arrive under the same keys.
     */
    private CityListBean.ListBean region;
    private List<ListBean> list;

    public CityListBean.ListBean getRegion() {
        return region;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String cat_id;
        private String cat_name;
        /**
         * Text, not a number: chosen rows are found with "1".equals(selected), and null counts as
         * not chosen.
         */
        private String selected;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getSelected() {
            return selected;
        }
    }
}
