/*
 * Converts dp to pixels, reads the screen width from the display metrics, and formats money
 * amounts.
 */
package com.lanroren.fixmaster.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ViewUtils {

    /**
     * dip is widened to float and converted with this context's density.
     */
    public static int dip2px(Context context, int dip) {
        return dp2px(context, dip);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * An amount with two decimals, e.g. "12.5" gives "12.50"; empty gives "0.00", other text is
     * returned as it is.
     */
    public static String to2Num(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0.00";
        }
        try {
            // HALF_UP rounds at the third decimal, so "2.345" gives "2.35"; toPlainString keeps
            // the result out of exponent notation.
            return new BigDecimal(num.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }
}
