package com.lanroren.fixmaster;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide state shared by the screens, the push service and the MQ thread.
 */
public class AppGlobals {
    /** Page size of every paged list. */
    public static final int LOAD_SIZE = 10;
    /** Most pictures one picker may return. */
    public static final int PICTURE_SELECT_MAX_NUM = 3;
    /** Preference key of the chosen language, "CN" or "TW". */
    public static final String SET_LANGUAGE = "set_language";
    /** Preference key of the receive-orders switch. */
    public static final String RECEIVER_ORDER = "receiver_order";
    /** Preference key of the logged-in user, stored as JSON. */
    private static final String USER = "user";

    /** Orders open for grabbing; the MQ thread adds to it, so it is safe to read while it grows. */
    public static List<BaseGeTui> mData = new CopyOnWriteArrayList<>();
    public static List<String> cat_ids = new ArrayList<>();
    public static String lv1_cat_id = "";
    public static String income;
    public static boolean isBeginTime;
    public static boolean isBind;
    public static boolean isForeground;
    public static boolean isFromBackground;
    public static String mobile = "";
    public static String order_type;
    public static String rec_id;
    public static int role;
    public static String role_money;
    public static String scan_user_id;

    private static LoginBean mUser;

    /**
     * Never null: when nobody is logged in the user has an empty repairman_id.
     */
    public static LoginBean getUser() {
        return mUser == null ? new LoginBean() : mUser;
    }

    /**
     * Keeps the user and stores it, so it is still logged in after a restart; null logs out.
     */
    public static void setmUser(LoginBean user) {
        mUser = user;
        FixMasterApp.getSpUtils().putString(USER, user == null ? "" : new Gson().toJson(user));
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUser().getRepairman_id());
    }

    /**
     * Reads back the user stored by setmUser; called once when the app starts.
     */
    static void loadUser() {
        String json = FixMasterApp.getSpUtils().getString(USER, "");
        mUser = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginBean.class);
    }
}
