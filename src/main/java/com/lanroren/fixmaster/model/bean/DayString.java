package com.lanroren.fixmaster.model.bean;

/**
 * A day label shown in the appointment picker.
 */
public class DayString {
    private String day;

    public DayString(String day) {
        this.day = day;
    }

    public String getPickerViewText() {
        return day;
    }
}
