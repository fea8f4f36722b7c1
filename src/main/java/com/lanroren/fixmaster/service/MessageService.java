/*
 * Provides a second GeTui intent service whose callbacks only log what they receive. It forwards
 * no payload and changes no app state. initPush follows the same steps as
 * DemoIntentService.initPush, passing DemoPushService to initialize but registering this class for
 * callbacks.
 */
package com.lanroren.fixmaster.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanroren.fixmaster.FixMasterApp;

/**
 * 个推消息传送
 */

public class MessageService extends GTIntentService {
    private static final String TAG = "MessageService";

    /**
     * Initializes PushManager with DemoPushService, registers this class for callbacks, then
     * starts it explicitly, with the foreground form on O and later.
     */
    public static void initPush() {
        PushManager.getInstance().initialize(FixMasterApp.getContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(FixMasterApp.getContext(), MessageService.class);
        Intent intent = new Intent(FixMasterApp.getContext(), MessageService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FixMasterApp.getContext().startForegroundService(intent);
        } else {
            FixMasterApp.getContext().startService(intent);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid: pid " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Only the message's toString is logged; the payload is not decoded here, unlike in
        // DemoIntentService.
        Log.d(TAG, "onReceiveMessageData: msg " + msg.toString());
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        // The client id is only logged; no alias is bound here.
        Log.e(TAG, "onReceiveClientId -> clientid = " + s);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.d(TAG, "onReceiveOnlineState: online " + b);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // Alias bind results are logged only; AppGlobals.isBind is not touched here.
        Log.d(TAG, "onReceiveCommandResult: cmdMessage " + gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d(TAG, "onNotificationMessageArrived: msg " + gtNotificationMessage.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.d(TAG, "onNotificationMessageClicked: msg " + gtNotificationMessage.toString());
    }
}
