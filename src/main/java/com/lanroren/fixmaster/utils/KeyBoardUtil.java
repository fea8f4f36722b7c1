/*
 * Shows or hides the soft keyboard through InputMethodManager. Both methods throw
 * IllegalArgumentException for a null context.
 */
package com.lanroren.fixmaster.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {
    public static void showKeyBoard(Context cx, View v) {
        if (cx == null) {
            throw new IllegalArgumentException("Can't showKeyBoard for null context");
        }
        InputMethodManager inputMethodManager = (InputMethodManager) cx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even when the request did not come from an
        // explicit user action.
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyBoard(Context cx, View v) {
        if (cx == null) {
            throw new IllegalArgumentException("Can't hideKeyBoard for null context");
        }
        final InputMethodManager imm = (InputMethodManager) cx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token, so a null view throws NullPointerException here.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
