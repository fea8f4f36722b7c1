/*
 * Connects GeTui push callbacks to the app. initPush registers DemoPushService and this class with
 * PushManager, then starts this service. On Android O and later that start is a foreground start.
 * When a client id arrives, the service binds an alias built from the logged-in repairman id, and
 * the bind result later sets the shared AppGlobals.isBind flag. Pass-through payloads become a
 * string that MessgeController.setData receives. Each creation posts a notification, then stops
 * the service.
 */
package com.lanroren.fixmaster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.controller.MessgeController;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.GeTuiFixBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.event.GeTuiEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {
    private static final String TAG = "DemoIntentService";
    private MessgeController messgeController = MessgeController.getInstance(this);

    public DemoIntentService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every creation; createNotificationChannel answers the startForegroundService
        // call made by initPush on O and later, then calls stopSelf.
        createNotificationChannel();
        Log.e(TAG, "createNotificationChannel ============");
    }

    public static void initPush() {
        // initialize comes before registerPushIntentService, and both need
        // FixMasterApp.getContext() to be ready; the explicit start then uses
        // startForegroundService on O and later, since a plain startService from the background is
        // refused there.
        PushManager.getInstance().initialize(FixMasterApp.getContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(FixMasterApp.getContext(), DemoIntentService.class);
        Intent intent = new Intent(FixMasterApp.getContext(), DemoIntentService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FixMasterApp.getContext().startForegroundService(intent);
        } else {
            FixMasterApp.getContext().startService(intent);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "onReceiveServicePid -> pid = " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        //绑定别名
        com.igexin.sdk.PushManager pushManager = PushManager.getInstance();
        // With no repairman id, no alias is bound. Otherwise the alias is "repairman_" plus the
        // id, so id 42 gives repairman_42. A true return only logs success here; the outcome that
        // sets AppGlobals.isBind comes back through onReceiveCommandResult.
        if (TextUtils.isEmpty(AppGlobals.getUser().getRepairman_id())) {
            Log.e(TAG, "绑定失败null");
        } else if (pushManager.bindAlias(this, "repairman_" + AppGlobals.getUser().getRepairman_id())) {
            Log.e(TAG, "绑定成功" + "repairman_" + AppGlobals.getUser().getRepairman_id());
        } else {
            Log.e(TAG, "绑定失败" + "repairman_" + AppGlobals.getUser().getRepairman_id());
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.d(TAG, "onReceiveClientId:msg " + msg.toString());
        // A message without a payload is logged and dropped; nothing reaches MessgeController.
        if (payload == null) {
            Log.d(TAG, "receiver payload = null");
        } else {
            Log.d(TAG, "onReceiveMessageData: " + payload);
            // Decodes with the platform default charset, UTF-8 on Android. The whole string goes
            // to a controller looked up with the callback's context, not to the messgeController
            // field.
            String data = new String(payload);
            MessgeController.getInstance(context).setData(data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, "========onReceiveCommandResult======");

        Log.e(TAG, cmdMessage.hashCode() + "       " + cmdMessage.getClientId());
        Log.e(TAG, "" + cmdMessage.getAction());
        // 绑定别名的回执
        if (cmdMessage.getAction() == PushConsts.BIND_ALIAS_RESULT) {
            // isBind becomes true only for a BindAliasCmdMessage whose code is "0"; any other code
            // or message type leaves it false.
            AppGlobals.isBind = cmdMessage instanceof BindAliasCmdMessage
                    && "0".equals(((BindAliasCmdMessage) cmdMessage).getCode());
            Log.e(TAG, "onReceiveCommandResult  isBind==" + AppGlobals.isBind);

        } else if (cmdMessage.getAction() == PushConsts.UNBIND_ALIAS_RESULT) {
            // An unbind result clears the flag whatever its code, so the app treats the alias as
            // unbound.
            AppGlobals.isBind = false;

        }

    }

    /**
     * 判断是否有相同订单
     *
     * @param geTuiOfferBean 通知订单了解
     * @return
     */
    private boolean isSame(BaseGeTui geTuiOfferBean) {
        // Scans the shared AppGlobals.mData list for an entry with the same id. On the first match
        // it stamps the newer arrival time onto the stored entry and returns true. Any entry that
        // is not a GeTuiOfferBean is treated as a GeTuiFixBean. An empty list or no match gives
        // false.
        for (int i = 0; i < AppGlobals.mData.size(); i++) {
            if (AppGlobals.mData.get(i).getId() == geTuiOfferBean.getId()) {
                if (AppGlobals.mData.get(i) instanceof GeTuiOfferBean) {
                    ((GeTuiOfferBean) AppGlobals.mData.get(i)).setTime("" + geTuiOfferBean.getTimeLong());//修改最新到单时间
                } else {
                    ((GeTuiFixBean) AppGlobals.mData.get(i)).setTime("" + geTuiOfferBean.getTimeLong());//修改最新到单时间
                }
                return true;
            }
        }
        return false;
    }

    /**
     * poost至界面
     *
     * @param which
     * @param object
     */
    private void postEvent(int which, BaseGeTui object) {
        // Wraps the selector and bean in a fresh GeTuiEvent; EventBus delivers it on the thread
        // each subscriber's own thread mode asks for.
        GeTuiEvent geTuiEvent = new GeTuiEvent();
        geTuiEvent.which = which;
        geTuiEvent.object = object;
        EventBus.getDefault().post(geTuiEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification along with the foreground state.
        stopForeground(true);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * 创建渠道，并且发送通知
     */
    public void createNotificationChannel() {
        final String name = getApplicationContext().getResources().getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // FloatService uses the same channel id, so both services post into one channel.
            final String id = "my_channel_01";
            final String description = getApplicationContext().getResources().getString(R.string.has_on_unread_msg);
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this)
                    .setAutoCancel(true)
                    .setChannelId(id)
                    .build();
            // startForeground must follow startForegroundService within the system time limit, or
            // the app is stopped with an error; the notification id must be non-zero.
            startForeground(1, notification);
            // Stops as soon as the foreground requirement is met, so the service does not stay in
            // the foreground.
            stopSelf();

        } else {
            // Below O no foreground start is required, so a normal notification with id 1 is shown
            // instead, replacing any earlier one with that id.
            notificationManager.notify(1,
                    new NotificationCompat.Builder(getApplicationContext())
                            .setContentText(getString(R.string.can_receive_order))
                            .setSmallIcon(R.mipmap.ic_logo)
                            .setContentTitle(name)
                            .setAutoCancel(true)
                            .build());
            stopSelf();
        }
    }
}
