/*
 * Runs the home screen for a repair worker. It shows the worker's header, today's totals and an
 * article ticker, hosts two child order lists under tabs, and switches the worker between
 * receiving and not receiving orders. A toggle goes through a confirm dialog, the location
 * permission and one AMap location result, and then updateReceiveStatus tells the server. After
 * that, setOrderChangeView redraws the toggle, saves the flag to preferences and posts
 * StatusChangeEvent. While receiving, delayed Handler messages poll pending offers into the shared
 * AppGlobals.mData. Page loads travel over EventBus as OnSwipeRefeshEvent, which this fragment
 * also handles by calling index() after 500 ms, and push events raise a notification, wake the
 * screen and show a tip bar.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hedgehog.ratingbar.RatingBar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.Main2Activity;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.ArticleIndexBean;
import com.lanroren.fixmaster.controller.RabbitMqController;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.GeTuiFixBean;
import com.lanroren.fixmaster.model.bean.GeTuiMessage;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.IndexBean;
import com.lanroren.fixmaster.model.bean.OrderLooper;
import com.lanroren.fixmaster.model.bean.VersionBean;
import com.lanroren.fixmaster.model.bean.WxPayEvent;
import com.lanroren.fixmaster.model.event.CloseFloatEvent;
import com.lanroren.fixmaster.model.event.CloseMsgEvent;
import com.lanroren.fixmaster.model.event.DepositPayEvent;
import com.lanroren.fixmaster.model.event.DrawerOpen;
import com.lanroren.fixmaster.model.event.GeTuiEvent;
import com.lanroren.fixmaster.model.event.GrabEvent;
import com.lanroren.fixmaster.model.event.GrabListEvent;
import com.lanroren.fixmaster.model.event.GrabListNumEvent;
import com.lanroren.fixmaster.model.event.LoginEvent;
import com.lanroren.fixmaster.model.event.OnRefeshListEvent;
import com.lanroren.fixmaster.model.event.OnSwipeRefeshEvent;
import com.lanroren.fixmaster.model.event.OpenFloatEvent;
import com.lanroren.fixmaster.model.event.OrderRefreshEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.model.event.SelectEvent;
import com.lanroren.fixmaster.model.event.StatusChangeEvent;
import com.lanroren.fixmaster.model.event.UpdateOrderListEvent;
import com.lanroren.fixmaster.service.DemoIntentService;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.login.LoginActivity;
import com.lanroren.fixmaster.ui.main.GrabOrderFragment;
import com.lanroren.fixmaster.ui.main.JoinApplyActivity;
import com.lanroren.fixmaster.ui.main.UseGuideActivity;
import com.lanroren.fixmaster.ui.message.MessageActivity;
import com.lanroren.fixmaster.ui.order.OrderActivitty;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.utils.AppUtils;
import com.lanroren.fixmaster.utils.DeviceUtils;
import com.lanroren.fixmaster.utils.FloatWindowManager;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.PermissionUtils;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.CommonDialog;
import com.lanroren.fixmaster.view.CommonDialog1;
import com.lanroren.fixmaster.view.MyScrollView;
import com.lanroren.fixmaster.web.BaseWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MainFragment2PermissionsDispatcher from the annotated methods
 * near the bottom. needsPWithPermissionCheck calls needsP at once when location is already
 * granted. Otherwise it asks the system, calls showP first where a rationale is due, and routes
 * the answer through onRequestPermissionsResult to needsP or deniedP.
 */
@RuntimePermissions
public class MainFragment2 extends BaseFragment implements AMapLocationListener, Handler.Callback, MyScrollView.OnScrollListener {
    private static final String TAG = "MainFragment2";

    /**
     * ButterKnife fills these fields in onCreateView, and unbind in onDestroyView sets them back
     * to null. Network callbacks can land after the view is gone, so they check fields such as
     * llAd, txtTaking or tab_layout before touching them.
     */
    @BindView(R.id.swiperefreshlayout)
    SmartRefreshLayout swiperefreshlayout;
    @BindView(R.id.img_head)
    CircularImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.star_bar)
    RatingBar starBar;
    @BindView(R.id.txt_day_count)
    TextView txtDayCount;
    @BindView(R.id.today_order_ll)
    LinearLayout llTodayOrder;
    @BindView(R.id.txt_moeny)
    TextView txtMoeny;
    @BindView(R.id.today_money_ll)
    LinearLayout llTodayMoney;
    @BindView(R.id.txt_taking)
    TextView txtTaking;
    @BindView(R.id.txt_str_state)
    TextView txtStrState;
    @BindView(R.id.txt_str)
    TextView txtStr;
    @BindView(R.id.txt_revicing)
    TextView txtRevicing;
    @BindView(R.id.tv_applyset)
    TextView tvApplyset;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_str)
    LinearLayout llStr;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.top_include)
    LinearLayout top_include;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    /**
     * Both are created together in initLocation and kept afterwards. onLocationChanged only stops
     * the client after its first good result, so the client stays non-null and later initLocation
     * calls skip locating and reuse the stored coordinates. onDestroyView stops, destroys and
     * nulls the client.
     */
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    int mPosition = 0;
    /**
     * Decimal degrees as text from the last good location result; for example, 22.5 becomes
     * "22.5". Both stay empty until then. updateReceiveStatus sends nothing while either is empty,
     * but resetReceiveStatus sends them as they are.
     */
    String longitude = "";
    String latitude = "";
    /**
     * Set by both onAttach overloads. It is used to build the broker controller and the
     * notification on O and later.
     */
    private Context context;

    /**
     * Holds the last IndexBean parsed by index() for any page. Only a page-1 reply is pushed into
     * the header, drawer and counts.
     */
    IndexBean mData;
    /**
     * Index 0 is GrabOrderFragment and index 1 is ServiceOrderFragment, matching the tab
     * positions. current is the index now shown, which onMsgSelect hides when another tab is
     * selected.
     */
    private BaseFragment[] mFragments = new BaseFragment[2];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    private int current = 0;  //选择id
    /**
     * True only between a tap on the toggle and the next changeStatus. While it is true,
     * setReceviceStatus flips the status instead of re-sending the saved one.
     */
    private Boolean isInit = false;
    /**
     * In-memory copy of the RECEIVER_ORDER preference. initReceiverOrder reloads it,
     * updateReceiveStatus changes it only on a successful reply, initTakingStatus sets it from
     * receive_status 0 or 1, and a which-3 LoginEvent clears it.
     */
    private Boolean isReciveOrder = false;
    /**
     * Both message codes are 10. The delayed WHAT_LOOPER_ORDER messages therefore match the
     * WHAT_SHOW_MY_FRAGMENT test in handleMessage, and each one starts one poll.
     */
    private static final int WHAT_LOOPER_ORDER = 10;
    private static final int WHAT_SHOW_MY_FRAGMENT = 10;
    /**
     * Page for the next load-more request. onLoadMore increments it before posting, and a page-1
     * OnSwipeRefeshEvent sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Blocks a second load-more until index() has answered; both of its callbacks clear it.
     */
    private Boolean isRefreshing = false;
    /**
     * Badge counts. serviceCount comes from order_count on a page-1 index reply and labels tab 1.
     * grabCont comes from GrabListNumEvent and labels tab 0, and clearOrder resets it to 0.
     */
    private int serviceCount = 0;
    private int grabCont = 0;
    /**
     * Tab position last reported by onTabSelected. For role 2, the toggle and its container are
     * shown only while this is 0.
     */
    private int currentPos = 0;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.btn_rl)
    RelativeLayout btnRl;
    @BindView(R.id.guide_tv)
    TextView guide_tv;
    /**
     * Page of the pending index() call. The OnSwipeRefeshEvent handler writes it, and its delayed
     * runnable reads it when it fires.
     */
    int currentPage = 1;
    Unbinder unbinder;

    /**
     * The support Fragment's onAttach(Context) calls the Activity overload when the host is an
     * activity, so both overloads may run; each stores the same object.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * REC_ID and REC_ hold the same string, so either name reads or writes the same key.
     */
    public static final String
            REC_ID = "rec_id",
            CAT_ = "cat",
            REC_ = "rec_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // EventBus throws if a subscriber registers twice. This registration therefore relies on
        // onDestroyView unregistering before the next onCreateView.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Push setup runs each time the view is created, and again after a which-1 LoginEvent.
        DemoIntentService.initPush();
        // A Handler built from a callback binds to the calling thread's Looper, here the main
        // thread, so handleMessage and the poll it starts run on the UI thread. Pending messages
        // are dropped by onDestroyView, by stopping receipt and by CloseFloatEvent.
        handler = new Handler(this);
        return view;
    }

    @Override
    public void initData() {
        // initLocation builds the location client only when an activity is attached. Otherwise, or
        // when a client already exists, it goes straight to setReceviceStatus with whatever
        // coordinates are held.
        initLocation();
        initMessage();
        initViewFlipper();
    }

    private void initViewFlipper() {
        // Loads the ticker articles once per initData. A failed reply shows the server message; a
        // network error is only logged.
        FixController.getIndexArticleList(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    ArticleIndexBean articleIndexBean = response.getResult(ArticleIndexBean.class);
                    setAdView(articleIndexBean.getList());
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                Log.d(TAG, "onError: getIndexArticleList " + e);
            }
        });
    }

    /**
     * Rebuilds the ticker from scratch: one inflated item per article, titled with its title,
     * flipping every 3000 ms. With three articles the flipper holds three children and cycles
     * through them. An empty or null list hides the whole block and returns before the old
     * children are removed.
     */
    private void setAdView(List<ArticleIndexBean.ListBean> listBeans) {
        // The reply may arrive after onDestroyView has unbound the views; in that case nothing is
        // touched.
        if (llAd == null) {
            return;
        }
        //如果获取的数据为空,则隐藏整个轮播器布局
        if (listBeans != null && listBeans.size() > 0) {
            llAd.setVisibility(View.VISIBLE);
        } else {
            llAd.setVisibility(View.GONE);
            return;
        }
        //每次添加最新数据时，都先清空之前的数据
        if (viewFlipper.getChildCount() > 0) {
            viewFlipper.removeAllViews();
        }
        //动态加载TextView并且将其添加到ViewFlipper中
        for (int i = 0; i < listBeans.size(); i++) {
            // Inflated without a parent, so the item root's own layout parameters are dropped and
            // the flipper applies its defaults.
            View view = getLayoutInflater().inflate(R.layout.item_viewflipper, null);
            TextView tv = view.findViewById(R.id.tv_text);
            tv.setText(listBeans.get(i).getTitle());
            viewFlipper.addView(view);

            //对每个item设置点击事件
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转页面
                    Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                    intent.putExtra("base_webview_url",
                            listBeans.get(finalI).getLink());
                    intent.putExtra("actionbar_title",
                            listBeans.get(finalI).getTitle());
                    startActivity(intent);
                    Log.d(TAG, "点击了" + finalI);
                }
            });
        }
        //轮播的时间间隔
        viewFlipper.setFlipInterval(3000);
        //开始轮播
        viewFlipper.startFlipping();
    }

    /**
     * Reloads the saved flag, which is false when never stored, and sends it back to the server:
     * true sends 1 and false sends 0. Without known coordinates the send is skipped and the view
     * is left as it is.
     */
    private void initReceiverOrder() {
        isReciveOrder = FixMasterApp.getSpUtils().getBoolean(AppGlobals.RECEIVER_ORDER, false);
        updateReceiveStatus(isReciveOrder ? 1 : 0);
    }

    private RabbitMqController mqController;

    /**
     * Each call builds a new controller and publishes "connected" on it. onLogin destroys the
     * previous controller first, and onDestroyView destroys the current one.
     */
    private void initMessage() {
        mqController = new RabbitMqController(context);
        mqController.publishMessage("connected");
    }

    /**
     * Asks the server to set receive status 1 or 0. On success the flag follows postStatus; on a
     * failed reply or a network error it keeps its old value. In every outcome, setOrderChangeView
     * then redraws the toggle, saves the flag and posts StatusChangeEvent, so listeners hear about
     * failures too.
     */
    private void updateReceiveStatus(int postStatus) {
        Log.d(TAG, "updateReceiveStatus: longitude " + longitude + " latitude " + latitude);
        // Nothing is sent, and nothing is redrawn, until a location result has filled both
        // coordinates.
        if (longitude.isEmpty() || latitude.isEmpty()) {
            return;
        }
        FixController.updateReceiveStatus(postStatus + "", AppGlobals.getUser().getRepairman_id(), longitude, latitude, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "updateReceiveStatus onSuccess: isReciveOrder " + isReciveOrder);
                    // postStatus is captured from the enclosing call. Only 0 means stopped, so any
                    // other value sets the flag.
                    if (postStatus == 0)
                        MainFragment2.this.isReciveOrder = false;
                    else
                        MainFragment2.this.isReciveOrder = true;
                } else {
                    ToastUtils.show(response.getMsg());
                }
                setOrderChangeView();
            }

            @Override
            public void onError(String e) {
                setOrderChangeView();
                ToastUtils.show(FixMasterApp.getContext().getString(R.string.error_code) + e);
                Log.d(TAG, "onError: updateReceiveStatus " + e);
            }
        });
    }

    /**
     * Draws the toggle from isReciveOrder, then saves the flag and posts StatusChangeEvent.
     * Receiving shows the grey stop state through txtRevicing. Stopped shows the red start button
     * and also clears the shared pending orders and the grab badge. If the views are already
     * unbound, it returns before saving or posting anything.
     */
    private void setOrderChangeView() {
        Log.d(TAG, "setOrderChangeView:isReciveOrder " + isReciveOrder);
        if (txtTaking == null || txtRevicing == null) {
            return;
        }
        if (isReciveOrder) {
            txtTaking.setText(getString(R.string.stop_receive));
            txtTaking.setTextColor(Color.parseColor("#999999"));
            txtTaking.setBackgroundResource(R.drawable.white_bg_4);
            txtTaking.setAlpha(0.8f);
            txtTaking.setVisibility(View.GONE);
            txtRevicing.setVisibility(View.VISIBLE);
        } else {
            txtTaking.setText(getString(R.string.begin_receive));
            txtTaking.setClickable(true);
            txtRevicing.setClickable(true);
            txtTaking.setTextColor(Color.parseColor("#ffffff"));
            txtTaking.setBackgroundResource(R.drawable.red_bg_4);
            txtTaking.setAlpha(1f);
            txtTaking.setVisibility(View.VISIBLE);
            txtRevicing.setVisibility(View.GONE);
            clearOrder();
        }

        // Saving here lets initReceiverOrder restore the same state on the next resume or
        // visibility change.
        FixMasterApp.getSpUtils().putBoolean(AppGlobals.RECEIVER_ORDER, isReciveOrder);
        //状态切换时发送事件
        EventBus.getDefault().post(new StatusChangeEvent(isReciveOrder));
    }


    @Override
    public void initTopBar() {
        Log.d(TAG, "initTopBar: ");
        guide_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), UseGuideActivity.class);
                startActivity(mIntent);
            }
        });
        getTopBar().setReset(true).reset();
        getTopBar().setTitle(R.string.fix_platform).hideRightTv().hideBackIv();
    }

    @Override
    public void initView() {
        // initTablayout builds the two tabs and attaches the child order fragments before the
        // click listeners below are set.
        initScroll();
        initTablayout();
        Log.d(TAG, "initView:llTip ");
        llTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With notifications off, the tap opens this app's system details page so they can
                // be turned on, and the tip stays visible. With notifications on, it opens the
                // message stored by onRefresh, if any, and hides the tip.
                if (!PermissionUtils.isNotificationEnabled(getActivity())) {
                    ToastUtils.show(getString(R.string.open_notify_permission));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                        Intent intent = new Intent().setAction(SETTINGS_ACTION)
                                .setData(Uri.fromParts("package", FixMasterApp.getContext().getPackageName(), null));
                        getContext().startActivity(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent().setAction(SETTINGS_ACTION)
                                .setData(Uri.fromParts("package", FixMasterApp.getContext().getPackageName(), null));
                        getContext().startActivity(intent);
                    }
                } else {
                    if (getSuperActivity() != null && !TextUtils.isEmpty(msg_id)) {
                        Log.d(TAG, "onClick: msg_id " + msg_id);
                        getActivity().startActivity(new Intent(getActivity(), MessageActivity.class)
                                .putExtra("message", 1).putExtra("msg_id", msg_id));
                        // Clearing the id means a later tap opens nothing until a new push message
                        // stores another id.
                        msg_id = "";
                    }
                    hideTip();
                }
            }
        });

        llTodayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list type is handed over through AppGlobals.order_type rather than an
                // intent extra, so it must be set before the activity starts.
                AppGlobals.order_type = "1";
                startActivity(new Intent(getActivity(), OrderActivitty.class));
            }
        });
        llTodayMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });
    }

    @Override
    public void initListener() {
        // Load-more starts off because tab 0, the grab list, is shown first; onMsgSelect turns it
        // on only for tab 1.
        swiperefreshlayout.setEnableLoadMore(false);
        swiperefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Log.d(TAG, "swiperefreshlayout onRefresh: ");
                // While receiving, a pull also queues one poll of pending orders 500 ms later. The
                // spinner closes after a fixed 1000 ms whatever the reload does. The page-1 event
                // resets pageNum in the OnSwipeRefeshEvent handler at the end of this class.
                if (isReciveOrder) {
                    handler.sendEmptyMessageDelayed(WHAT_LOOPER_ORDER, 500);
                }
                EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
                refreshlayout.finishRefresh(1000);
            }
        });
        swiperefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Log.d(TAG, "swiperefreshlayout onLoadMore: ");
                // While a load is pending, further pulls change nothing. Example: pageNum 1
                // becomes 2 and page 2 is requested; the next pull waits until index() has cleared
                // isRefreshing, then asks for page 3.
                if (!isRefreshing) {
                    isRefreshing = true;
                    pageNum++;
                    EventBus.getDefault().post(new OnSwipeRefeshEvent(0, pageNum));
                    refreshlayout.finishLoadMore(1000);
                }
            }
        });
    }

    public void hideTip() {
        llTip.setVisibility(View.GONE);
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_main2;
    }

    /**
     * Created in onCreateView; posting to it before then would hit null.
     */
    Handler handler;

    @OnClick({R.id.txt_taking, R.id.txt_revicing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_revicing:
            case R.id.txt_taking:
                Log.d(TAG, "onClick: " + isReciveOrder);
                isInit = true;
                if (!isReciveOrder) {
                    setSureLocationView();
                } else {
                    openReceviceCancelOeder();
                }
                break;
        }
    }

    /**
     * Confirms stopping. Submit calls changeStatus directly, without a new location, and that
     * sends 0 because the flag is still true. The texts change and pending polls are dropped at
     * once, before the server has answered.
     */
    private void openReceviceCancelOeder() {
        CommonDialog dialog = new CommonDialog();
        dialog.setTitleStr(getString(R.string.text_sure_stop_recevice));
        dialog.setContent(getString(R.string.text_order_not_push));
        dialog.setCancelStr(getString(R.string.cancel));
        dialog.setSubmitStr(getString(R.string.sure));
        dialog.setCancelRun(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        dialog.setSubmitRun(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                changeStatus();
                txtStrState.setText(R.string.have_a_rest);
                txtStr.setText(R.string.new_day_work);
                handler.removeCallbacksAndMessages(null);
            }
        });
        dialog.show(getFragmentManager(), "updateDialog");
    }


    /**
     * Starting needs location. Agreeing runs the permission check, which leads to needsP and
     * initLocation. The resulting setReceviceStatus sends 1 because isInit is set and the flag is
     * false. The dialog is shown only while attached to an activity.
     */
    private void setSureLocationView() {
        Log.d(TAG, "onClick isReciveOrder: weijiedan ");
        CommonDialog1 dialog = new CommonDialog1();
        dialog.setTitleStr(getString(R.string.agree_location_tip))
                .setCancelStr(getString(R.string.no))
                .setSubmitStr(getString(R.string.agree)).setSubmitRun(new Runnable() {
            @Override
            public void run() {
                MainFragment2PermissionsDispatcher.needsPWithPermissionCheck(MainFragment2.this);
            }
        });
        if (getSuperActivity() != null)
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    private void clearOrder() {
        // Empties the shared pending-order list that getRepairOrderList fills, and hides the grab
        // badge.
        AppGlobals.mData.clear();
        grabCont = 0;
        updateCount(0);
    }

    @Override
    public void onResume() {
        // Each resume re-syncs with the server. The saved flag is re-sent, and while receiving the
        // location is refreshed and one poll of pending orders is queued.
        super.onResume();
        // Without a signed-in worker id, the fragment opens the login screen and skips the rest,
        // so no status is sent with an empty id.
        if (TextUtils.isEmpty(AppGlobals.getUser().getRepairman_id())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        AppGlobals.isForeground = false;
        if (isReciveOrder) {
        }
        // openSelfStart is set by openSelfStartDialog; openNotify clears it once the floating
        // window step has run.
        if (openSelfStart) {
            openNotify();
        }
        // Sets the flag from the saved preference right away. The server reply only changes it
        // later, so the check below reads the value loaded here.
        initReceiverOrder();
        Log.d(TAG, "onResume: " + isReciveOrder);
        if (isReciveOrder) {
            // needsP reaches initLocation, which, when a client is present, re-sends the saved
            // status right away.
            MainFragment2PermissionsDispatcher.needsPWithPermissionCheck(MainFragment2.this);//无论有无 都要定位获取经纬度
            handler.sendEmptyMessageDelayed(WHAT_LOOPER_ORDER, 500);
        }
    }

    /**
     * Loads one page of the home data. Every parsed reply posts GrabListEvent with that page's
     * orders and number. Only page 1 also refreshes the globals, header, drawer, grab list and
     * tab-1 badge. An empty result, a null bean or a page below 1 stops early.
     */
    private void index(String repairman_id, String pageNum) {
        IndexBean.index(repairman_id, pageNum, AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // isRefreshing gates the next load-more and is cleared once a response has been
                // handled, whatever it holds.
                isRefreshing = false;
                if (response.isSuccessful()) {
                    if (response.getResult() == null) return;
                    mData = response.getResult(IndexBean.class);
                    if (mData == null)
                        return;
                    // pageNum is built from an int in the OnSwipeRefeshEvent handler, so parsing
                    // gives that int back; for example, "2" becomes 2.
                    int num = Integer.parseInt(pageNum);
                    if (num < 1)
                        return;
                    EventBus.getDefault().post(new GrabListEvent(mData.getOrder_list(), num));
                    if (1 == num) {
                        if (mData.getBase_info() != null) {
                            AppGlobals.mobile = mData.getBase_info().getMobile();
                            AppGlobals.role = mData.getBase_info().getRole();
                            AppGlobals.role_money = mData.getBase_info().getDeposit();
                        }
                        // On the first successful page-1 reply on this install, the status is
                        // forced to 0, stopped, whatever the server sent. The preference is then
                        // set to false, so later replies keep the server value.
                        if (true == FixMasterApp.getSpUtils().getBoolean("is_first_request", true)) {
                            mData.setReceive_status(0);
                            FixMasterApp.getSpUtils().putBoolean("is_first_request", false);
                        }
                        // updateUI sets the toggle and may save the flag before the drawer and
                        // badge are refreshed from the same data.
                        updateUI(mData);
                        initDrawer(mData);

                        updateGrabList();
                        Log.d(TAG, "run: updateGrabTabView 来自 index");
                        serviceCount = mData.getOrder_count();
                        updateCount(1);
                    }
                }
            }

            @Override
            public void onError(String e) {
                isRefreshing = false;
                Log.d(TAG, "onError: index " + e);
            }
        });
    }

    /**
     * OrderRefreshEvent, UpdateOrderListEvent, OnRefeshListEvent and WxPayEvent each end as a
     * page-1 OnSwipeRefeshEvent, which this fragment handles itself after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(OrderRefreshEvent event) {
        Log.d(TAG, "onMsg: OrderRefreshEvent 刷新 rec_id " + event.rec_id);
        EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
    }

    /**
     * Fills the header from base_info, then applies the receive and role state. It returns early
     * without an activity, without base_info, or once the views are unbound.
     */
    private void updateUI(IndexBean data) {
        if (getSuperActivity() == null) return;
        if (data.getBase_info() == null) return;
        if (imgHead == null || txtName == null) return;
        ImageLoader.into(getActivity(), data.getBase_info().getHeadimg(), imgHead);
        txtName.setText(data.getBase_info().getRepairman_name());
        // getStar must be numeric text; Float.parseFloat throws NumberFormatException on anything
        // else.
        starBar.setStar(Float.parseFloat(data.getBase_info().getStar()));
        starBar.setmClickable(false);
        Log.d(TAG, "updateUI: bean.getBase_info().getCount() " + data.getBase_info().getCount());
        // The count and its unit are joined directly; for example, a count of 3 shows as 3
        // followed by the R.string.item text.
        txtDayCount.setText(data.getBase_info().getCount() + getString(R.string.item));
        txtMoeny.setText(ViewUtils.to2Num(data.getBase_info().getIncome()) + getString(R.string.yuan));
        initTakingStatus(data);
        initBaseUI(data);
        mPosition = 0;
    }

    /**
     * Hands the data to the drawer as a DrawerOpen with which 1; onSupportVisible posts which 3
     * without data.
     */
    private void initDrawer(IndexBean data) {
        DrawerOpen drawerOpen = new DrawerOpen();
        drawerOpen.object = data;
        drawerOpen.which = 1;
        EventBus.getDefault().post(drawerOpen);
    }

    /**
     * Maps receive_status to the toggle. Status 2 greys it out and makes both views unclickable, 1
     * shows the receiving state, and any other value shows the red start button. Status 2 and the
     * other values also clear pending orders. Only 0 and 1 then rewrite the flag and pass it to
     * setOrderChangeView for saving and broadcast.
     */
    private void initTakingStatus(IndexBean data) {
        if (data.getReceive_status() == 2) {
            txtTaking.setText(getString(R.string.has_ordered));
            txtTaking.setClickable(false);
            txtRevicing.setClickable(false);
            txtTaking.setTextColor(Color.parseColor("#999999"));
            txtTaking.setBackgroundResource(R.drawable.white_bg_4);
            txtTaking.setAlpha(0.8f);
            txtTaking.setVisibility(View.GONE);
            txtRevicing.setVisibility(View.VISIBLE);
            clearOrder();
        } else if (data.getReceive_status() == 1) {
            txtStrState.setText(getString(R.string.receivering));
            txtStr.setText(R.string.new_day_work);
            txtTaking.setText(getString(R.string.stop_receive));
            txtTaking.setClickable(true);
            txtRevicing.setClickable(true);
            txtTaking.setTextColor(Color.parseColor("#999999"));
            txtTaking.setBackgroundResource(R.drawable.white_bg_4);
            txtTaking.setAlpha(0.8f);
            txtTaking.setVisibility(View.GONE);
            txtRevicing.setVisibility(View.VISIBLE);
        } else {
            txtTaking.setText(getString(R.string.begin_receive));
            txtTaking.setClickable(true);
            txtRevicing.setClickable(true);
            txtTaking.setTextColor(Color.parseColor("#ffffff"));
            txtTaking.setBackgroundResource(R.drawable.red_bg_4);
            txtTaking.setAlpha(1f);
            txtStrState.setText(R.string.have_a_rest);
            txtStr.setText(R.string.new_day_work);
            txtTaking.setVisibility(View.VISIBLE);
            txtRevicing.setVisibility(View.GONE);
            clearOrder();
        }
        // Values above 1 stop here, so status 2 leaves the flag, the saved preference and
        // StatusChangeEvent untouched.
        if (data.getReceive_status() > 1) return;
        Log.d(TAG, "initTakingStatus: isReciveOrder " + isReciveOrder);
        if (data.getReceive_status() == 0) {
            isReciveOrder = false;
        } else {
            isReciveOrder = true;
        }
        setOrderChangeView();
    }

    /**
     * Runs after initTakingStatus and overrides its visibility. The toggle and btnRl are hidden
     * first, and only role 2 may show them again. Each other role sets the status texts, the apply
     * label and whether the header views react. Role values outside 0 to 8 keep just these
     * defaults.
     */
    private void initBaseUI(IndexBean data) {
        tvApplyset.setVisibility(View.VISIBLE);
        txtTaking.setVisibility(View.GONE);
        btnRl.setVisibility(View.GONE);
        llWork.setVisibility(View.VISIBLE);
        txtStr.setVisibility(View.VISIBLE);
        txtStrState.setVisibility(View.VISIBLE);
        Log.d(TAG, "initBaseUI:getRole " + data.getBase_info().getRole());
        switch (data.getBase_info().getRole()) {
            /**
             * 0 未认证 1 已提交申请资料 （审核中） 2 已上传保证金，开始工作 3 已申请，等待缴纳保证金 4申请被拒 5 已被暂停，等待保证金退款 ,
             * 6 申请被拒绝，可重新申请 7 保证金已过期，可申请退款 8 工作期限已过期，可申请退款
             */
            case 0:
                txtStrState.setText(R.string.apply_join);
                txtStr.setText(R.string.no_apply_tip);
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                tvApplyset.setText(getString(R.string.had_not_verify));
                tvApplyset.setEnabled(true);
                llStr.setEnabled(true);
                txtName.setEnabled(true);
                imgHead.setEnabled(true);
                // Roles 0, 4, 6, 7 and 8 attach the same listeners, opening JoinApplyActivity with
                // extra frag 110. Role 3 sends the same four views to WalletActivity instead.
                // Listeners stay attached across calls, so the latest role that set them decides
                // the target.
                llStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                tvApplyset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                break;
            case 1:
                txtStrState.setText(R.string.in_review);
                txtStr.setText(R.string.application_is_being_audited);
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                tvApplyset.setText(getString(R.string.in_review));
                // Disabled views do not fire click listeners, so targets set by an earlier pass
                // for another role stay inert here.
                tvApplyset.setEnabled(false);
                llStr.setEnabled(false);
                txtName.setEnabled(false);
                imgHead.setEnabled(false);
                break;
            case 2:
                // Role 2 shows the deposit paid, formatted by ViewUtils.to2Num. It redraws the
                // toggle from receive_status in the same three ways as initTakingStatus, without
                // touching the flag.
                tvApplyset.setText(getString(R.string.had_pay_deposit) + ViewUtils.to2Num(data.getBase_info().getDeposit()) + getString(R.string.yuan));
                tvApplyset.setEnabled(false);
                llStr.setEnabled(false);
                txtName.setEnabled(false);
                imgHead.setEnabled(false);
                // The toggle appears only while the grab tab is selected, matching onMsgSelect.
                if (currentPos == 0) {
                    txtTaking.setVisibility(View.VISIBLE);
                    btnRl.setVisibility(View.VISIBLE);
                }
                if (data.getReceive_status() == 2) {
                    txtTaking.setTextColor(Color.parseColor("#999999"));
                    txtTaking.setBackgroundResource(R.drawable.white_bg_4);
                    txtTaking.setAlpha(0.8f);
                    txtTaking.setText(R.string.offered);
                    txtTaking.setClickable(false);
                    txtRevicing.setClickable(false);
                    txtTaking.setVisibility(View.GONE);
                    txtRevicing.setVisibility(View.VISIBLE);
                } else if (data.getReceive_status() == 1) {
                    txtTaking.setTextColor(Color.parseColor("#999999"));
                    txtTaking.setBackgroundResource(R.drawable.white_bg_4);
                    txtTaking.setAlpha(0.8f);
                    txtTaking.setText(getString(R.string.stop_receive));
                    txtTaking.setClickable(true);
                    txtRevicing.setClickable(true);
                    txtStrState.setText(getString(R.string.receivering));
                    txtStr.setText(R.string.new_day_work);
                    txtTaking.setVisibility(View.GONE);
                    txtRevicing.setVisibility(View.VISIBLE);
                } else {
                    txtTaking.setTextColor(Color.parseColor("#ffffff"));
                    txtTaking.setBackgroundResource(R.drawable.red_bg_4);
                    txtTaking.setAlpha(1f);
                    txtStrState.setText(R.string.have_a_rest);
                    txtStr.setText(R.string.new_day_work);
                    txtTaking.setVisibility(View.VISIBLE);
                    txtRevicing.setVisibility(View.GONE);
                }
                break;
            case 3:
                tvApplyset.setText(getString(R.string.waite_commit_deposit));
                txtStrState.setText(R.string.waite_commit_deposit);
                txtStr.setText(getString(R.string.has_applyed_wait_for_pay));
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                tvApplyset.setEnabled(true);
                llStr.setEnabled(true);
                txtName.setEnabled(true);
                imgHead.setEnabled(true);
                llStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                WalletActivity.class));
                    }
                });
                tvApplyset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                WalletActivity.class));
                    }
                });
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                WalletActivity.class));
                    }
                });
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                WalletActivity.class));
                    }
                });
                break;
            case 4:
                tvApplyset.setText(getString(R.string.refused));
                txtStrState.setText(R.string.refused);
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                txtStr.setText(R.string.refused_describe_str);
                tvApplyset.setEnabled(true);
                llStr.setEnabled(true);
                txtName.setEnabled(true);
                imgHead.setEnabled(true);
                tvApplyset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                llStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                break;
            case 5:
                tvApplyset.setText(getString(R.string.deposit_back_ing));
                tvApplyset.setEnabled(false);
                llStr.setEnabled(false);
                txtName.setEnabled(false);
                imgHead.setEnabled(false);
                txtStrState.setText(R.string.paused);
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                txtStr.setText(R.string.deposit_back_str);
                break;
            case 6:
                txtStrState.setText(R.string.paused);
                txtStr.setText(R.string.apply_refused_reapply_str);
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                tvApplyset.setText(getString(R.string.reapply));
                tvApplyset.setEnabled(true);
                llStr.setEnabled(true);
                txtName.setEnabled(true);
                imgHead.setEnabled(true);
                tvApplyset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                llStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                break;
            case 7:
                tvApplyset.setText(getString(R.string.expired_card));
                txtStrState.setText(R.string.paused);
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                txtStr.setText(R.string.card_expired_str);
                // This second setText replaces the expired_card label set at the top of the case.
                tvApplyset.setText(getString(R.string.had_not_verify));
                tvApplyset.setEnabled(true);
                llStr.setEnabled(true);
                txtName.setEnabled(true);
                imgHead.setEnabled(true);
                tvApplyset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                llStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                break;
            case 8:
                tvApplyset.setText(getString(R.string.expired_card));
                txtTaking.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                txtStrState.setText(R.string.paused);
                txtStr.setText(R.string.work_expired_str);
                tvApplyset.setEnabled(true);
                txtName.setEnabled(true);
                llStr.setEnabled(true);
                imgHead.setEnabled(true);
                tvApplyset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                llStr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), JoinApplyActivity.class).putExtra("frag",110));
                    }
                });
                break;
        }
    }

    /**
     * Pending polls are dropped and EventBus unregistered before unbinding, so no queued message
     * or event reaches views that are being released. The broker connection closes with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "MainFragment2 ======== onDestroyView");
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        mqController.destory();
        // The client may never have been created, for example when no activity was attached. After
        // destroy it is nulled, so a later initLocation builds a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initTopBar();
        initReceiverOrder();
        Log.d(TAG, "run: updateGrabTabView 来自 onSupportVisible");
        DrawerOpen drawerOpen = new DrawerOpen();
        drawerOpen.which = 3;
        EventBus.getDefault().post(drawerOpen);

    }

    /**
     * Every LoginEvent ends with the server told the status is stopped. With which 1 the handler
     * also reloads page 1, resolves the location and starts both push channels again for the
     * signed-in user (broker queue and GeTui alias). With which 3 it first clears the local flag,
     * so the view shows the stopped state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (event.which == 1) {
            EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
            // When a client already exists, this re-sends the saved status at once rather than
            // waiting for a new location.
            initLocation();
            // The old controller is destroyed before initMessage replaces mqController, so only
            // one broker connection is held.
            mqController.destory();
            initMessage();
            DemoIntentService.initPush();
        }
        Log.d(TAG, "onLogin: isReciveOrder " + isReciveOrder);
        if (event.which == 3) {
            isReciveOrder = false;
        }
        resetReceiveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeTui(GeTuiEvent event) {
        if (event.object instanceof GeTuiFixBean) {
            GeTuiFixBean message = (GeTuiFixBean) event.object;
            if (message.isEffective()) {
                wakeUpAndUnlock();
                publishNotify(getString(R.string.app_name), true, String.valueOf(message.getId()));
            }
        } else if (event.object instanceof GeTuiOfferBean) {
            GeTuiOfferBean message = (GeTuiOfferBean) event.object;
            if (message.isEffective()) {
                wakeUpAndUnlock();
                publishNotify(getString(R.string.app_name), true, String.valueOf(message.getId()));
            }
        }

        updateGrabList();
        Log.d(TAG, "run: updateGrabTabView 来自 GeTuiEvent");
    }

    private void updateGrabList() {
        EventBus.getDefault().post(new GrabEvent());
        Log.d(TAG, "run: updateGrabTabView 来自 updateGrabList");
    }

    /**
     * Id of the last push message that carried info, kept for the tip bar tap. onRefresh sets it,
     * and it is cleared after that tap opens it.
     */
    String msg_id;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        wakeUpAndUnlock();
        // event.object must be a GeTuiMessage or null; any other type fails this cast with
        // ClassCastException.
        if (((GeTuiMessage) event.object) != null) {
            if (((GeTuiMessage) event.object).getInfo() != null) {
                msg_id = ((GeTuiMessage) event.object).getInfo().getMsg_id();
                publishNotify(getString(R.string.app_name), false, ((GeTuiMessage) event.object).getInfo().getMsg_id());
                // getContent returns null for types outside 1 to 17, and setText(null) leaves the
                // tip blank.
                txtTip.setText(getContent(((GeTuiMessage) event.object).getInfo().getContent_type()));
                if (msg_id != null && !msg_id.isEmpty()) {
                    llTip.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.d(TAG, "onRefresh: OnSwipeRefeshEvent ");
        if (event.which == 10005) {
            EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
        }
    }

    /**
     * Maps content types 1 to 17 to their string resources in order; for example, 5 gives
     * getui_msg_5. Any other value returns null.
     */
    private String getContent(int content_type) {

        String str = null;
        switch (content_type) {
            case 1:
                str = getString(R.string.getui_msg_1);
                break;
            case 2:
                str = getString(R.string.getui_msg_2);
                break;
            case 3:
                str = getString(R.string.getui_msg_3);
                break;
            case 4:
                str = getString(R.string.getui_msg_4);
                break;
            case 5:
                str = getString(R.string.getui_msg_5);
                break;
            case 6:
                str = getString(R.string.getui_msg_6);
                break;
            case 7:
                str = getString(R.string.getui_msg_7);
                break;
            case 8:
                str = getString(R.string.getui_msg_8);
                break;
            case 9:
                str = getString(R.string.getui_msg_9);
                break;
            case 10:
                str = getString(R.string.getui_msg_10);
                break;
            case 11:
                str = getString(R.string.getui_msg_11);
                break;
            case 12:
                str = getString(R.string.getui_msg_12);
                break;
            case 13:
                str = getString(R.string.getui_msg_13);
                break;
            case 14:
                str = getString(R.string.getui_msg_14);
                break;
            case 15:
                str = getString(R.string.getui_msg_15);
                break;
            case 16:
                str = getString(R.string.getui_msg_16);
                break;
            case 17:
                str = getString(R.string.getui_msg_17);
                break;
        }
        return str;
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d(TAG, "onLocationChanged:1 " +aMapLocation.getErrorCode());
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                    mlocationClient.stopLocation();
                    longitude = aMapLocation.getLongitude() + "";
                    latitude = aMapLocation.getLatitude() + "";
                    Log.d(TAG, "onLocationChanged: longitude " + longitude + " latitude " + latitude);
                    Log.d(TAG, "onLocationChanged: onLocationChanged isReciveOrder " + isReciveOrder);
                    setReceviceStatus();

            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
            Log.d(TAG, "onLocationChanged:2 ");
        }
        Log.d(TAG, "onLocationChanged:3 ");
    }

    /**
     * 切换语言环境
     */
    private void initLanguage() {
        // Reads SET_LANGUAGE, defaulting to CN. CN selects Locale.CHINA and TW selects
        // Locale.TAIWAN; any other stored value leaves the configuration as it is.
        Configuration config = getResources().getConfiguration();// 获得配置对象
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String lang = (String) FixMasterApp.getSpUtils().getString(AppGlobals.SET_LANGUAGE, "CN");
        if (lang.equals("CN")) {
            config.locale = Locale.CHINA;
            getResources().updateConfiguration(config, dm);

        } else if (lang.equals("TW")) {
            config.locale = Locale.TAIWAN;
            getResources().updateConfiguration(config, dm);

        }
    }

    /**
     * Decides what a location result leads to. A tapped toggle (isInit) flips the status through
     * changeStatus; every other route re-sends the saved flag through initReceiverOrder.
     */
    private void setReceviceStatus() {
        Log.d(TAG, "setReceviceStatus:isReciveOrder " + isReciveOrder);
        if (isInit) {
            changeStatus();
        } else {
            initReceiverOrder();
        }
    }

    /**
     * Sends the opposite of the current flag: false sends 1 and true sends 0. The flag itself
     * changes only when the reply succeeds. isInit is cleared at once, before the reply, so a
     * later location result re-sends the saved status instead of flipping again.
     */
    private void changeStatus() {
        updateReceiveStatus(isReciveOrder ? 0 : 1);   //切换接单状态
        isInit = false;
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void needsP() {
        Log.d(TAG, "needsP: ");
        txtStrState.setText(R.string.receivering);
        txtStr.setText(R.string.index_tip_str);
        initLocation();
    }

    /**
     * The first time, builds and starts a high-accuracy client with a 2000 ms interval; each
     * result arrives in onLocationChanged. When a client exists, or no activity is attached, it
     * skips locating and calls setReceviceStatus with the coordinates already held, which may
     * still be empty.
     */
    public void initLocation() {
        if (mlocationClient == null && getSuperActivity() != null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //獲取定位信息頻率
            mLocationOption.setInterval(1000 * 2);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();

        } else {
            Log.d(TAG, "initLocation: onLocationChanged isReciveOrder " + isReciveOrder);
            setReceviceStatus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainFragment2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showP(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * 授权被拒
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void deniedP() {
        ToastUtils.show(getString(R.string.no_get_location_permission));
    }

    /**
     * Posts one system notification titled with title and carrying the unread-message text.
     * isToMain opens Main2Activity; otherwise MessageActivity opens with message 1 and msg_id. On
     * O and later it first creates a high-importance channel. The pre-O branch also puts message 1
     * on the Main2Activity intent, and msg_id is used only on the MessageActivity path.
     */
    public void publishNotify(String title, boolean isToMain, String msg_id) {
        Log.d(TAG, "publishNotify: msgId " + msg_id);
        String id = "fixmaster_01";                // 第一个参数是通道的id
        String name = getString(R.string.app_name);    // 第二个参数是通道的名字，给用户看的
        // The caller must be attached, because getActivity() is null after detach.
        NotificationManager mManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that already exists does not replace it, so repeated calls keep
            // the first channel's importance.
            mManager.createNotificationChannel(mChannel);

            if (isToMain) {
                Log.d(TAG, "publishNotify: 2");
                intent = new Intent(getActivity(), Main2Activity.class);
            } else {
                Log.d(TAG, "publishNotify: 1 msg " + msg_id);
                intent = new Intent(getActivity(), MessageActivity.class).putExtra("message", 1).putExtra("msg_id", msg_id);
            }

            Log.d(TAG, "publishNotify: msgId " + msg_id);
            // Uses request code 1 with FLAG_UPDATE_CURRENT. A later notification whose intent
            // targets the same activity reuses this pending intent and replaces its extras, so an
            // older notification would open the newest msg_id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);//注意这里的id为1

            Notification notification = new Notification.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE)//震动
                    .setChannelId(id)
                    .setContentText(getString(R.string.has_on_unread_msg))
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setContentTitle(title)
                    .build();

            // The fixed id 111122 makes each new notification replace the previous one instead of
            // stacking.
            mManager.notify(111122, notification);
        } else {
            if (isToMain) {
                intent = new Intent(getContext(), Main2Activity.class);
                intent.putExtra("message", 1);
            } else {
                intent = new Intent(getContext(), MessageActivity.class);
                intent.putExtra("message", 1);
                intent.putExtra("msg_id", msg_id);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 1,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(getContext())
                    .setContentText(getString(R.string.has_on_unread_msg))
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.mipmap.ic_logo)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            mManager.notify(111122, notification);
        }
    }

    /**
     * Turns the screen on when it is off, then uses the legacy KeyguardLock API on the lock named
     * "unLock": it calls reenableKeyguard first, then disableKeyguard.
     */
    public void wakeUpAndUnlock() {
        PowerManager pm = (PowerManager) FixMasterApp.getContext().getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire(10000); //点亮屏幕
            wl.release(); //任务结束后释放
        }
        KeyguardManager mKeyguardManager = (KeyguardManager) FixMasterApp.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = mKeyguardManager.newKeyguardLock("unLock");
        lock.reenableKeyguard();
        lock.disableKeyguard(); //解锁
    }

    private void initScroll() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgSelect(SelectEvent event) {
        Log.d(TAG, "onMsgSelect: " + current);
        // Selecting a tab that is already selected fires onTabReselected rather than
        // onTabSelected, so this call does not post another SelectEvent.
        tab_layout.getTabAt(event.position).select();

        // current still holds the old index here, so the old fragment is the one hidden; current
        // is updated just after.
        showHideFragment(mFragments[event.position], mFragments[current]);
        //首页不允许加载更多
        if (event.position == 0) {
            swiperefreshlayout.setEnableLoadMore(false);
        } else {
            swiperefreshlayout.setEnableLoadMore(true);
        }
        current = event.position;
        // AppGlobals.role comes from the last page-1 index reply, and currentPos was set in
        // onTabSelected before this event was posted.
        if (AppGlobals.role == 2 && currentPos == 0) {
            if (isReciveOrder) {
                txtTaking.setVisibility(View.GONE);
                txtRevicing.setVisibility(View.VISIBLE);
            } else {
                txtTaking.setVisibility(View.VISIBLE);
                txtRevicing.setVisibility(View.GONE);
            }
            btnRl.setVisibility(View.VISIBLE);
        } else {
            txtTaking.setVisibility(View.GONE);
            btnRl.setVisibility(View.GONE);
        }

    }

    /**
     * Set to true by openSelfStartDialog so the next onResume runs openNotify; openNotify clears
     * it after the floating window step.
     */
    private boolean openSelfStart;

    /**
     * Offers the auto-start settings unless the user ticked the box on an earlier showing. Either
     * button saves the tick. No then calls onResume directly so openNotify runs at once, while
     * Agree opens the device's auto-start page through DeviceUtils.
     */
    private void openSelfStartDialog() {
        if (!FixMasterApp.getSpUtils().getBoolean("hide_selfstart_dialog", false)) {
            CommonDialog1 dialog = new CommonDialog1();
            dialog.setTitleStr(getString(R.string.self_start_for_receive_msg))
                    .setCheck(true)
                    .setCancelStr(getString(R.string.no)).setCancelRun(new Runnable() {
                @Override
                public void run() {
                    if (dialog.getIsCheck()) {
                        FixMasterApp.getSpUtils().putBoolean("hide_selfstart_dialog", true);
                    }
                    openSelfStart = true;
                    onResume();
                }
            });
            dialog.setSubmitStr(getString(R.string.agree)).setSubmitRun(new Runnable() {
                @Override
                public void run() {
                    if (dialog.getIsCheck()) {
                        FixMasterApp.getSpUtils().putBoolean("hide_selfstart_dialog", true);
                    }
                    DeviceUtils.jumpStartInterface(getContext());
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
        // Set whether or not the dialog was shown, so a suppressed dialog still lets the next
        // resume go on to openNotify.
        openSelfStart = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMsg(CloseFloatEvent event) {
        Log.e(TAG, "MainFragment2 ========onCloseMsg");
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMsg(OpenFloatEvent event) {
        Log.e(TAG, "MainFragment2 ========onOpenMsg");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListMsg(UpdateOrderListEvent event) {
        EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
    }

    /**
     * With notifications off, it asks first. Cancel goes on to the floating window; submit opens
     * this app's system details page and leaves openSelfStart set, so the next resume asks again.
     * With notifications on, it goes straight to the floating window and clears openSelfStart.
     */
    private void openNotify() {
        if (!PermissionUtils.isNotificationEnabled(getActivity())) {
            CommonDialog notifyDialog = new CommonDialog();
            notifyDialog.setTitleStr(getString(R.string.open_notify_permission));
            notifyDialog.setCancelRun(new Runnable() {
                @Override
                public void run() {
                    notifyDialog.dismiss();
                    if (getSuperActivity() != null) {
                        FloatWindowManager.getInstance().applyOrShowFloatWindow(getActivity());
                        openSelfStart = false;
                    }
                }
            });
            notifyDialog.setSubmitRun(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                        Intent intent = new Intent().setAction(SETTINGS_ACTION)
                                .setData(Uri.fromParts("package", FixMasterApp.getContext().getPackageName(), null));
                        getContext().startActivity(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent().setAction(SETTINGS_ACTION)
                                .setData(Uri.fromParts("package", FixMasterApp.getContext().getPackageName(), null));
                        getContext().startActivity(intent);
                    }
                }
            });
            notifyDialog.show(getFragmentManager(), "notifyDialog");
        } else {
            if (getSuperActivity() != null) {
                FloatWindowManager.getInstance().applyOrShowFloatWindow(getActivity());
                openSelfStart = false;
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseMsg(CloseMsgEvent event) {
        resetReceiveStatus();
    }

    /**
     * Same action string as Settings.ACTION_APPLICATION_DETAILS_SETTINGS; the package URI selects
     * this app's page.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";//跳转设置页面

    /**
     * Fetches the server's pending offers for the signed-in worker and converts each one to a
     * GeTuiOfferBean. It then merges them into AppGlobals.mData by id and posts GrabEvent. When no
     * worker id is stored, it returns without a request.
     */
    public void getRepairOrderList() {
        String repairman_id = AppGlobals.getUser().getRepairman_id();
        if (TextUtils.isEmpty(repairman_id)) {
            return;
        }
        FixController.getLooperOrderList(repairman_id, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    OrderLooper looper = response.getResult(OrderLooper.class);
                    List<OrderLooper.ListBean> list = looper.getList();
                    List<GeTuiOfferBean> offerList = new ArrayList<>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            OrderLooper.ListBean bean = list.get(i);
                            // Null entries are skipped, so offerList can be shorter than the
                            // server list.
                            if (bean == null) {
                                continue;
                            }
                            GeTuiOfferBean offerBean = new GeTuiOfferBean();
                            offerBean.setOrder_info(OrderLooper.ListBean.parseToOrderInfo(bean.getOrder_info()));
                            offerBean.setUser_info(OrderLooper.ListBean.parseToUserInfo(bean.getUser_info()));
                            offerBean.setDescribe(bean.getDescribe());
                            offerBean.setAction(bean.getAction());
                            offerBean.setImages(OrderLooper.ListBean.parseToImages(bean.getImages()));
                            offerBean.setTime(String.valueOf(bean.getTime()));
                            offerList.add(offerBean);
                        }
                    }
                    // The shared list is synced in two passes that keep the order of the entries
                    // it already holds. Example: local [A, B, C] and server [B, D]. The first pass
                    // drops A and C, leaving [B]. The second pass appends D, giving [B, D]. An
                    // empty or missing server list clears the shared list at once.
                    if (list == null || list.isEmpty()) {
                        AppGlobals.mData.clear();
                    } else {
                        for (int i = 0; i < AppGlobals.mData.size(); i++) {
                            Boolean temp = false;
                            for (int j = 0; j < offerList.size(); j++) {
                                GeTuiOfferBean bean1 = offerList.get(j);
                                BaseGeTui bean2 = AppGlobals.mData.get(i);
                                if (bean1.getId() == bean2.getId()) {
                                    temp = true;
                                }
                            }
                            if (!temp) {
                                AppGlobals.mData.remove(i);
                                // 移除后下标回退，避免跳过下一条
                                i--;
                            }
                        }
                        for (int i = 0; i < offerList.size(); i++) {
                            Boolean temp = false;
                            for (int j = 0; j < AppGlobals.mData.size(); j++) {
                                GeTuiOfferBean bean1 = offerList.get(i);
                                BaseGeTui bean2 = AppGlobals.mData.get(j);
                                if (bean1.getId() == bean2.getId()) {
                                    temp = true;
                                }
                            }
                            if (!temp) {
                                AppGlobals.mData.add(offerList.get(i));
                            }
                        }
                        Log.d(TAG, "offerList:getLooperOrderList " + offerList.size());
                        Log.d(TAG, "AppGlobals:getLooperOrderList " + AppGlobals.mData.size());
                    }

                    // Posted after every successful reply, whether or not the merge changed
                    // anything.
                    EventBus.getDefault().post(new GrabEvent());
                    Log.d(TAG, "run: updateGrabTabView 来自 getLooperOrderList");
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(FixMasterApp.getContext().getString(R.string.error_code) + e);
                Log.d(TAG, "onError: getLooperOrderList " + e);
            }
        });

    }


    /**
     * Shows a progress dialog, asks for the latest version for app type "4", and dismisses the
     * dialog in both callbacks. A failed reply, or a success that arrives after detach, only shows
     * the server message.
     */
    private void checkVersion() {
        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite_str));
        FixController.getVersion("4", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (response.isSuccessful() && getContext() != null) {
                    setAppVersion(response);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + e);
                Log.d(TAG, "onError: getVersion " + e);
            }
        });
    }

    private void setAppVersion(BaseResponse response) {
        final VersionBean newVersion = response.getResult(VersionBean.class);
        String versionName = AppUtils.getAppVersionName(getContext());//当前版本名称
        // Only a compareVersion result of 1 offers the update; every other result does nothing.
        switch (AppUtils.compareVersion(newVersion.getVersion(), versionName)) {
            case 1:
                CommonDialog dialog = new CommonDialog();
                dialog.setTitleStr(getString(R.string.check_update));
                dialog.setContent(getString(R.string.has_new_version_for_update));
                dialog.setCancelStr(getString(R.string.no_update));
                dialog.setSubmitStr(getString(R.string.update));
                dialog.setCancelRun(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
                dialog.setSubmitRun(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        // The browser opens the returned URL with ?app_type=4#update appended as
                        // text.
                        intent.setData(Uri.parse(newVersion.getUrl() + "?app_type=4#update"));
                        startActivity(intent);       // 设置跳转
                    }
                });
                dialog.show(getFragmentManager(), "updateDialog");
                break;
            default:
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_SHOW_MY_FRAGMENT) {
            if (isReciveOrder) {
                getRepairOrderList();
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMsg(OnRefeshListEvent event) {
        EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMsg(WxPayEvent event) {
        EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositMsg(DepositPayEvent event) {
    }

    private void initTablayout() {
        // Sets the tab strip to full width and 50 dp tall, then adds the grab and waiting-service
        // tabs with custom views that carry badges. Both child fragments are loaded, with index 0
        // shown.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(50));
        tab_layout.setLayoutParams(layoutParams);
        TabLayout.Tab tab0 = tab_layout.newTab().setCustomView(getTabView(0));
        TabLayout.Tab tab1 = tab_layout.newTab().setCustomView(getTabView(1));
        tab_layout.addTab(tab0);
        tab_layout.addTab(tab1);


        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String text = ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).getText().toString();
                Log.d(TAG, "onTabSelected: " + text);
                // currentPos is set before SelectEvent is posted, and a MAIN subscriber posted
                // from the main thread runs at once, so onMsgSelect sees the new position.
                currentPos = tab.getPosition();
                EventBus.getDefault().post(new SelectEvent(tab_layout, tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.println("TabLayout" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println("TabLayout" + tab.getPosition());
            }
        });

        mFragments[0] = new GrabOrderFragment();
        mFragments[1] = new ServiceOrderFragment();

        loadMultipleRootFragment(R.id.fl_content, 0, mFragments[0], mFragments[1]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(GrabListNumEvent event) {
        grabCont = event.num;
        updateCount(0);
    }

    /**
     * Builds one tab view. Position 0 is the grab tab and uses grabCont; any other position is the
     * service tab and uses serviceCount. A count of 0 or less hides the badge with INVISIBLE,
     * which keeps its space; a count of 3 shows "3".
     */
    private View getTabView(int position) {

        View tab_item = LayoutInflater.from(getContext()).inflate(R.layout.tob_item, null);
        TextView tab_text = (TextView) tab_item.findViewById(R.id.tab_text);
        if (position == 0) {
            tab_text.setText(getString(R.string.grab_order));
        } else {
            tab_text.setText(getString(R.string.wait_service));
        }
        TextView tab_num = (TextView) tab_item.findViewById(R.id.tab_num);
        if (position == 0) {
            if (grabCont <= 0) {
                tab_num.setVisibility(View.INVISIBLE);
            } else {
                tab_num.setVisibility(View.VISIBLE);
                tab_num.setText(grabCont + "");
            }

        } else {
            if (serviceCount <= 0) {
                tab_num.setVisibility(View.INVISIBLE);
            } else {
                tab_num.setVisibility(View.VISIBLE);
                tab_num.setText(serviceCount + "");
            }
        }
        return tab_item;
    }

    /**
     * Redraws one existing badge with the same rules as getTabView. It returns quietly when the
     * tab layout, the tab or its custom view is missing, as happens after the view has been
     * destroyed.
     */
    private void updateCount(int position) {
        if (tab_layout == null) {
            return;
        }
        if (tab_layout.getTabAt(position) == null) {
            return;
        }
        if (tab_layout.getTabAt(position).getCustomView() == null) {
            return;
        }
        TextView tab_num = (TextView) tab_layout.getTabAt(position).getCustomView().findViewById(R.id.tab_num);
        if (position == 0) {
            if (grabCont <= 0) {
                tab_num.setVisibility(View.INVISIBLE);
            } else {
                tab_num.setVisibility(View.VISIBLE);
                tab_num.setText(grabCont + "");
            }

        } else {
            if (serviceCount <= 0) {
                tab_num.setVisibility(View.INVISIBLE);
            } else {
                tab_num.setVisibility(View.VISIBLE);
                tab_num.setText(serviceCount + "");
            }
        }
    }

    @Override
    public void onScroll(int scrollY) {
        if (scrollY > top.getY()) {
            top_include.setVisibility(View.VISIBLE);
        } else {
            top_include.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws the toggle and saves the current flag, refreshes the grab badge, then tells the
     * server 0 with the coordinates held, even when they are empty. The reply does not change the
     * flag, and failures only show a toast.
     */
    public void resetReceiveStatus() {
        setOrderChangeView();
        updateCount(0);
        FixController.updateReceiveStatus("0", AppGlobals.getUser().getRepairman_id(), longitude, latitude, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!response.isSuccessful())
                    ToastUtils.show(response.getMsg());
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + e);
                Log.d(TAG, "onError: updateReceiveStatus " + e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(OnSwipeRefeshEvent event) {
        Log.d(TAG, "OnSwipeRefeshEvent:event.num  " + event.num);
        if (event.what == 0) {
            if (event.num == 1) {
                pageNum = 1;
            }

            currentPage = event.num;
            UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    index(AppGlobals.getUser().getRepairman_id(), currentPage + "");
                }
            }, 500);
        }

    }
}
