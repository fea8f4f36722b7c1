/*
 * Hosts MainFragment2 in fl_content and does setup around it. Each time its view is created it
 * applies the saved language to the resources and asks the activity for a fixed set of runtime
 * permissions. It then binds the views for avatar, name, rating, role and day count. initView
 * registers a PackageReceiver and onDestroyView unregisters it, so the two must stay paired across
 * view recreation.
 */
package com.lanroren.fixmaster.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.broadcast.PackageReceiver;
import com.lanroren.fixmaster.model.bean.GeTuiFixBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.fragment.MainFragment2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndexFragment extends BaseFragment {
    /**
     * 请求权限,对应权限信息.
     */
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_FOREGROUND_SERVICE = "android.permission.FOREGROUND_SERVICE";


    /**
     * The runtime permissions requested in one batch by requestMutliPermissions; the static block
     * fills the array once when the class loads.
     */
    private static final String[] requestPermissions;

    static {
        requestPermissions = new String[]{
                PERMISSION_READ_EXTERNAL_STORAGE,
                PERMISSION_WRITE_EXTERNAL_STORAGE,
                PERMISSION_CAMERA,
                PERMISSION_RECORD_AUDIO,
                PERMISSION_GET_ACCOUNTS,
                PERMISSION_READ_PHONE_STATE,
                PERMISSION_CALL_PHONE,
                PERMISSION_ACCESS_FINE_LOCATION,
                PERMISSION_ACCESS_COARSE_LOCATION,
                PERMISSION_FOREGROUND_SERVICE
        };
    }

    private static final String TAG = "IndexFragment";

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(R.id.img_head)
    CircularImageView imgHead;  //头像


    @BindView(R.id.txt_name)
    TextView txtName;   //名字


    @BindView(R.id.star_bar)
    RatingBar starBar;  //星评

    @BindView(R.id.txt_role)
    TextView txtRole;   //是否老板

    @BindView(R.id.txt_day_count)
    TextView txtDayCount;    //维修天数

    private boolean isFromBackground;

    List<GeTuiFixBean> mFixs = new ArrayList<>();
    List<GeTuiOfferBean> mOffers = new ArrayList<>();

    /**
     * Request code reported with the permission result, which goes to the host activity because
     * the request is made through ActivityCompat.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    private PackageReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView has returned the view, so it changes resource lookups made
        // from here on.
        initLanguage();
        // Requests the whole list on every view creation; the system prompts only for permissions
        // not yet granted.
        requestMutliPermissions();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册
        receiver.unregister(getActivity());
    }


    @Override
    public void initView() {
        super.initView();
        //注册
        receiver = new PackageReceiver();
        // receiver is non-null only after this line, and onDestroyView calls unregister on it.
        receiver.register(getActivity());
    }

    @Override
    public void initData() {
        super.initData();
        // After a restore the fragment manager may already hold MainFragment2, and loading only
        // when none is found avoids adding a second copy.
        MainFragment2 indexFragment = findFragment(MainFragment2.class);
        if (indexFragment == null) {
            loadRootFragment(R.id.fl_content, new MainFragment2());
        }
    }

    public void requestMutliPermissions() {
        ActivityCompat.requestPermissions(getActivity(), requestPermissions, REQUEST_PERMISSION);
    }

    private void initLanguage() {
        // 设置语言
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The saved value defaults to "CN"; any value other than "CN" or "TW" leaves the current
        // locale untouched.
        String lang = FixMasterApp.getSpUtils().getString(AppGlobals.SET_LANGUAGE, "CN");
        if (lang.equals("CN")) {
            config.locale = Locale.CHINA;
            // updateConfiguration changes the Resources object that getResources() returns, so
            // later lookups through it use this locale.
            getResources().updateConfiguration(config, dm);
        } else if (lang.equals("TW")) {
            config.locale = Locale.TAIWAN;
            getResources().updateConfiguration(config, dm);
        }
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_index;
    }
}
