/*
 * Builds a navigation or search URI in each map app's own scheme, pins the intent to that app's
 * package and starts it through the shared start helper. Place names are URI-encoded, while
 * coordinates are inserted as given. Every URI also carries this app's package name as the caller.
 * When the target app is missing, the start fails and that app's string resource is toasted
 * instead. isPackageInstalled is a separate check that callers can run first.
 */
package com.lanroren.fixmaster.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;

/**
 * Hands a destination, by coordinates (GCJ-02, as the location SDK gives them) or by name, to
 * an installed map app for navigation.
 */
public class MapUtils {
    private static final String GOOGLE = "com.google.android.apps.maps";
    private static final String TENCENT = "com.tencent.map";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String AMAP = "com.autonavi.minimap";

    /**
     * True when the package manager knows the package; flags 0 asks for no extra details.
     */
    public static boolean isPackageInstalled(String packageName) {
        try {
            FixMasterApp.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startMapForGoogle(Activity activity, String latitude, String longitude) {
        // Example: latitude "22.19" and longitude "113.54" give google.navigation:q=22.19,113.54.
        start(activity, GOOGLE, "google.navigation:q=" + latitude + "," + longitude, R.string.no_install_google_map);
    }

    public static void startMapForGoogle(Activity activity, String name) {
        start(activity, GOOGLE, "google.navigation:q=" + Uri.encode(name), R.string.no_install_google_map);
    }

    public static void startMapForTecent(Activity activity, String latitude, String longitude) {
        start(activity, TENCENT, "qqmap://map/routeplan?type=drive&tocoord=" + latitude + "," + longitude
                + "&referer=" + activity.getPackageName(), R.string.no_install_tecent_map);
    }

    public static void startMapForTecent(Activity activity, String name) {
        start(activity, TENCENT, "qqmap://map/search?keyword=" + Uri.encode(name)
                + "&referer=" + activity.getPackageName(), R.string.no_install_tecent_map);
    }

    public static void startMapForBD(Activity activity, String latitude, String longitude) {
        // coord_type=gcj02 declares the coordinate system of the point; the name variant below
        // sends no coordinate type.
        start(activity, BAIDU, "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName(), R.string.no_install_baidu_map);
    }

    public static void startMapForBD(Activity activity, String name) {
        start(activity, BAIDU, "baidumap://map/direction?destination=" + Uri.encode(name)
                + "&mode=driving&src=" + activity.getPackageName(), R.string.no_install_baidu_map);
    }

    public static void startMapForGD(Activity activity, String latitude, String longitude) {
        // Latitude and longitude go in separate dlat and dlon parameters rather than as one pair.
        start(activity, AMAP, "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                + "&dev=0&t=0&sourceApplication=" + activity.getPackageName(), R.string.no_install_gaode_map);
    }

    public static void startMapForGD(Activity activity, String name) {
        // A name search uses a different scheme and path from the coordinate route plan above.
        start(activity, AMAP, "androidamap://keywordNavi?keyword=" + Uri.encode(name)
                + "&style=2&sourceApplication=" + activity.getPackageName(), R.string.no_install_gaode_map);
    }

    private static void start(Activity activity, String packageName, String uri, int notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package stops any other app that handles the same scheme from answering, so
        // a missing app ends in ActivityNotFoundException.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // notInstalled is a string resource id; the toast goes through the application context
            // stored in ToastUtils.
            ToastUtils.show(activity.getString(notInstalled));
        }
    }
}
