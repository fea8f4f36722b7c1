package com.lanroren.fixmaster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanroren.fixmaster.controller.RabbitMqController;
import com.lanroren.fixmaster.utils.SpUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.tencent.bugly.Bugly;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The application: shared context, preferences, main-thread handler and the app language.
 */
public class FixMasterApp extends Application {
    private static final String TAG = "FixMasterApp";
    /**
     * Manifest meta-data that carries the Bugly app id.
     */
    private static final String BUGLY_APPID_KEY = "BUGLY_APPID";

    private static FixMasterApp instance;
    private static SpUtils spUtils;
    private static Handler mainHandler;
    /** The setting's proxy; clients made under an earlier setting (static API clients) follow the latest. */
    private static volatile List<Proxy> proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applyServerSetting();
        mainHandler = new Handler(Looper.getMainLooper());
        spUtils = new SpUtils(this);
        ToastUtils.init(this);
        AppGlobals.loadUser();
        setIsSimpleLanguage(isSimplified());
        initBugly();
    }

    /**
     * Bugly also carries the upgrade check (Beta.checkUpgrade in the settings). Whatever the SDK
     * throws while it has no server is only logged, so the start goes on.
     */
    private void initBugly() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object appId = meta == null ? null : meta.get(BUGLY_APPID_KEY);
            Bugly.init(getApplicationContext(), appId == null ? "" : String.valueOf(appId), false);
        } catch (Throwable t) {
            Log.w(TAG, "Bugly init failed: " + t);
        }
    }

    /**
     * The one setting that points the app at a backend and broker on another machine: "host:port"
     * in the system property fixmaster.server. Every HTTP request, whatever host the code names,
     * then goes to that address as to a proxy, and the broker is taken on that host with its
     * default account. Unset, the addresses in the code stay.
     */
    private static void applyServerSetting() {
        String server = System.getProperty("fixmaster.server");
        if (server == null || server.isEmpty()) {
            return;
        }
        int colon = server.lastIndexOf(':');
        String host = server.substring(0, colon);
        proxy = Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                InetSocketAddress.createUnresolved(host, Integer.parseInt(server.substring(colon + 1)))));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return proxy;
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        RabbitMqController.MQ_HOST = host;
        RabbitMqController.MQ_USERNAME = "guest";
        RabbitMqController.MQ_PASSWORD = "guest";
    }

    public static FixMasterApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static SpUtils getSpUtils() {
        return spUtils;
    }

    /**
     * Follows the language stored by the settings (AppGlobals.SET_LANGUAGE, "CN" or "TW"); nothing
     * stored means simplified.
     */
    public static boolean isSimplified() {
        return !"TW".equals(spUtils.getString(AppGlobals.SET_LANGUAGE, "CN"));
    }

    /**
     * Switches the application's resources to zh_CN (true) or zh_TW (false).
     */
    public void setIsSimpleLanguage(boolean isSimple) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = isSimple ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static String getStringFromId(int resId) {
        return instance.getResources().getString(resId);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    /**
     * Starts the launcher activity in a fresh task, so every screen above it is gone.
     */
    public static void restart() {
        Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        if (intent == null) {
            intent = new Intent(instance, Main2Activity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
