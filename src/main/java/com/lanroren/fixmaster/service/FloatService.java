/*
 * Runs a service that holds a FloatView and puts itself in the foreground. onCreate and every
 * onStartCommand call startService, which creates a notification channel on O and later and then
 * calls startForeground. onDestroy hides floatView when it is non-null, then leaves the foreground
 * state. The service cannot be bound.
 */
package com.lanroren.fixmaster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.view.FloatView;

public class FloatService extends Service {

    FloatView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        // On the first start both onCreate and onStartCommand run this, so startForeground is
        // called twice; a repeat call with the same id just replaces the notification.
        startService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startService();
        return super.onStartCommand(intent, flags, startId);
    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService callers receive no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            floatView.hide();
        }
        super.onDestroy();
        stopForeground(true);
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    /**
     * Unrelated to Context.startService despite the name; it only moves this service into the
     * foreground.
     */
    public void startService() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // 适配安卓8.0 后台运行问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final String name = getString(R.string.app_name);
            final String id = "my_channel_01";
            final String description = "";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(description);
            // Same channel id as DemoIntentService, so this call reuses or updates that channel
            // rather than adding a second one.
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this).setChannelId(id).build();

            startForeground(1, notification);
        } else {
            // Below O there are no channels, so a bare notification with a different id, 2, is
            // used.
            startForeground(2, new Notification.Builder(this).build());
        }
    }
}
