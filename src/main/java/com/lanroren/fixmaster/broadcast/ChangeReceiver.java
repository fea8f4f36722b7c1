package com.lanroren.fixmaster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.model.event.ExitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Hears the language change sent by the settings: closes the home screen and opens it again, so
 * every screen is drawn in the language just stored.
 */
public class ChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lanroren.fixmaster.broadcast.language".equals(intent.getAction())) {
            EventBus.getDefault().post(new ExitEvent());
            FixMasterApp.restart();
        }
    }
}
