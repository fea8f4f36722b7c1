/*
 * Every instance opens the same private file by NAME, so values written through one instance are
 * read by all the others.
 */
package com.lanroren.fixmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences file.
 */
public class SpUtils {
    private static final String NAME = "fixmaster";
    private final SharedPreferences sp;

    public SpUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // it already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
