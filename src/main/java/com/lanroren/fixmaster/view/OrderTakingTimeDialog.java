/*
 * Shows a day wheel and a half-hour wheel inside llTime for picking an order time. getDataStrs
 * builds seven day labels starting one hour from now, plus one slot list per label, and passes
 * them to apponitSelectView, which builds the picker. Each wheel change writes the chosen moment,
 * in epoch seconds, into the caller's Tuple and reports a readable string to OnTimeChangeListener.
 * Tapping txt_submit pulls the final choice into time and allTime, then hands time, finish_time
 * and order_id to MyListener. getDataStrs must run before onClick, getTime or getAllTime, because
 * all three dereference the picker.
 */
package com.lanroren.fixmaster.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.DayString;
import com.lanroren.fixmaster.model.bean.Tuple;
import com.lanroren.fixmaster.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderTakingTimeDialog extends LinearLayout {
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    private static final String TAG = "OrderTakingDialog";
    /**
     * Picker currently drawn in llTime. It is null until the first getDataStrs call and is
     * replaced on every later call.
     */
    private OptionsPickerView apponitTimePickerView;
    /**
     * Only set through setFinish_time and passed unchanged to MyListener on submit.
     */
    private String finish_time;
    String order_id;

    public OrderTakingTimeDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_select_time, this);
        // Fills llTime and txtSubmit and wires the txt_submit click to onClick; both fields are
        // null until this runs.
        ButterKnife.bind(view);
    }

    private OnTimeChangeListener onTimeChangeListener;

    public OrderTakingTimeDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(getContext());
    }

    public OrderTakingTimeDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fills dayStrs and hourStrs index-aligned, so one first-wheel index selects both a day label
     * and that day's slot list.
     */
    public void getDataStrs(TextView textView, Tuple<String, String> times) {
        List<DayString> dayStrs = new ArrayList<>();
        List<ArrayList<String>> hourStrs = new ArrayList<>();
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Moves the clock one hour ahead so the first offered slot lies in a later hour. At 23:xx
        // the lenient Calendar rolls into the next day, so the first label becomes tomorrow's
        // date.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        long millis = calendar.getTimeInMillis();
        for (int i = day; i < 7; i++) {
            String s = TimeUtils.milliseconds2String(millis, TimeUtils.MD_SDF);
            // Adds one day of milliseconds per label, giving seven consecutive dates from the
            // shifted time.
            millis = millis + 24 * 60 * 60 * 1000;
            dayStrs.add(new DayString(s));
        }
        // Read after the shift, so at 13:40 curHour is 14.
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        ArrayList<String> curDayHours = new ArrayList<>();
        // i counts half hours from midnight: even i gives i/2:00 and odd i gives i/2:30. i below
        // 20 covers hours 0 to 9, which need a leading zero, so 19 gives 09:30 and 20 gives 10:00.
        // With curHour 14, today gets 20 slots, 14:00 through 23:30.
        for (int i = curHour * 2; i < 48; i++) {//遍历当天的小时
            if (i < 20) {
                if (i % 2 == 0) {
                    curDayHours.add("0" + i / 2 + ":00");
                } else {
                    curDayHours.add("0" + (int) Math.floor(i / 2) + ":30");
                }
            } else {
                if (i % 2 == 0) {
                    curDayHours.add(i / 2 + ":00");
                } else {
                    curDayHours.add((int) Math.floor(i / 2) + ":30");
                }
            }

        }
        /**
         * 判断当天是否还有可选的时间
         */
        if (curDayHours.size() > 0) {
            // Today's list goes in first so it lines up with dayStrs index 0.
            hourStrs.add(curDayHours);
        } else {
            dayStrs.remove(0);
        }

        // The next six labels each get all 48 slots, 00:00 through 23:30.
        for (int i = 0; i < 6; i++) {
            ArrayList<String> dayHourStrs = new ArrayList<>();
            for (int j = 0; j < 48; j++) {//遍历之后每天的小时
                if (j < 20) {
                    if (j % 2 == 0) {
                        dayHourStrs.add("0" + j / 2 + ":00");
                    } else {
                        dayHourStrs.add("0" + (int) Math.floor(j / 2) + ":30");
                    }
                } else {
                    if (j % 2 == 0) {
                        dayHourStrs.add(j / 2 + ":00");
                    } else {
                        dayHourStrs.add((int) Math.floor(j / 2) + ":30");
                    }
                }

            }
            hourStrs.add(dayHourStrs);
        }
        Log.d(TAG, "getDataStrs: dayStrs " + dayStrs);
        Log.d(TAG, "getDataStrs: hourStrs " + hourStrs);
        // Passes the shifted calendar so getYear compares against the same reference date that
        // produced the labels.
        apponitSelectView(textView, dayStrs, hourStrs, calendar, times);

    }

    private void apponitSelectView(TextView textView, final List<DayString> dayStrs,
                                   final List<ArrayList<String>> hourStrs,
                                   final Calendar curDayCariable, final Tuple<String, String> times) {
        if (apponitTimePickerView != null) {
            // Removes the old picker's views from llTime so the rebuilt picker does not stack on
            // top of them.
            llTime.removeAllViews();
        }

        apponitTimePickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both dayStrs and hourStrs, so the two lists must be the same
                // length.
                String selectedDay = dayStrs.get(options1).getPickerViewText();
                String selectedHour = hourStrs.get(options1).get(options2);
                // Joins the day label and the slot with no separator; once prefixed with the year,
                // the text must parse under YMDM_ZH_SDF.
                String day_hour = selectedDay + "" + selectedHour;

                int selectedYear = getYear(curDayCariable, day_hour);
                // The field time keeps the yearless text and allTime the year-prefixed text. The
                // local time declared next shadows the field.
                time = day_hour;
                allTime = selectedYear + "年" + day_hour;
                String time = selectedYear + "年" + day_hour;
                long l = TimeUtils.string2Milliseconds(time, TimeUtils.YMDM_ZH_SDF);
                l = l / 1000;
                Log.d(TAG, "onOptionsSelect:qqqtx " + time);
                if (onTimeChangeListener != null) {
                    // Listeners receive year, "年", the day label, two spaces, then the slot.
                    onTimeChangeListener.onTime(selectedYear + "年" +
                            selectedDay + "  " + selectedHour);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Registering a listener makes ll_content clickable, so taps on the picker
                        // content are consumed there.
                        v.findViewById(R.id.ll_content).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                    }
                }).setDecorView(llTime)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Runs on every wheel movement, so textView and the Tuple follow the
                        // wheels before any confirmation.
                        String selectedDay = dayStrs.get(options1).getPickerViewText();
                        String selectedHour = hourStrs.get(options1).get(options2);
                        String day_hour = selectedDay + "" + selectedHour;
                        textView.setText(day_hour);
                        int selectedYear = getYear(curDayCariable, day_hour);
                        String time = selectedYear + "年" + day_hour;
                        long l = TimeUtils.string2Milliseconds(time, TimeUtils.YMDM_ZH_SDF);
                        // Stores whole seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
                        l = l / 1000;
                        // The global flag picks the Tuple side: the key for a begin time, the
                        // value otherwise, so one Tuple can hold both ends of a range.
                        if (AppGlobals.isBeginTime) {
                            times.setK(l + "");
                        } else {
                            times.setV(l + "");
                        }

                        if (onTimeChangeListener != null) {
                            onTimeChangeListener.onTime(selectedYear + "年" +
                                    selectedDay + "  " + selectedHour);
                        }
                        Log.d(TAG, "onOptionsSelect:ddddddddd " + time);
                    }
                })
                .build();
        // The back key does not dismiss the picker.
        apponitTimePickerView.setKeyBackCancelable(false);
        // The second wheel follows the first: day n shows hourStrs.get(n).
        apponitTimePickerView.setPicker(dayStrs, hourStrs);
        apponitTimePickerView.show(false);//弹出时间选择器
    }

    /**
     * Parses the chosen label under the reference year, then builds a reference timestamp from
     * that calendar's year, month and day fields. If the reference is later than the choice, the
     * choice is taken to lie past the year boundary and gets year + 1; otherwise it keeps the
     * current year Y.
     */
    private int getYear(Calendar calendar, String day_hour) {
        int year = calendar.get(Calendar.YEAR);
        long l = TimeUtils.string2Milliseconds(year + getContext().getString(R.string.pickerview_year) + day_hour, TimeUtils.YMD_ZH_SDF);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long l1 = TimeUtils.string2Milliseconds(year + getContext().getString(R.string.pickerview_year)
                + month + getContext().getString(R.string.pickerview_month)
                + day + getContext().getString(R.string.pickerview_day), TimeUtils.YMD_ZH_SDF);
        Log.d(TAG, "onOptionsSelect: dayForMonth " + l);
        Log.d(TAG, "onOptionsSelect: curdayForMonth " + l1);
        int selectedYear = 0;
        if (l1 > l) {
            selectedYear = year + 1;
        } else {
            selectedYear = year;
        }
        return selectedYear;
    }

    public OrderTakingTimeDialog setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    public interface MyListener {
        void run(String s, String finish_time, String order_id);
    }

    /**
     * Must be set through setSubmit before txt_submit is tapped, because onClick calls it without
     * a null check.
     */
    MyListener submit;
    /**
     * Chosen day and slot without a year; filled only by the select listener.
     */
    String time;

    /**
     * Same as time but prefixed with the year and "年".
     */
    String allTime;

    public OrderTakingTimeDialog setSubmit(MyListener runnable) {
        submit = runnable;
        return this;
    }

    @OnClick(R.id.txt_submit)
    public void onClick() {
        // returnData pushes the current wheel positions through OnOptionsSelectListener, which
        // fills time before submit reads it.
        apponitTimePickerView.returnData();
        submit.run(time, finish_time, order_id);

    }

    public String getFinish_time() {
        return finish_time == null ? "" : finish_time;
    }

    public OrderTakingTimeDialog setFinish_time(String finish_time) {
        this.finish_time = finish_time;
        return this;
    }

    public String getTime() {
        // Refreshes time from the wheels first, and returns "" if nothing was ever selected.
        apponitTimePickerView.returnData();
        return time == null ? "" : time;
    }

    public String getAllTime() {
        apponitTimePickerView.returnData();
        return allTime == null ? "" : allTime;
    }

    public interface OnTimeChangeListener {
        void onTime(String time);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener onTimeChangeListener) {
        this.onTimeChangeListener = onTimeChangeListener;
    }
}
