package com.lanroren.fixmaster.model.bean;

/**
 * Receiving record of the repairman: counts and income as text, the service region and
 * categories, and the application status.
 */
public class ReceRecordBean {
    private String count;
    private String income;
    private String receive_status;
    private String region_id;
    private String region_name;
    private String service_category;

    public String getCount() {
        return count;
    }

    public String getIncome() {
        return income;
    }

    public String getReceive_status() {
        return receive_status;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getService_category() {
        return service_category;
    }
}
