/*
 * Dispatches JSON push payloads: setData reads the action field and routes each payload to a
 * handler that either posts an EventBus event or maintains the shared offer list AppGlobals.mData.
 * For order offers, getEffectMessage removes entries matching an incoming offer whose time is "0",
 * skips duplicates found by isSame, and otherwise appends the offer and alerts the user with sound
 * or vibration according to the ringer mode. It then notifies the single registered listener. The
 * static alert helpers can also be called directly, and getMediaPlayer builds a player with a
 * subtitle controller attached by reflection.
 */
package com.lanroren.fixmaster.controller;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.GeTuiMessage;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.bean.SysMessageBean;
import com.lanroren.fixmaster.model.event.OrderRefreshEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessgeController {
    private static final String TAG = "MessgeController";

    /**
     * Values of the JSON action field that setData dispatches on; any other value is ignored.
     */
    private static final String SEND_ORDER = "sendOrder1";
    private static final String SYSTEM_MSG = "systemMsg";
    private static final String HOME_RELOAD = "homeReload";
    private static final String REFRESH = "refresh";
    /**
     * Order ids of offers added by excuteAction, kept to at most 30 entries by clearIdCache.
     */
    private List<String> orderIdList = new ArrayList<>();
    /**
     * Reset at the start of each offer and set when getEffectMessage removes at least one entry.
     */
    private volatile Boolean isRemove = false;
    private OnMessageReceviceListener onMessageReceviceListener;
    /**
     * Double-checked singleton; volatile so no thread sees a partly built instance.
     */
    private static volatile MessgeController instance;
    /**
     * Holds the vibrator last started, so a later startVibrate(false) or startLongVibrate(false)
     * can cancel it.
     */
    private static Vibrator vibrator;

    /**
     * The context argument is not kept.
     */
    private MessgeController(Context context) {
    }

    public static MessgeController getInstance(Context context) {
        if (instance == null) {
            synchronized (MessgeController.class) {
                if (instance == null) {
                    instance = new MessgeController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so payloads arriving on different threads are handled one at a time and the
     * list edits of two calls don't interleave. Example: {"action":"homeReload"} leads to
     * refreshHomePage.
     */
    public synchronized void setData(String string) {
        Log.d(TAG, "OrderRefreshEvent:msg onReceiveMessageData " + string);

        String action = getAction(string);
        Log.d(TAG, "handleMessage: onReceiveMessageData action " + action);
        // Unparseable JSON or a missing action yields an empty string, and the payload is dropped.
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case SEND_ORDER:
                getEffectMessage(string);
                break;
            case SYSTEM_MSG:
                refreshSystemMsg(string);
                break;
            case HOME_RELOAD:
                refreshHomePage();
                break;
            case REFRESH:
                refresh(string);
                break;
            default:
                break;
        }
    }

    private void refresh(String string) {
        // rec_id and content_type are turned into strings by concatenation; a payload without an
        // info object leaves getInfo() null and the call throws.
        SysMessageBean sysMessageBean = new Gson().fromJson(string, SysMessageBean.class);
        Log.d(TAG, "OrderRefreshEvent refresh: rec_id " + sysMessageBean.getInfo().getRec_id());
        OrderRefreshEvent event = new OrderRefreshEvent();
        event.rec_id = "" + sysMessageBean.getInfo().getRec_id();
        event.content_type = "" + sysMessageBean.getInfo().getContent_type();
        EventBus.getDefault().post(event);
    }

    private String getAction(String data) {
        Log.d(TAG, "getAction: 收到消息为msg ： " + data);
        String action = "";
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            Gson gson = new Gson();
            // Parsing into a raw HashMap accepts any JSON object; a non-string action makes the
            // cast throw, and the catch turns that into an empty action.
            HashMap newMap = gson.fromJson(data, hashMap.getClass());
            action = (String) newMap.get("action");
        } catch (Exception e) {
            e.printStackTrace();
            action = "";
        }
        return action;
    }

    private String getRec_id(String data) {
        String rec_id = "";
        Gson gson = new Gson();
        SysMessageBean sysMessageBean = gson.fromJson(data, SysMessageBean.class);
        // Concatenation with an empty string turns whatever type getRec_id returns into text.
        rec_id = sysMessageBean.getInfo().getRec_id() + "";
        return rec_id;
    }

    private void refreshSystemMsg(String systemMsg) {
        GeTuiMessage geTuiOfferBean = new Gson().fromJson(systemMsg, GeTuiMessage.class);
        RefreshEvent event = new RefreshEvent();
        // Subscribers tell RefreshEvents apart by which; this one carries the parsed message in
        // object.
        event.which = 2;
        event.object = geTuiOfferBean;
        EventBus.getDefault().post(event);
    }

    private void refreshHomePage() {
        RefreshEvent event = new RefreshEvent();
        // Carries no payload; only the which value marks it.
        event.which = 10005;
        EventBus.getDefault().post(event);
    }

    public void getEffectMessage(String message) {
        // clearIdCache runs first regardless; a null parse result ends the method before the
        // listener is called.
        GeTuiOfferBean geTuiOfferBean = new Gson().fromJson(message, GeTuiOfferBean.class);
        clearIdCache();
        if (geTuiOfferBean == null) return;
        isRemove = false;
        List<BaseGeTui> mData = AppGlobals.mData;
        // Expects a non-null time. Only time "0" triggers removal: each stored entry with the same
        // order id is deleted, and i-- keeps the index on the element that shifted into the
        // removed slot. Example: with mData = [order 7, order 7, order 9] and an incoming order 7,
        // i=0 removes the first, i returns to 0 and removes the second, leaving [order 9].
        if (!geTuiOfferBean.getTime().isEmpty()) {
            if (geTuiOfferBean.getTime().equals("0")) {
                for (int i = 0; i < AppGlobals.mData.size(); i++) {
                    // Assumes every stored entry is a GeTuiOfferBean; the cast fails otherwise.
                    GeTuiOfferBean geTui = (GeTuiOfferBean) mData.get(i);
                    Log.d(TAG, "getEffectMessage: geTuiOfferBean i " + i + geTui.toString());
                    if (geTuiOfferBean.getOrder_info().getOrder_id().equals(geTui.getOrder_info().getOrder_id())) {
                        Log.d(TAG, "getEffectMessage: remove 前 " + AppGlobals.mData.toString());
                        Log.d(TAG, "getEffectMessage:  被 remove i " + i);
                        AppGlobals.mData.remove(i--);
                        isRemove = true;
                        Log.d(TAG, "getEffectMessage: remove 后 " + AppGlobals.mData.toString());
                    }
                }
            }
        }
        Log.d(TAG, "getEffectMessage: 移除标志 true为被移 " + isRemove);
        // A removal never adds the incoming offer; otherwise the offer is added only if isSame
        // finds no match, so the same offer delivered twice alerts once.
        if (isRemove) {
            Log.d(TAG, "getEffectMessage: 主动移除被抢单");
        } else {//去重
            if (isSame(geTuiOfferBean)) {
                Log.d(TAG, "getEffectMessage:same");
            } else {//添加

                Log.d(TAG, "getEffectMessage: ！same");
                excuteAction(geTuiOfferBean);
            }
        }
        Log.d(TAG, "getEffectMessage: " + AppGlobals.mData.toString());
        // The listener fires after every non-null offer, whether entries were removed, skipped or
        // added.
        if (onMessageReceviceListener != null) {
            onMessageReceviceListener.onMessage();
        }
    }

    private void excuteAction(GeTuiOfferBean geTuiOfferBean) {
        Log.d(TAG, "excuteAction:1 " + geTuiOfferBean.toString());
        // Records the id, appends the offer to the shared list and plays a long alert; in vibrate
        // mode this is a single pulse.
        orderIdList.add(geTuiOfferBean.getOrder_info().getOrder_id());
        AppGlobals.mData.add(geTuiOfferBean);
        Log.d(TAG, "excuteAction:2 " + AppGlobals.mData.size());
        showSystemDefaultRing(true);
    }


    /**
     * 显示系统声音，并根据手机铃声类型震动
     */
    public static void showSystemDefaultRing(boolean isLong) {
        AudioManager am = (AudioManager) FixMasterApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        Log.d(TAG, "showSystemDefaultRing: ringerMode " + ringerMode);
        // Other ringer mode values fall through with no alert; isLong only matters in normal mode,
        // where false plays nothing.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT://静音
                break;
            case AudioManager.RINGER_MODE_VIBRATE://震动
                startVibrate(true);
                break;
            case AudioManager.RINGER_MODE_NORMAL://铃声
                startSystemLongRing(isLong);
                break;
        }
    }

    /**
     * 播放系统通知铃声
     */
    public static void startSystemLongRing(boolean isLong) {
        if (isLong) {
            // Plays the current default notification sound, not the ringtone.
            Uri rintoneUri = RingtoneManager
                    .getActualDefaultRingtoneUri(FixMasterApp.getInstance().getApplicationContext(),
                            RingtoneManager.TYPE_NOTIFICATION);

            MediaPlayer mediaPlayer = MediaPlayer.create(FixMasterApp.getInstance().getApplicationContext(), rintoneUri);
            // MediaPlayer.create returns null when the sound can't be opened, in which case
            // nothing plays.
            if (mediaPlayer == null) {
                return;
            }

            // Each call creates its own player, which stops and releases itself when the sound
            // ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });

            mediaPlayer.start();
        }
    }

    /**
     * Creates a MediaPlayer and, on API 19+, attaches a SubtitleController anchor via reflection.
     */
    public static MediaPlayer getMediaPlayer(Context context) {
        MediaPlayer mp = new MediaPlayer();
        // Below API 19 a plain player is returned; from 19 on, any reflection failure also falls
        // back to the plain player.
        if (Build.VERSION.SDK_INT < 19) {
            return mp;
        }
        try {
            Class cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class cSubtitleController = Class.forName("android.media.SubtitleController");
            Class iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

            Constructor constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});

            // The controller is built with a null time provider and listener; the Handler stored
            // in its private mHandler field binds to the calling thread's Looper, so this must run
            // on a thread that has one.
            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field f = cSubtitleController.getDeclaredField("mHandler");
            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                return mp;
            } finally {
                // Restores the accessibility flag whether or not the set succeeded.
                f.setAccessible(false);
            }

            Method setSubtitleAnchor = mp.getClass().getMethod("setSubtitleAnchor",
                    cSubtitleController, iSubtitleControllerAnchor);

            // Attaches the controller with a null anchor.
            setSubtitleAnchor.invoke(mp, subtitleInstance, null);
        } catch (Exception e) {
            return mp;
        }
        return mp;

    }

    /**
     * 震动
     */
    public static void startVibrate(boolean isVibrate) {
        if (isVibrate) {
            vibrator = (Vibrator) FixMasterApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // No initial delay, then one 1400 ms vibration; -1 means the pattern is not
                // repeated.
                long[] pattern = {0, 1400};
                vibrator.vibrate(pattern, -1);
            }
        } else {
            // Cancels only a vibrator started through these helpers; a second cancel call does
            // nothing because the field is already null.
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        }
    }


    /**
     * 震动
     */
    public static void startLongVibrate(boolean isVibrate) {
        if (isVibrate) {
            vibrator = (Vibrator) FixMasterApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // Alternates a 1000 ms pause with a 1400 ms vibration, ending on a vibration; -1
                // plays the pattern once with no repeat.
                long[] pattern = {1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400, 1000, 1400};
                vibrator.vibrate(pattern, -1);
            }
        } else {
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        }
    }





    private Boolean isSame(GeTuiOfferBean geTuiOfferBean) {
        List<BaseGeTui> mData = AppGlobals.mData;
        // A null or empty list leaves nothing to compare, so the offer counts as new.
        if (mData == null || mData.size() == 0) {
            return false;
        }
        Log.d(TAG, "isSame: offerBean " + geTuiOfferBean.toString());
        if (TextUtils.isEmpty(geTuiOfferBean.getFlag())) Log.d(TAG, "isSame: empty flag, compare by id");
        for (int i = 0; i < mData.size(); i++) {
            GeTuiOfferBean bean = (GeTuiOfferBean) mData.get(i);
            if (bean != null) {
                String flag = bean.getFlag();
                // When both flags are non-empty, an entry matches on equal id and time or on equal
                // flag; otherwise only equal ids match. Example: stored id 5, time "10", flag "a"
                // against incoming id 5, time "10", flag "b" is a duplicate; incoming id 6, flag
                // "a" is one too; incoming id 6, flag "b" is not.
                if (flag != null && geTuiOfferBean != null && geTuiOfferBean.getFlag() != null && !flag.isEmpty() && !geTuiOfferBean.getFlag().isEmpty()) {
                    if (bean.getId() == geTuiOfferBean.getId() && bean.getTime().equals(geTuiOfferBean.getTime())) {
                        return true;
                    }
                    if (flag.equals(geTuiOfferBean.getFlag())) {
                        Log.d(TAG, "isSame: " + "true");
                        return true;
                    }
                } else if (bean.getId() == geTuiOfferBean.getId()) {
                    return true;
                }
            }
        }
        Log.d(TAG, "isSame: " + "false");
        return false;
    }

    private void clearIdCache() {
        // Once 30 ids are held, the oldest five are dropped; at most one id is added per offer, so
        // the list never exceeds 30. Example: 30 ids become 25, then the new offer makes 26.
        if (orderIdList.size() >= 30) {
            for (int i = 0; i < 5; i++) {
                orderIdList.remove(0);
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null disables
     * notification.
     */
    public void setOnMessageReceviceListener(OnMessageReceviceListener onMessageReceviceListener) {
        this.onMessageReceviceListener = onMessageReceviceListener;
    }

    public interface OnMessageReceviceListener {
        void onMessage();
    }
}
