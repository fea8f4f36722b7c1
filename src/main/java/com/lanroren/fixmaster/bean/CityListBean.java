/*
 * Holds a list of regions, each an id and a display name, read-only once parsed; ServiceListBean
 * reuses ListBean as its single region.
 */
package com.lanroren.fixmaster.bean;

import java.util.List;

public class CityListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
