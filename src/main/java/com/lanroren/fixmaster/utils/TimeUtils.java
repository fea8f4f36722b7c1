package com.lanroren.fixmaster.utils;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and conversions; server times are unix seconds.
 */
public class TimeUtils {
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat YMD_SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /** Day label of the appointment picker, e.g. "05月01日". */
    public static final SimpleDateFormat MD_SDF = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    /** A picker day label with year and slot, e.g. "2019年05月01日10:30". */
    public static final SimpleDateFormat YMDM_ZH_SDF = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault());
    public static final SimpleDateFormat YMD_ZH_SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private static final SimpleDateFormat MDHM_SDF = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, DEFAULT_SDF);
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    public static String milliseconds2MDHM(long milliseconds) {
        return milliseconds2String(milliseconds, MDHM_SDF);
    }

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * -1 when time does not parse.
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String getCurTimeString() {
        return milliseconds2String(System.currentTimeMillis());
    }

    /**
     * Unix seconds as text to milliseconds, e.g. "1500" gives 1500000; 0 when it is no number.
     */
    public static long stringTolong(String seconds) {
        if (seconds == null) {
            return 0;
        }
        try {
            return Long.parseLong(seconds.trim()) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A duration in seconds as hours, e.g. "5400" gives "1.5小时"; the text itself when it is no
     * number.
     */
    public static String getTimeLongStr(String seconds) {
        try {
            BigDecimal hours = new BigDecimal(seconds.trim())
                    .divide(new BigDecimal(3600), 1, RoundingMode.HALF_UP).stripTrailingZeros();
            return hours.toPlainString() + FixMasterApp.getStringFromId(R.string.hour);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
