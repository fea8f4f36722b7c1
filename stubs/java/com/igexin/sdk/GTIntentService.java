// Stand-in for the GeTui push SDK's GTIntentService: only the members this app calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the push callbacks. PushManager starts the registered subclass with an Intent that
 * names the event; the matching callback then runs on a shared worker thread, with this service
 * as the Context.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.CLIENT_ID";
    static final String EXTRA_CMD_ACTION = "com.igexin.sdk.CMD_ACTION";
    private static Handler worker;

    /** The thread the callbacks run on. */
    static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("GTIntentService");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_CLIENT_ID)) {
            worker().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(intent);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void dispatch(Intent intent) {
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (intent.hasExtra(EXTRA_CMD_ACTION)) {
            int action = intent.getIntExtra(EXTRA_CMD_ACTION, 0);
            // A bind that reaches here has succeeded: PushManager refuses a failing one at once.
            onReceiveCommandResult(this, action == PushConsts.BIND_ALIAS_RESULT
                    ? new BindAliasCmdMessage(action, clientId, "0") : new GTCmdMessage(action, clientId));
        } else {
            onReceiveClientId(this, clientId);
            onReceiveOnlineState(this, true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
