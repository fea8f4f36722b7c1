/*
 * Holds one time string behind a getter and setter; until setTime is called it is null.
 */
package com.lanroren.fixmaster.model.event;

public class TimeEvent extends BaseEvent {
    String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
