package com.lanroren.fixmaster.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only an amount be typed: digits with at most one point and setDigits places after it.
 */
public class NumberFilter implements InputFilter {
    private int digits = 2;

    public NumberFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0," + digits + "})?")) {
            return null;
        }
        return "";
    }
}
