// Stand-in for Android-PickerView's TimePickerView: a year/month/day DatePicker in the picker dialog; only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context, 0, null, null, 0, 0);
        this.listener = listener;
        datePicker = new DatePicker(context);
        root.addView(datePicker);
    }

    /** Date shown when the picker opens. */
    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** Hands the chosen day, at 00:00 local time, to the listener. */
    @Override
    public void returnData() {
        if (listener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(chosen.getTime(), root);
        }
    }
}
