/*
 * Converts dp to pixels with the system density, rounded to the nearest pixel: 10 dp at density
 * 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.lanroren.fixmaster.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class UIUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static int dip2Px(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static Handler getMainThreadHandler() {
        return MAIN_HANDLER;
    }
}
