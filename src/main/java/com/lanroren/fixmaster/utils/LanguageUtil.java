/*
 * Returns the country code of the app's current resource configuration.
 */
package com.lanroren.fixmaster.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public class LanguageUtil {
    public static String getCountry(Context context) {
        Resources resources = context.getResources();
        // From API level 24 the configuration holds a locale list, and the first entry is used.
        // Older levels use the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return resources.getConfiguration().getLocales().get(0).getCountry();
        else
            return resources.getConfiguration().locale.getCountry();
    }
}
