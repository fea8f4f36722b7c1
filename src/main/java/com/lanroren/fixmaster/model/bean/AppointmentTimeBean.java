/*
 * Holds appointment slots as read-only rows, each one time text filled by parsing.
 */
package com.lanroren.fixmaster.model.bean;

import java.util.List;

/**
 * Appointment slots (getOrderTimeList).
 */
public class AppointmentTimeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
