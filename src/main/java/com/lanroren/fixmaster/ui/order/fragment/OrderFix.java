/*
 * Shows one repair order's details to the repairman and drives its next step. initData reads the
 * order id from the arguments and getOrderInfo fetches the order; updateUI then fills the header,
 * description, materials, serial and bottom button views according to the repair status. The same
 * reload runs after a swipe refresh, after a successful arrival update, after a RefreshEvent, and
 * when a type-3 OrderRefreshEvent notification bar is tapped. Fields shared by these paths are
 * rec_id, refreshType (what a tap on the notification bar does) and the static progressDialog2,
 * whose visibility blocks overlapping loads. onCreateView registers the EventBus subscription and
 * onDestroyView removes it.
 */
package com.lanroren.fixmaster.ui.order.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.OrderDetailBean;
import com.lanroren.fixmaster.model.event.OrderRefreshEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.comment.CommentActivity;
import com.lanroren.fixmaster.ui.dialog.fragment.MapDialog;
import com.lanroren.fixmaster.ui.fix.FixActivity;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.LoadingDialog;
import com.lanroren.fixmaster.view.order.FixMaterialView;
import com.lanroren.fixmaster.view.order.OrderDescribeView;
import com.lanroren.fixmaster.view.order.OrderHeadView;
import com.lanroren.fixmaster.view.order.SerialView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFix extends BaseFragment {
    private static final String TAG = "OrderFix";
    Unbinder unbinder;
    @BindView(R.id.custom_head)
    OrderHeadView customHead;
    @BindView(R.id.describe)
    OrderDescribeView describe;
    @BindView(R.id.material)
    FixMaterialView material;
    @BindView(R.id.serial)
    SerialView serial;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txt_sum)
    TextView txtSum;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.toast_tv)
    TextView tvToast;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private LoadingDialog dialog;
    /**
     * Id of the order shown here. It comes from the REC_ID argument, every reload uses it, and
     * onMsg compares incoming events against it.
     */
    String rec_id;
    public static final String REC_ID = "rec_id";
    /**
     * Holds the same key string as REC_ID.
     */
    public static final String REC_ = "rec_id";
    /**
     * Action for a tap on the notification bar: -1 does nothing, 0 leaves the screen through
     * onBackPressed, and 1 reloads the order. onMsg sets it and initView resets it to -1.
     */
    private int refreshType = -1;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_orderfix;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super, so the @BindView fields are set before the
        // EventBus registration below can deliver events that touch tvToast or llNotification.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        // getArguments() returns null if the fragment was created without a bundle, and this line
        // then throws. The REC_ID argument is therefore required.
        rec_id = getArguments().getString(REC_ID);
        getOrderInfo(rec_id);
    }

    /**
     * Kept in a field so onDestroyView can remove this exact listener from the ViewTreeObserver.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @RequiresApi(api = 3)
    @Override
    public void initView() {
        super.initView();
        //设置滚动监听
        if(scrollView != null)
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(swipeLayout != null)
                {
                    // Refresh stays enabled only at scroll position 0. A downward drag in the
                    // middle of the content then scrolls the ScrollView instead of starting a
                    // refresh.
                    swipeLayout.setEnabled(scrollView.getScrollY() == 0);//设置是否允许刷新,当y值为0的时候刷新
                }
            }
        });
        // Reset on every view build so a recreated view does not carry over an action from an
        // earlier notification.
        refreshType = -1;
        llNotification.setVisibility(View.GONE);
        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is hidden before acting. refreshType keeps its value, but the bar cannot
                // be tapped again until onMsg shows it once more.
                llNotification.setVisibility(View.GONE);
                if(refreshType == 0)
                {
                    getActivity().onBackPressed();
                }else if(refreshType ==1)
                {
                    getOrderInfo(rec_id);
                }
            }
        });
    }

    @Override
    public void initTopBar() {
        getTopBar()
                .setTitle(R.string.order_detail)
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if(getSuperActivity() != null)
                            getActivity().onBackPressed();
                    }
                });

    }


    private void getOrderInfo(String rec_id) {
        // progressDialog2 is static and shared. While it is showing, a request is assumed to be in
        // flight and this call is dropped, so a swipe refresh or RefreshEvent that arrives during
        // a load does not reload.
        if(ProgressDialogUtil.progressDialog2 != null && ProgressDialogUtil.progressDialog2.isShowing()){
            Log.d(TAG, "getOrderInfo: progressDialog2 isShowing ");
            return;
        }
        // When no activity is attached, no dialog is shown, so the guard above will not block a
        // second call.
        if(getSuperActivity() != null)
            ProgressDialogUtil.setProgressDialog2(getActivity(), getString(R.string.please_waite));
        Log.d(TAG, "getOrderInfo: AppGlobals.getUser().getRepairman_id() "+AppGlobals.getUser().getRepairman_id());
        Log.d(TAG, "getOrderInfo: rec_id "+rec_id);
        // The numeric repairman id is turned into a String by concatenating it with an empty
        // string. CallBackFactory wraps the listener, which receives the parsed BaseResponse or an
        // error code.
        FixController.getOrderInfo(AppGlobals.getUser().getRepairman_id() + "", rec_id, CallBackFactory
                .getInstance(new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        Log.d(TAG, "onSuccess: getOrderInfo "+response.isSuccessful());
                        // The dismiss comes before the branch so the guard is released on success,
                        // on a server-side failure and, below, on a transport error.
                        ProgressDialogUtil.dismissProgressDialog2();
                        if (response.isSuccessful()) {
                            // The payload is parsed into an OrderDetailBean. updateUI then returns
                            // early if the views were unbound while the request was running.
                            OrderDetailBean bean = response.getResult(OrderDetailBean.class);
                            updateUI(bean);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        Log.d(TAG, "onError: getOrderInfo "+errorCode);
                        ProgressDialogUtil.dismissProgressDialog2();
                        // Once the fragment is detached there is no context to build the message,
                        // so only the dialog is dismissed.
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtils.show(getContext().getString(R.string.error_code) + errorCode);
                    }
                }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(OrderRefreshEvent event) {
        Log.d(TAG, "onMsg: OrderRefreshEvent 刷新 rec_id "+event.rec_id);
        Log.d(TAG, "onMsg: OrderRefreshEvent 当前的 rec_id "+rec_id);
        // equals is called on the event's id, so event.rec_id must be non-null. A null local
        // rec_id never matches. Events for other orders are ignored.
        if(event.rec_id .equals(rec_id))
        {
            //1 取消报价 2 取消订单 3 预约修改
            if(event.content_type.equals("1")) {
                // Content types 1 and 2, the cancelled offer and the cancelled order, set
                // refreshType 0 so a tap leaves the screen. Type 3, the changed appointment, sets
                // 1 so a tap reloads. Any other type changes nothing.
                tvToast.setText(getString(R.string.tips_tosat_cancel_offer));
                llNotification.setVisibility(View.VISIBLE);
                refreshType = 0;
            }
            else if(event.content_type.equals("2") ) {
                tvToast.setText(getString(R.string.tips_tosat_cancel_order));
                llNotification.setVisibility(View.VISIBLE);
                refreshType = 0;
            }
            else if(event.content_type.equals("3") ) {
                refreshType = 1;
                llNotification.setVisibility(View.VISIBLE);
                tvToast.setText(getString(R.string.order_refresh));
            }
        }
    }


    /**
     * Renders a loaded order. It expects bean and its user_info to be non-null and returns when
     * customHead is null, meaning the views are unbound.
     */
    private void updateUI(OrderDetailBean bean) {
        if (customHead == null) {
            return;
        }
        Log.d(TAG, "updateUI:OrderDetailBean " + bean.toString());
        // The phone number is built as "+" + nation code + "-" + mobile; for example, 852 and
        // 12345678 give "+852-12345678". The tool list is handed over as a Gson JSON string.
        customHead.setName(bean.getUser_info().getUser_name())
                .setPhone("+"+bean.getUser_info().getNation_code()+"-"+bean.getUser_info().getMobile())
                .setAddress(bean.getUser_info().getAddress())
                .setHead_img(bean.getUser_info().getHeadimg())
                .setToolList(new Gson().toJson(bean.getTool_list()))
                .openCustomStuff(bean.getUser_info().getUser_id());
        customHead.setCat_name(bean.getCat_name());
        // An empty remark skips the setter, so the header receives no remark value on this pass.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            customHead.setRemarks(bean.getRemark());
        }
        if (TextUtils.isEmpty(bean.getDescribe())) {
            describe.setTextGone();
        } else {
            describe.setDescribe(bean.getDescribe());
        }

        if (bean.getImages() == null || bean.getImages().isEmpty()) {
            describe.setImgGone();
        } else {
            describe.setImgs(bean.getImages());
        }
        // The whole description block is hidden only when both the text and the image list are
        // missing. Each part alone was already collapsed above.
        if(TextUtils.isEmpty(bean.getDescribe()) &&
                (bean.getImages() == null || bean.getImages().isEmpty()))
        {
            describe.setVisibility(View.GONE);
        }
        describe.updateUI();

        // The materials view is shown only for a non-empty list. It also receives the arrival
        // status, order type and repair status.
        if (bean.getMaterial_info() == null || bean.getMaterial_info().isEmpty()) {
            material.setVisibility(View.GONE);
        } else {
            material.setVisibility(View.VISIBLE);
            material.setData(bean.getMaterial_info(), bean.getMaterial_arrival_status(),bean.getOrder_type(),bean.getRepair_status());
        }

        // The total is passed through ViewUtils.to2Num and then suffixed with the localized yuan
        // string.
        txtSum.setText(ViewUtils.to2Num(bean.getTotal())+getContext().getString(R.string.yuan));
        serial.setSn(getString(R.string.sn) + bean.getOrder_sn());
        // Each timeline entry is written only when its timestamp string is non-empty.
        // getTimeString converts the stored value into a formatted date.
        if(!TextUtils.isEmpty(bean.getReceive_time())) {
            serial.setTime1(getString(R.string.taking_time) + getTimeString(bean.getReceive_time()));
        }
        if(!TextUtils.isEmpty(bean.getArrival_time())) {
            serial.setTime2(getString(R.string.reach_time2 )+ getTimeString(bean.getArrival_time()));
        }
        if(!TextUtils.isEmpty(bean.getFinish_time())) {
            serial.setTime3(getString(R.string.done_time) +getTimeString(bean.getFinish_time()));
        }
        if(!TextUtils.isEmpty(bean.getAppraise_time())) {
            serial.setTime4(getString(R.string.comment_time)+ getTimeString(bean.getAppraise_time()));
        }
        Log.d(TAG, "updateUI: "+bean.getRepair_status());
        //修理状态 0待出发（待到达） 1待修理（已到达）2已完成（待评价）3已评价 4待确认 5已取消 6待支付
        switch (bean.getRepair_status()) {
            // One branch per repair status, following the codes listed above. Each branch sets the
            // header label and picks between the simplified and traditional image by
            // FixMasterApp.isSimplified(), then sets the bottom button. A status outside 0–6 skips
            // all of this but still refreshes the views at the end.
            case 0:
                customHead.setOption_btn(getString(R.string.wait_reach))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_waiting_go_fixman:R.mipmap.pic_waiting_go_fixman_traditional);
                // The preset arrival time is written twice, once as the option description and
                // once as the appointment time line.
                if(!TextUtils.isEmpty(bean.getPreset_time())) {
                    customHead.setOption_describe(getString(R.string.appoint_reach_time)+ getTimeString(bean.getPreset_time()));
                }
                if(!TextUtils.isEmpty(bean.getPreset_time())) {
                    customHead.setAppoint_time(getString(R.string.appoint_reach_time)+ getTimeString(bean.getPreset_time()));
                }
                if(!TextUtils.isEmpty(bean.getPreset_repair_time())) {
                    customHead.setFinish_time(getString(R.string.preset_repair_time)+bean.getPreset_repair_time()+getString(R.string.hour));
                }

                // The call and map runnables capture this bean, so they use the contact data and
                // coordinates from the load that reached this branch.
                customHead.setRunCall(new Runnable() {
                            @Override
                            public void run() {
                                phone(bean.getUser_info().getMobile());
                            }
                        })
                        .setRunMap(new Runnable() {
                            @Override
                            public void run() {
                                // The coordinates are assigned to MapDialog's public fields before
                                // show. No dialog appears once the fragment is detached.
                                MapDialog dialog=new MapDialog();
                                dialog.longitude=bean.getUser_info().getLongitude();
                                dialog.latitude=bean.getUser_info().getLatitude();
                                if(getSuperActivity() != null)
                                    dialog.show(getActivity().getSupportFragmentManager(),"mapdialog");
                            }
                        })
                        .openClientBtn();
                // The "arrived" button is enabled and gets its listener only when
                // material_arrival_status is 2. Otherwise it is grayed out and disabled, and this
                // pass attaches no listener.
                txtSubmit.setText(getString(R.string.reach_house));
                //审核材料  0待申请 1待审核 2通过 3不通过
                if(bean.getMaterial_arrival_status() == 2)
                {
                    txtSubmit.setEnabled(true);
                    txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
                    txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
                    // The click reports arrival through updateOrderStatus, which reloads the order
                    // when it succeeds.
                    txtSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击“已到达”按钮  状态变为 为已到达状态
                            updateOrderStatus(bean.getRec_id());
                        }
                    });
                }else{
                    txtSubmit.setEnabled(false);
                    txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
                    txtSubmit.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
                }
                break;
            case 1:
                customHead.setOption_btn(getString(R.string.waite_fix))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_waiting_fix_fixman:R.mipmap.pic_waiting_fix_fixman_traditional);
                // Only a null check is made here, unlike the isEmpty checks elsewhere, so an empty
                // arrival_time still writes the planned duration line.
                if (bean.getArrival_time() != null) {
                    customHead.setOption_describe(getString(R.string.pre_fix_duration)
                            + bean.getPreset_repair_time()+getString(R.string.hour));
                }
                txtSubmit.setText(R.string.fix_success);
                txtSubmit.setEnabled(false);
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.txt_999999));

                break;
            case 2:
                customHead.setOption_btn(getString(R.string.done))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_done_fixman:R.mipmap.pic_done_fixman_traditional);
                if(!TextUtils.isEmpty(bean.getPractical_repair_time())) {
                    // The actual repair time is formatted by TimeUtils.getTimeLongStr into the %s
                    // slot of the string resource. The planned time below is inserted as given.
                    customHead.setOption_describe(String.format(getString(R.string.practical_repair_time_s),
                            TimeUtils.getTimeLongStr(bean.getPractical_repair_time())));
                }
                if(!TextUtils.isEmpty(bean.getPreset_repair_time())) {
                    customHead.setOption_describe2(String.format(getString(R.string.plan_fix_time_s), bean.getPreset_repair_time()));
                }
                txtSubmit.setText(R.string.comment_customer);
                txtSubmit.setEnabled(true);
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
                // Rating the customer is the only action once the repair is done. The click hands
                // the order id to beginComment.
                txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beginComment(bean.getRec_id());
                    }
                });

                break;
            case 3:
                customHead.setOption_btn(getString(R.string.commented))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_comment_fixman:R.mipmap.pic_comment_fixman_traditional);
                if (bean.getAppraise_time() != null) {
                    // Performs the same conversion as getTimeString, written inline.
                    customHead.setOption_describe(getString(R.string.comment_time) + TimeUtils.milliseconds2String(TimeUtils.stringTolong(bean.getAppraise_time()), TimeUtils.DEFAULT_SDF));
                }
                txtSubmit.setText(getString(R.string.commented));
                // INVISIBLE hides the button but keeps its layout space, unlike status 5, which
                // uses GONE and removes it from the layout.
                txtSubmit.setVisibility(View.INVISIBLE);
                txtSubmit.setEnabled(false);
                break;
            // Like status 0, this fills the contact, map and time lines, but the bottom button is
            // always disabled and gets no new listener.
            case 4:
                customHead.setOption_btn(getString(R.string.waite_confirm))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_confirming_fixman:R.mipmap.pic_confirming_fixman_traditional);
                if(!TextUtils.isEmpty(bean.getPreset_time())) {
                    customHead.setOption_describe(getString(R.string.appoint_reach_time)+ getTimeString(bean.getPreset_time()));
                }

                if(!TextUtils.isEmpty(bean.getPreset_time())) {
                    customHead.setAppoint_time(getString(R.string.appoint_reach_time)+ getTimeString(bean.getPreset_time()));
                }
                if(!TextUtils.isEmpty(bean.getPreset_repair_time())) {
                    customHead.setFinish_time(getString(R.string.pre_fix_duration) + bean.getPreset_repair_time()+getString(R.string.hour));
                }

                customHead.setRunCall(new Runnable() {
                            @Override
                            public void run() {
                                phone(bean.getUser_info().getMobile());
                            }
                        })
                        .setRunMap(new Runnable() {
                            @Override
                            public void run() {
                                MapDialog dialog=new MapDialog();
                                dialog.longitude=bean.getUser_info().getLongitude();
                                dialog.latitude=bean.getUser_info().getLatitude();
                                if(getSuperActivity() != null)
                                    dialog.show(getActivity().getSupportFragmentManager(),"mapdialog");
                            }
                        })
                        .openClientBtn();
                txtSubmit.setEnabled(false);
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
                break;


            case 5:
                customHead.setOption_btn(getString(R.string.has_canceled))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_cancel:R.mipmap.pic_cancel_traditional);
                // The cancel time is inserted into the %s slot of the cancel-time string resource.
                if(!TextUtils.isEmpty(bean.getCancel_time())) {
                    customHead.setOption_describe(String.format(getString(R.string.cancel_order_time_s) , getTimeString(bean.getCancel_time())));
                }

                if(!TextUtils.isEmpty(bean.getPreset_repair_time())) {
                    customHead.setFinish_time(getString(R.string.pre_fix_duration) + bean.getPreset_repair_time()+getString(R.string.hour));
                }
                // GONE removes the button and the space it takes from the layout for a cancelled
                // order.
                txtSubmit.setVisibility(View.GONE);

                break;

            // The listener is always attached, but the button is enabled only when
            // material_arrival_status is 2, so a disabled button ignores taps.
            case 6://待支付
                customHead.setOption_btn(getString(R.string.waite_fix))
                        .setOption_img(FixMasterApp.getInstance().isSimplified()?R.mipmap.pic_waiting_fix_fixman:R.mipmap.pic_waiting_fix_fixman_traditional);
                if (bean.getArrival_time() != null) {
                    customHead.setOption_describe(getString(R.string.pre_fix_duration)
                            + bean.getPreset_repair_time()+getString(R.string.hour));
                }
                txtSubmit.setText(R.string.fix_success);
                txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order total goes into the static AppGlobals.income before
                        // FixActivity starts. The pay amount and payment type travel as extras.
                        AppGlobals.income = bean.getTotal();
                        beginFix(bean.getRec_id(),bean.getPay_amount(),bean.getPayment());
                    }
                });
                if(bean.getMaterial_arrival_status() != 2) {
                    txtSubmit.setEnabled(false);
                    txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
                    txtSubmit.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
                }else{
                    txtSubmit.setEnabled(true);
                    txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
                    txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                break;

        }
        // Runs after every branch, including an unknown status, so both views refresh with
        // whatever the setters above supplied.
        customHead.updateUI();
        serial.updateUI();
    }



    /**
     * Starts FixActivity with the order id under REC_ID, the amount under "price" and the payment
     * type under "payment". Nothing starts if the fragment is detached.
     */
    private void beginFix(String rec_id,String price,int payment) {
        if(getSuperActivity() != null)
            getActivity().startActivity(new Intent(getActivity(), FixActivity.class)
                .putExtra(REC_ID,rec_id)
                .putExtra("price",price)
                .putExtra("payment",payment));
    }

    /**
     * Reports arrival for rec_id and reloads the order on success. A server-side failure shows the
     * message and leaves the screen unchanged.
     */
    private void updateOrderStatus(final String rec_id) {
        if(getSuperActivity() != null)
            ProgressDialogUtil.setProgressDialog2(getActivity(), getString(R.string.please_waite));
        FixController.updateOrderStatus(rec_id, AppGlobals.getUser().getRepairman_id(),
                new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The dismiss has to come before getOrderInfo. That method returns
                        // immediately while progressDialog2 is showing, so the reload would
                        // otherwise be dropped.
                        ProgressDialogUtil.dismissProgressDialog2();
                        if (response.isSuccessful()) {
                            getOrderInfo(rec_id);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ProgressDialogUtil.dismissProgressDialog2();
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtils.show(getContext().getString(R.string.error_code)
                                + error);
                    }
                });
    }


    /**
     * Uses TimeUtils.stringTolong to parse the value, then formats it with TimeUtils.DEFAULT_SDF.
     * The local stringTolong below is not used for this.
     */
    private String getTimeString(String s) {
        return TimeUtils.milliseconds2String(TimeUtils.stringTolong(s), TimeUtils.DEFAULT_SDF);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     */
    public void phone(String phone) {
        //用intent启动拨打电话
        call(Intent.ACTION_DIAL, phone);
    }

    /**
     * Reads the trimmed text as seconds and returns milliseconds; for example, "1600" gives
     * 1600000. Text that is not a number is logged and yields 0, while a null argument throws on
     * trim().
     */
    private long stringTolong(String s) {
        long seconds = 0;
        try {
            seconds = Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return seconds * 1000;
    }

    /**
     * The order id reaches CommentActivity through the static AppGlobals.rec_id, not an Intent
     * extra, so it is assigned before the activity starts.
     */
    private void beginComment(String recid) {
        AppGlobals.rec_id = recid;
        if(getSuperActivity() != null)
            getActivity().startActivity(new Intent(getActivity(), CommentActivity.class));
    }

    /**
     * A null or blank number returns without starting anything. Otherwise the trimmed number is
     * wrapped in a tel: URI for the given action.
     */
    private void call(String controlVar, String phone) {
        //如果电话为空时，不执行呼叫动作
        if (phone == null || phone.trim().length() <= 0) {
            return;
        }
        //构造intent对象，
        Intent myIntentDial = new Intent(controlVar, Uri.parse("tel:" + phone.trim()));
        //启动该intent
        startActivity(myIntentDial);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A ViewTreeObserver that is no longer alive throws if it is used, so removal happens only
        // while isAlive() is true.
        if (scrollView != null && scrollListener != null && scrollView.getViewTreeObserver().isAlive()) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        // Once unbind runs, every @BindView field is null. The EventBus unregister that follows
        // stops events from reaching a fragment that has no views.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is installed again on each resume, replacing the previous one. The spinner
        // stops after a fixed 1000 ms whether or not the request has finished, and the reload
        // itself may be dropped by the progress-dialog guard.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //1秒后停止刷新动画
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be unbound before the delayed runnable fires, so
                        // swipeLayout is checked first.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
                getOrderInfo(rec_id);
                // Hiding the bar does not reset refreshType. The value stays until the next onMsg
                // or view rebuild.
                llNotification.setVisibility(View.GONE);
                Log.d(TAG, "onRefresh: getOrderInfo 3");
            }
        });
    }

    /**
     * Only delegates to the base class and adds no behavior.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsg(RefreshEvent event) {
        Log.d(TAG, "onRefreshMsg: getOrderInfo 1 rec_id "+rec_id);
        // The reload is skipped while no order id is known. Otherwise it runs 500 ms later on a
        // Handler for the current thread, which is the main thread because of the subscription's
        // threadMode.
        if (rec_id != null && !rec_id.isEmpty()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getOrderInfo(rec_id);
                        }
                    }, 500);
        }
    }

}
