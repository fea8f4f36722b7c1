/*
 * Runs the repairman's main screen, which hosts MainFragment2 in a content frame beside a locked
 * left drawer that shows the profile, star rating, daily count, income and service area, with
 * buttons that open the order, purchase, delivery, wallet, settings, code, join-apply and scan
 * screens. EventBus messages drive most of it: DrawerOpen either opens the drawer or fills it from
 * an IndexBean and then fetches the receive record through FixController, JoinApplyEvent asks for
 * a refresh and closes the drawer, and ExitEvent finishes the activity. Each onStop writes the
 * pending push entries in AppGlobals.mData to shared preferences as two JSON lists, and the
 * isFromBackground field carries a background exit from onStop to the next onStart so that
 * CloseFloatEvent and OpenFloatEvent are posted in pairs. Scan results go through the static
 * onScanResult, which another activity can also call.
 */
package com.lanroren.fixmaster.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hedgehog.ratingbar.RatingBar;
import com.igexin.sdk.PushManager;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.broadcast.PackageReceiver;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.GeTuiFixBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.bean.IndexBean;
import com.lanroren.fixmaster.model.bean.ReceRecordBean;
import com.lanroren.fixmaster.model.event.CloseFloatEvent;
import com.lanroren.fixmaster.model.event.DrawerOpen;
import com.lanroren.fixmaster.model.event.ExitEvent;
import com.lanroren.fixmaster.model.event.JoinApplyEvent;
import com.lanroren.fixmaster.model.event.OnSwipeRefeshEvent;
import com.lanroren.fixmaster.model.event.OpenFloatEvent;
import com.lanroren.fixmaster.ui.PurchaseActivity;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.code.CustomScanActivity;
import com.lanroren.fixmaster.ui.login.LoginActivity;
import com.lanroren.fixmaster.ui.main.fragment.MainFragment2;
import com.lanroren.fixmaster.ui.order.OrderActivitty;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.utils.AppUtils;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    @BindView(R.id.txt_setting)
    TextView txtSetting;
    @BindView(R.id.img_head)
    CircularImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.star_bar)
    RatingBar starBar;
    @BindView(R.id.txt_role)
    TextView txtRole;
    @BindView(R.id.txt_day_count)
    TextView txtDayCount;
    @BindView(R.id.txt_moeny)
    TextView txtMoeny;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.txt_wallet)
    TextView txtWallet;
    @BindView(R.id.txt_entering)
    TextView txtEntering;
    @BindView(R.id.my_code_tv)
    TextView txtMyCode;
    /**
     * Created and registered in initView and unregistered in onDestroy, so these two calls must
     * stay paired.
     */
    private PackageReceiver receiver;

    public static final int RESULT_JOINAPPLY = 220;

    @BindView(R.id.txt_order_offer)
    TextView txtOrderOffer;
    @BindView(R.id.txt_order_purchase)
    TextView txtOrderPurchase;
    @BindView(R.id.txt_order_fix)
    TextView txtOrderFix;
    @BindView(R.id.txt_order_delivery)
    TextView txtOrderDelivery;
    //权限请求
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_FOREGROUND_SERVICE = Manifest.permission.FOREGROUND_SERVICE;
    /**
     * All of these are requested together in one call under REQUEST_PERMISSION when the activity
     * is created.
     */
    private static final String[] requestPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            PERMISSION_ACCESS_FINE_LOCATION,
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_FOREGROUND_SERVICE
    };
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_DIALOG_PERMISSION = 111;

    /**
     * Set in onStop only when the whole app has gone to the background, then cleared by the next
     * onStart, so OpenFloatEvent is posted once per return from the background.
     */
    private boolean isFromBackground;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLanguage();
        // Locks the screen to portrait, so the drawer and fragment layout only ever have to handle
        // one orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestMutliPermissions();

        // The click handlers in initView and the drawer setup in initData dereference these bound
        // fields, so they must not run with unbound views.
        ButterKnife.bind(this);

        // Registration is what lets the @Subscribe methods below receive events, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        receiver.unregister(this);
    }

    @Override
    public void initView() {
        super.initView();
        receiver = new PackageReceiver();
        receiver.register(this);
        txtOrderOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrderActivitty reads the shared AppGlobals.order_type, so the type must be set
                // before the start: "1" here and "2" for the fix button.
                AppGlobals.order_type = "1";
                startActivity(new Intent(MainActivity.this, OrderActivitty.class));
            }
        });
        txtOrderPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                startActivity(new Intent(MainActivity.this, PurchaseActivity.class));
            }
        });
        txtOrderFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobals.order_type = "2";
                startActivity(new Intent(MainActivity.this, OrderActivitty.class));
            }
        });
        txtOrderDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DeliveryActivity.class));
            }
        });
        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解绑别名
                PushManager.getInstance().unBindAlias(MainActivity.this, "repairman_" + AppGlobals.getUser().getRepairman_id(), true);

                // Clears the bind flag and the global user before opening the login screen, but
                // this activity itself is not finished here.
                AppGlobals.isBind = false;
                AppGlobals.setmUser(null);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });

        txtSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SettingActivity_which extra picks the screen's mode: 1 here, 2 from the
                // wallet button and 3 after a valid scan.
                startActivity(new Intent(MainActivity.this, SettingActivity.class).putExtra("SettingActivity_which", 1));
            }
        });
        txtWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WalletActivity.class).putExtra("SettingActivity_which", 2));
            }
        });
        txtEntering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan opens CustomScanActivity with rotation allowed, and its result comes
                // back through onActivityResult to onScanResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(MainActivity.this);

                intentIntegrator.setOrientationLocked(false).setCaptureActivity(CustomScanActivity.class).initiateScan();
            }
        });
        txtMyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCodeActivity.class));
            }
        });
        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frag extra 110 opens a new join application, while the edit row below sends
                // 111 along with the current service record.
                startActivity(new Intent(MainActivity.this, JoinApplyActivity.class).putExtra("frag", 110));

            }
        });
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // receRecordBean stays null until initServiceList stores a record, and that only
                // happens for receive statuses other than 4, 5 and 7, so until then the edit tap
                // does nothing.
                if (receRecordBean == null) return;
                Intent intent = new Intent(MainActivity.this, JoinApplyActivity.class);
                intent.putExtra("frag", 111);
                intent.putExtra("receive_status", receRecordBean.getReceive_status());
                intent.putExtra("region_id", receRecordBean.getRegion_id());
                intent.putExtra("region_name", receRecordBean.getRegion_name());
                intent.putExtra("service_category", receRecordBean.getService_category());
                startActivity(intent);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        MainFragment2 mainFragment = findFragment(MainFragment2.class);
        // A new MainFragment2 is loaded only when none is found, so a recreated activity does not
        // stack a second copy in fl_content.
        if (mainFragment == null) {
            loadRootFragment(R.id.fl_content, new MainFragment2());
        }

        // Locked closed means the drawer can't be swiped open; it opens only through openDrawer
        // when a DrawerOpen message with which 0 arrives.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, final float slideOffset) {
                View contentView = drawerlayout.getChildAt(0);
                // 1 - (1 - slideOffset) reduces to slideOffset, so the content slides by the
                // drawer width times the offset; for example, a 300 px drawer at offset 0.5 moves
                // the content 150 px.
                contentView.setTranslationX(drawerView.getMeasuredWidth() * (1 - (1 - slideOffset)));
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public void setTopBar() {
        // Hands the bound top bar to BaseActivity through mTopBar.
        mTopBar = topBar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(final DrawerOpen msg) {
        // which 0 opens the drawer, which 1 refreshes its contents, and any other value is
        // ignored.
        switch (msg.which) {
            case 0:
                drawerlayout.openDrawer(Gravity.LEFT);
                break;
            case 1:
                // The cast assumes that a message with which 1 carries an IndexBean in msg.object;
                // getReceiveRecord runs even when initDraw returns early.
                initDraw((IndexBean) msg.object);
                getReceiveRecord();
                break;
        }

    }

    private void initDraw(final IndexBean bean) {
        // With no base info the header, the apply button and the star bar keep whatever they
        // showed before.
        if (bean.getBase_info() == null) return;
        ImageLoader.into(this, bean.getBase_info().getHeadimg(), imgHead);
        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreview.
                        getInstance().
                                setContext(MainActivity.this).
                                setImage(bean.getBase_info().getHeadimg())
                        .setZoomTransitionDuration(300)
                        .setShowDownButton(false).
                                setEnableClickClose(false)
                        .setShowCloseButton(true)
                        .start();
            }
        });
        txtName.setText(bean.getBase_info().getRepairman_name());
        // Roles 2 and 3 hide the apply button; role 1 shows it disabled with the in-review text;
        // any other role, for example 0, shows it enabled as apply-join.
        if (bean.getBase_info().getRole() == 2 || bean.getBase_info().getRole() == 3) {
            txtApply.setVisibility(View.GONE);
        } else {
            txtApply.setVisibility(View.VISIBLE);

            if (bean.getBase_info().getRole() == 1) {
                txtApply.setText(getString(R.string.in_review));
                txtApply.setEnabled(false);
            } else {
                txtApply.setEnabled(true);
                txtApply.setText(R.string.apply_join);
            }
        }
        initRole(bean);
        // The star value arrives as a string and is parsed as a float, for example "4.5" becomes
        // 4.5f; null leaves the bar unchanged.
        if (bean.getBase_info().getStar() != null) {
            starBar.setStar(Float.parseFloat(bean.getBase_info().getStar()));
        }
        // Makes the rating bar display-only, so taps can't change the shown star count.
        starBar.setmClickable(false);

    }

    //服务信息
    private ReceRecordBean receRecordBean;
    @BindView(R.id.tv_service_city)
    TextView tvServiceCity;
    @BindView(R.id.tv_service_list)
    TextView tvServiceList;
    @BindView(R.id.txt_apply)
    TextView txtApply;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;

    private void getReceiveRecord() {
        Log.d(TAG, "getReceiveRecord:ReceRecordBean " + AppGlobals.getUser().getRepairman_id());
        // Fetches the record for the logged-in repairman; on success it fills the count and income
        // and then the service list, and an error is only logged.
        FixController.getReceiveRecord(AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse response) {

                if (response.isSuccessful()) {
                    // This local shadows the field; the field is updated only inside
                    // initServiceList.
                    final ReceRecordBean receRecordBean = response.getResult(ReceRecordBean.class);

                    Log.d(TAG, "onSuccess:ReceRecordBean " + receRecordBean.toString());
                    txtDayCount.setText(receRecordBean.getCount());
                    txtMoeny.setText(receRecordBean.getIncome());
                    initServiceList(receRecordBean);

                }
            }

            @Override
            public void onError(final String errorMessage) {
                Log.d(TAG, "onError: getReceiveRecord " + errorMessage);
            }
        });


    }

    private void initServiceList(ReceRecordBean receRecordBean) {
        // receive_status is a numeric string; Integer.parseInt throws NumberFormatException if it
        // isn't numeric.
        int receviceStatus = Integer.parseInt(receRecordBean.getReceive_status());
        Log.d(TAG, "initServiceList:receviceStatus " + receviceStatus);

        // Statuses 4, 5 and 7 hide the edit row and keep the old stored record; status 6 shows
        // only the fixed review line; every other status shows the region and the service
        // categories. Each visible case stores the record for the edit button.
        if (receviceStatus == 4 || receviceStatus == 5 || receviceStatus == 7) {
            rlEdit.setVisibility(View.GONE);
        } else if (receviceStatus == 6) {
            rlEdit.setVisibility(View.VISIBLE);
            tvServiceCity.setText("服务类型修改审核中");
            tvServiceList.setVisibility(View.GONE);
            this.receRecordBean = receRecordBean;
        } else {
            rlEdit.setVisibility(View.VISIBLE);

            tvServiceList.setVisibility(View.VISIBLE);
            tvServiceCity.setText(receRecordBean.getRegion_name());
            tvServiceList.setText(receRecordBean.getService_category());
            this.receRecordBean = receRecordBean;
        }

    }

    private void initRole(IndexBean bean) {
        Log.d(TAG, "initRole: " + bean.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes that the scan did not start are passed to super.
        if (!onScanResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The scan result of the activity that started the zxing scan (also Main2Activity's). Returns
     * false for request codes that IntentIntegrator did not start, and those go to super. Null
     * contents means the scan was cancelled, so nothing happens.
     */
    public static boolean onScanResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String str = result.getContents();
                // The match is case-sensitive, and the id is everything after the last slash; for
                // example, ".../MaintenanceWorker/123" gives scan_user_id "123".
                if (str.contains("MaintenanceWorker/")) {
                    AppGlobals.scan_user_id = str.substring(str.lastIndexOf("/") + 1);
                    activity.startActivity(new Intent(activity, SettingActivity.class).putExtra("SettingActivity_which", 3));
                } else
                    ToastUtils.show(activity.getString(R.string.invalid_qr_code));
            }
        }
        // A cancelled scan also returns true, so it is consumed here rather than passed to super.
        return result != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(final JoinApplyEvent msg) {
        // Asks the OnSwipeRefeshEvent subscribers to refresh with the arguments (0, 1) after a
        // join application, then closes the drawer if it is open.
        EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
        if (drawerlayout.isDrawerOpen(Gravity.LEFT)) {
            drawerlayout.closeDrawers();
        }
    }


    private long TOUCH_TIME = 0;
    private final static long WAIT_TIME = 2000L;

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "MainActivity ========onStart");
        if (isFromBackground) {
            isFromBackground = false;
            Log.e(TAG, "MainActivity ========onStart  isFromBackground");
            EventBus.getDefault().post(new OpenFloatEvent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending entries are saved on every stop, whether or not the app is going to the
        // background.
        writeToSP();
        if (AppUtils.isApplicationInBackground(getApplicationContext())) {
            // The global flag is set here but not cleared in this class; only the local field is
            // reset, in onStart.
            AppGlobals.isFromBackground = true;
            isFromBackground = true;
            Log.e(TAG, "MainActivity ========onStop");
            EventBus.getDefault().post(new CloseFloatEvent());
        }
    }

    /**
     * Reused buffers that writeToSP clears before each pass, so entries saved before are not
     * written twice.
     */
    List<GeTuiFixBean> mFixs = new ArrayList<>();
    List<GeTuiOfferBean> mOffers = new ArrayList<>();

    // 写入到sp
    private void writeToSP() {
        Log.e(TAG, TAG + " writeToSp 个数：" + AppGlobals.mData.size());
        mOffers.clear();
        mFixs.clear();
        // Entries are split by runtime type: GeTuiOfferBean goes to mOffers, and every other entry
        // is cast to GeTuiFixBean.
        for (BaseGeTui data : AppGlobals.mData) {
            if (data instanceof GeTuiOfferBean) {
                mOffers.add((GeTuiOfferBean) data);
            } else {
                mFixs.add((GeTuiFixBean) data);
            }
        }
        Log.e(TAG, TAG + " writeToSp  mOffers个数：" + mOffers.size());
        // Each call overwrites both keys; an empty list is stored as "[]".
        FixMasterApp.getSpUtils().putString("order_string_offer", new Gson().toJson(mOffers));
        FixMasterApp.getSpUtils().putString("order_string_fix", new Gson().toJson(mFixs));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitMsg(final ExitEvent msg) {

        finish();

    }


    public void requestMutliPermissions() {
        // Asks for every permission in requestPermissions in one system prompt under request code
        // 1.
        ActivityCompat.requestPermissions(this, requestPermissions, REQUEST_PERMISSION);
    }

    private void showDialog() {
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        WindowManager mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.custom_delivery, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        param.format = PixelFormat.RGBA_8888;
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.x = 100;
        param.y = 100;
        param.width = WindowManager.LayoutParams.WRAP_CONTENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mLinearLayout, param);

    }

    private void initLanguage() {

        //设置语言类型
        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Defaults to "CN" when nothing is stored; "CN" selects Locale.CHINA, "TW" selects
        // Locale.TAIWAN, and any other value leaves the configuration as it is.
        String language = FixMasterApp.getSpUtils().getString(AppGlobals.SET_LANGUAGE, "CN");
        if (language.equals("CN")) {
            config.locale = Locale.CHINA;
            resources.updateConfiguration(config, dm);
        } else if (language.equals("TW")) {
            config.locale = Locale.TAIWAN;
            resources.updateConfiguration(config, dm);
        }

    }


}
