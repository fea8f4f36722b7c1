/*
 * Shows one floating button over other apps once the draw-over-other-apps permission is held, and
 * otherwise sends the user to the system page that grants it. A single lazily created instance
 * holds one FloatView, built on the application context rather than the activity's, so it can
 * outlive the activity that first asked for it. Later calls reuse that view and only call show
 * again. Tapping the button starts the app's launcher activity.
 */
package com.lanroren.fixmaster.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.FloatView;

/**
 * The floating app button shown over other apps, so a repairman receiving orders gets back in
 * one tap.
 */
public class FloatWindowManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FloatWindowManager instance;
    /**
     * Null until a call finds the permission granted; then built once and reused by every later
     * call.
     */
    private FloatView floatView;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Without the draw-over-other-apps permission, opens the system page that grants it;
     * with it, shows the floating button.
     */
    public void applyOrShowFloatWindow(Activity activity) {
        // Before Android 6.0 the overlay permission comes with the install, so only newer versions
        // are checked. After the settings page opens, the method returns, so the button appears
        // only on a later call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A device with no such settings page only logs, and no button is shown.
                LogUtils.e("FloatWindowManager", "no overlay permission page: " + e);
            }
            return;
        }
        if (floatView == null) {
            final Context app = activity.getApplicationContext();
            floatView = new FloatView(app);
            floatView.setBackgroundResource(R.mipmap.ic_logo_foreground);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null when the app has no launcher activity, and then the tap does nothing.
                    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    if (launch != null) {
                        // NEW_TASK is needed because the start comes from the application context,
                        // not an activity.
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        app.startActivity(launch);
                    }
                }
            });
        }
        floatView.show();
    }
}
