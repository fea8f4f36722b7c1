/*
 * Shows the details of one pushed repair offer and lets the repairman accept or ignore it. The
 * offer arrives as a sticky JumpEvent once the views are bound and the fragment registers on
 * EventBus; onJump records order_id and fills the views through updateUI. updateUI also starts a
 * one-second handler loop that checks the shared offer list AppGlobals.mData and leaves the screen
 * once that offer's repair time has passed. Accepting, after any server answer, or ignoring
 * removes matching entries from AppGlobals.mData, posts events so other screens refresh, then
 * finishes the activity.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.bean.IgnoreItemBean;
import com.lanroren.fixmaster.model.bean.OrderDetailBean;
import com.lanroren.fixmaster.model.event.GeTuiEvent;
import com.lanroren.fixmaster.model.event.GrabEvent;
import com.lanroren.fixmaster.model.event.GrabListNumEvent;
import com.lanroren.fixmaster.model.event.JumpEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.sql.IgnoreListUtil;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.setting.CustomStuffActivity;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.order.OrderDescribeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTakingOfferDetail extends BaseFragment {
    private static final String TAG = "OrderTakingOfferDetail";
    @BindView(R.id.img_cover)
    CircularImageView imgCover; //客户头像
    @BindView(R.id.txt_client_name)
    TextView txtClientName; //客户姓名
    @BindView(R.id.txt_client_phone)
    TextView txtClientPhone; //客户电话
    @BindView(R.id.txt_client_describe)
    TextView txtClientDescribe; //客户地址
    @BindView(R.id.ll_client)
    LinearLayout llClient;
    @BindView(R.id.txt_plan)
    TextView txtPlan; //服务
    @BindView(R.id.txt_price)
    TextView txtPrice; //价格
    @BindView(R.id.txt_finish_time)
    TextView txtFinishTime; //完成时间
    @BindView(R.id.describe)
    OrderDescribeView describe; //订单详情描述
    @BindView(R.id.txt_ignore)
    TextView txtIgnore; //忽略按钮
    @BindView(R.id.txt_order_taking)
    TextView txtSubmit;//接单提交按钮
    @BindView(R.id.input_custom_rl)
    RelativeLayout custom_rl;
    /**
     * Set in onCreateView and released in onDestroyView, after EventBus is unregistered.
     */
    Unbinder unbinder;
    /**
     * Kept for string lookups and toasts inside click and network callbacks; stays null until the
     * fragment is attached.
     */
    private Context context;
    /**
     * Set in initView and used only by ignore to store ignored offers.
     */
    private IgnoreListUtil util;
    /**
     * Set by onJump before updateUI runs, so the timer and both buttons read a value already
     * filled in.
     */
    private String order_id;

    /**
     * Both onAttach overloads store the context, so the field is set whichever one the framework
     * invokes.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_ordertakingdetail;
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.order_detail)
                .setBackImage(R.mipmap.nav_icon_back_black)
                .setRightImage(0)
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        // The back arrow acts only while getSuperActivity is non-null.
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
        getTopBar().onRightClick(null);
    }

    @Override
    public void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before registering, because a sticky JumpEvent is delivered during
        // register and onJump writes straight into these views.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // The row is shown at once, but its click listener is attached only in updateUI.
        custom_rl.setVisibility(View.VISIBLE);
        util = IgnoreListUtil.getInstant(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the sticky JumpEvent keeps it from being delivered again to later
        // registrations; unregistering comes before unbind so no event reaches nulled views.
        EventBus.getDefault().removeStickyEvent(JumpEvent.class);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJump(JumpEvent event) {
        // The cast requires event.object to be a GeTuiOfferBean; any other type throws
        // ClassCastException.
        GeTuiOfferBean bean = (GeTuiOfferBean) event.object;
        LogUtils.d(TAG, new Gson().toJson(bean));
        order_id = bean.getOrder_info().getOrder_id();
        updateUI(bean);
    }

    /**
     * Fills every view from the offer, rebuilds the image list for the description view, starts
     * the expiry loop and wires both buttons to the current order_id.
     */
    public void updateUI(final GeTuiOfferBean bean) {
        LogUtils.d(TAG, new Gson().toJson(bean));
        txtClientName.setText(bean.getUser_info().getUser_name());
        // Joins nation code and mobile as plus, code, dash, number; code 44 and mobile 123456 give
        // "+44-123456" inside the phone_s pattern.
        txtClientPhone.setText(String.format(context.getString(R.string.phone_s), "+"+bean.getUser_info().getNation_code()+"-"+bean.getUser_info().getMobile()));
        txtClientDescribe.setText(String.format(context.getString(R.string.address_s), bean.getUser_info().getAddress()));
        txtPlan.setText(bean.getOrder_info().getCat_name());
        txtPrice.setText(ViewUtils.to2Num(bean.getOrder_info().getService_fee()) + context.getString(R.string.yuan));

        custom_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than an activity.
                Intent intent = new Intent(context, CustomStuffActivity.class);
                intent.putExtra("user_id", bean.getUser_info().getUser_id());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FixMasterApp.getContext().startActivity(intent);
            }
        });

        if (getSuperActivity() != null) {
            ImageLoader.into(getActivity(), bean.getUser_info().getHeadimg(), imgCover);
        }

        // When the repair time is empty the finish-time view keeps its layout text.
        if (!TextUtils.isEmpty(bean.getOrder_info().getRepair_time())) {
            txtFinishTime.setText(getTimeStr(bean.getOrder_info().getRepair_time()));
        }

        if (TextUtils.isEmpty(bean.getDescribe())) {
            describe.setTextGone();
        } else {
            describe.setDescribe(bean.getDescribe());
        }

        if (bean.getImages() != null && !bean.getImages().isEmpty()) {
            List<GeTuiOfferBean.ImagesBean> images = bean.getImages();
            // Images are copied into OrderDetailBean.ImagesBean because setImgs takes that type;
            // only the source and thumb paths carry over.
            List<OrderDetailBean.ImagesBean> list = new ArrayList<>();
            for (GeTuiOfferBean.ImagesBean imagesBean : images) {
                OrderDetailBean.ImagesBean bean1 = new OrderDetailBean.ImagesBean();
                bean1.setSource_path(imagesBean.getSource_path());
                bean1.setThumb_path(imagesBean.getThumb_path());
                list.add(bean1);
            }
            describe.setImgs(list);
        } else {
            describe.setImgGone();
        }
        // The whole description block is hidden only when both text and images are missing;
        // otherwise the branches above hide just the empty part.
        if (TextUtils.isEmpty(bean.getDescribe()) && (bean.getImages() == null || bean.getImages().isEmpty())) {
            describe.setVisibility(View.GONE);
        }
        describe.updateUI();
        Long initTime = Long.parseLong(bean.getTime());
        Long curTime = System.currentTimeMillis();
        // The first expiry check runs one second after the details are shown; case 0 of the
        // handler then reschedules itself.
        getmHander.sendEmptyMessageDelayed(0, 1000);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the fragment has a context does nothing.
                if (context == null) {
                    return;
                }
                receiveOrder(order_id);
            }
        });
        txtIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignore(order_id);
            }
        });
    }

    /**
     * Message 0 runs cancelData and queues itself again one second later, so it repeats until
     * messages are removed; message 1 removes every pending message.
     */
    private Handler getmHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    cancelData(order_id);
                    getmHander.sendEmptyMessageDelayed(0,1000);
                    break;
                case 1:
                    getmHander.removeCallbacksAndMessages(null);
                    break;
            }
            return false;
        }
    });
    /**
     * Repair_time is in seconds, as in the grab list. initCancelTakingOrderRun runs whenever
     * timeComposion returns true for the matching entry. Entries with a null repair time are
     * skipped.
     */
    private void cancelData(String id) {
        // Each entry is cast to GeTuiOfferBean, so every item in AppGlobals.mData must be of that
        // type.
        for (int i = 0; i < AppGlobals.mData.size(); i++) {
            GeTuiOfferBean msgBean = (GeTuiOfferBean) AppGlobals.mData.get(i);
            if (id.equals(msgBean.getOrder_info().getOrder_id())) {
                String curtime = TimeUtils.getCurTimeString();
                String endtime = msgBean.getOrder_info().getRepair_time();
                if(endtime != null){
                    // The stored seconds are turned into milliseconds and then into text; a repair
                    // time of 90 becomes 90000 ms before formatting.
                    String time =  TimeUtils.milliseconds2String(stringTolong(endtime));
                    if(timeComposion(time , curtime)){
                        initCancelTakingOrderRun(id);
                    }
                }
            }
        }

    }

    /**
     * Removes entries whose numeric id equals id, posts GeTuiEvent so offer lists refresh, then
     * backs out of the screen; Integer.parseInt throws NumberFormatException on a non-numeric id.
     */
    private void initCancelTakingOrderRun(String id) {
        for (int i = 0; i < AppGlobals.mData.size(); i++) {
            if (AppGlobals.mData.get(i).getId() == Integer.parseInt(id)) {
                AppGlobals.mData.remove(i);
            }
        }
        EventBus.getDefault().post(new GeTuiEvent());
        getActivity().onBackPressed();
    }

    /**
     * Goes through TimeUtils.stringTolong, not the local seconds converter below, and formats the
     * result with DEFAULT_SDF.
     */
    private String getTimeStr(String repair_time) {
        SimpleDateFormat format = TimeUtils.DEFAULT_SDF;
        return TimeUtils.milliseconds2String(TimeUtils.stringTolong(repair_time), format);
    }

    /**
     * Converts seconds to milliseconds, so "120" gives 120000; non-numeric text throws
     * NumberFormatException.
     */
    private long stringTolong(String time) {
        return Long.parseLong(time) * 1000;
    }


    /**
     * Sends the order id and the logged-in repairman's id with two empty strings; onError only
     * shows a toast and keeps the screen open.
     */
    private void receiveOrder(final String order_id) {
        FixController.receiveOrder(order_id, AppGlobals.getUser().getRepairman_id(),"","",new RetrofitListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                if (result.isSuccessful()) {
                    CommonBean commonBean = result.getResult(CommonBean.class);
                    // The returned rec_id is stored globally, and RefreshEvent 10005 tells
                    // subscribers to reload.
                    AppGlobals.rec_id = commonBean.getRec_id();
                    RefreshEvent event = new RefreshEvent();
                    event.which = 10005;
                    EventBus.getDefault().post(event);
                    ToastUtils.show(context.getString(R.string.take_order_success));
                    for (int i = 0; i < AppGlobals.mData.size(); i++) {
                        BaseGeTui msgbean = AppGlobals.mData.get(i);
                        if (msgbean.getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(i);
                        }
                    }
                    EventBus.getDefault().post(new GeTuiEvent());
                } else {
                    // A non-successful answer is shown as the order already taken; GeTuiEvent 3
                    // carries the order id before the entry is removed and a plain GeTuiEvent
                    // follows.
                    ToastUtils.show(context, context.getString(R.string.has_be_grab));
                    GeTuiEvent event = new GeTuiEvent();
                    event.which = 3;
                    event.object = order_id;
                    EventBus.getDefault().post(event);
                    for (int i = 0; i < AppGlobals.mData.size(); i++) {
                        BaseGeTui msgbean = AppGlobals.mData.get(i);
                        if (msgbean.getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(i);
                        }
                    }
                    EventBus.getDefault().post(new GeTuiEvent());
                }
                Log.d(TAG, "onSuccess: getActivity() == null    "+(getActivity()==null? "yes" : "no"));
                Log.d(TAG, "onSuccess: context == null    "+(context==null? "yes" : "no"));
                // The activity is finished after either answer, but only while the fragment is
                // still attached.
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(context.getString(R.string.error_code) + msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the handler stops the repeating check, so no tick runs cancelData after the
        // fragment is destroyed.
        getmHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Returns true only when cur is at least one whole second after end. The difference is
     * truncated toward zero, so cur 500 ms after end gives 0 and returns false. Both strings are
     * parsed with DEFAULT_SDF, so precision is limited to that format, and a parse failure returns
     * false.
     */
    private Boolean timeComposion(String end, String cur){
        try {
            SimpleDateFormat format = TimeUtils.DEFAULT_SDF;
            Date endDate = null;
            endDate = format.parse(end);
            Date curDate = format.parse(cur);
            long e = endDate.getTime();
            long c = curDate.getTime();
            long diff = (long)((e-c)/1000);
            int i = (int)diff;
            if(i<0){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Matches entries by comparing the id as text with order_id; each match is saved with its
     * order id, offer time and current time, then removed from the shared list.
     */
    private void ignore(String order_id) {
        List<? extends BaseGeTui> list = AppGlobals.mData;
        for (int i = 0; i < list.size(); i++) {
            // The cast happens before the id test, so every entry must be a GeTuiOfferBean, not
            // just the matching one.
            GeTuiOfferBean bean = (GeTuiOfferBean) list.get(i);
            if (TextUtils.equals(list.get(i).getId() + "", order_id)) {
                IgnoreItemBean ignoreItemBean = new IgnoreItemBean(bean.getOrder_info().getOrder_id(), bean.getTime(), TimeUtils.getCurTimeString());
                util.setIgnoreData(ignoreItemBean);
                AppGlobals.mData.remove(i);
            }
        }
        Log.d(TAG, "run: updateGrabTabView 来自 ignore");
        EventBus.getDefault().post(new GrabEvent());
        // The event carries the list size after removal so the grab tab count can update.
        EventBus.getDefault().post(new GrabListNumEvent(AppGlobals.mData.size()));
        getActivity().finish();
    }

}
