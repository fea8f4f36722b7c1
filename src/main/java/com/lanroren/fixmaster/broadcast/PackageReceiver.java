/*
 * Logs the action and package name of each package install, replace or remove broadcast it hears.
 * It works only between register and unregister, which keep a flag so the pair can be called
 * safely in any order or count.
 */
package com.lanroren.fixmaster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lanroren.fixmaster.utils.LogUtils;

/**
 * Hears apps being installed, replaced or removed while the home screen is shown.
 */
public class PackageReceiver extends BroadcastReceiver {
    private static final String TAG = "PackageReceiver";
    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver not registered, so
     * this flag makes a second unregister, or one before register, do nothing.
     */
    private boolean registered;

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI as their data, and a filter with no data scheme
        // does not match intents that have data, so without this line nothing arrives.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unregister(Context context) {
        if (registered && context != null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For data "package:com.example.app" the scheme-specific part is "com.example.app"; no
        // data logs an empty name.
        LogUtils.d(TAG, intent.getAction() + " " + (data == null ? "" : data.getSchemeSpecificPart()));
    }
}
