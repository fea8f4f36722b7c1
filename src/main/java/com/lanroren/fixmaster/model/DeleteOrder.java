package com.lanroren.fixmaster.model;

/**
 * A grab order the repairman removed, kept in preferences; cancelStatus counts the removals
 * (1, then 2), time is the push time of the order.
 */
public class DeleteOrder {
    private int id;
    private int cancelStatus;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
