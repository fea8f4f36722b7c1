/*
 * Shows one repair order to the repairman: the order id is read from the fragment arguments and
 * `getOrderInfo` fetches the order, then `updateUI` rebuilds the header, material list,
 * description, serial/time block, price block and bottom buttons from the returned
 * `OrderDetailBean`. The buttons, and which blocks are shown, depend on the bean's repair status.
 * EventBus events either show a tappable banner (`OrderRefreshEvent`) or reload directly
 * (`RefreshEvent`), and `refreshType` links the banner to what a tap does. The bottom actions lead
 * to the quote screen, the comment screen, a payment confirmation fragment, an order transfer or a
 * status update. Status updates reload the order; a transfer leaves the screen.
 */
package com.lanroren.fixmaster.ui.order.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.lanroren.fixmaster.model.event.OnSwipeRefeshEvent;
import com.lanroren.fixmaster.model.event.OrderRefreshEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.model.event.UpdateOrderListEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.comment.CommentActivity;
import com.lanroren.fixmaster.ui.dialog.fragment.MapDialog;
import com.lanroren.fixmaster.ui.main.fragment.ConfirmMoneyFragment;
import com.lanroren.fixmaster.ui.offer.OfferActivity;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.CommonDialog1;
import com.lanroren.fixmaster.view.LoadingDialog;
import com.lanroren.fixmaster.view.order.OrderDescribeView;
import com.lanroren.fixmaster.view.order.OrderHeadView;
import com.lanroren.fixmaster.view.order.OrderMaterialView;
import com.lanroren.fixmaster.view.order.PriceView;
import com.lanroren.fixmaster.view.order.SerialView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class OrderOffer extends BaseFragment {
    private static final String TAG = "OrderOffer";
    @BindView(R.id.custom_head)
    OrderHeadView customHead;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.describe)
    OrderDescribeView describe;
    @BindView(R.id.serial)
    SerialView serial;
    @BindView(R.id.price)
    PriceView price;
    /**
     * Argument key under which the caller passes the order id that `initData` reads.
     */
    public static final String REC_ = "rec_id";
    public static final String CAT_ = "cat";
    @BindView(R.id.txt_sum)
    TextView txtSum;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.txt_supply)
    TextView txtSupply;

    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.toast_tv)
    TextView tvToast;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    Unbinder unbinder;

    /**
     * Id of the order on screen; every reload (swipe, banner tap, events, status update) fetches
     * it again.
     */
    String rec_id;

    /**
     * What a tap on the notification banner does: -1 nothing, 0 leave the screen, 1 reload the
     * order. It is reset to -1 in `initView` and set by `onMsg`.
     */
    private int refreshType = -1;

    /**
     * Loading dialog shown only while a transfer request runs; kept in a field so the callback can
     * dismiss it.
     */
    private LoadingDialog dialog;

    /**
     * Held so the same listener instance can be removed from the view tree observer in
     * `onDestroyView`.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_orderoffer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from `provideContentViewId`; the views are then
        // bound, so the `@BindView` fields are usable only after this line.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration is paired with the unregister in `onDestroyView`, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void initData() {
        // Without arguments no id is known and nothing is loaded, leaving the layout unfilled.
        if (getArguments() != null) {
            rec_id = getArguments().getString(REC_);
            getOrderInfo(rec_id);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void initView() {
        super.initView();
        refreshType = -1;
        llNotification.setVisibility(View.GONE);
        // The banner hides itself on tap and then acts on `refreshType`. For example, after a
        // content type "3" event `refreshType` is 1, so the tap reloads the order in place. Types
        // "1" and "2" set it to 0, so the tap backs out of the screen.
        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llNotification.setVisibility(View.GONE);
                if (refreshType == 0) {
                    getActivity().onBackPressed();
                } else if (refreshType == 1) {
                    getOrderInfo(rec_id);
                }

            }
        });
        if (scrollView != null) {
            // Pull-to-refresh is enabled only while the scroll view is at its very top (scrollY ==
            // 0). This keeps a downward drag in the middle of the content scrolling the page
            // instead of starting a refresh.
            scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipeLayout != null) {
                        swipeLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            };
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after a fixed 1000 ms, whether or not the request has
                // finished; the progress dialog from `getOrderInfo` covers the actual wait.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
                llNotification.setVisibility(View.GONE);
                getOrderInfo(rec_id);
            }
        });
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.order_detail).onBackClick(new Runnable() {
            @Override
            public void run() {
                // Backing out is skipped when the fragment is no longer attached to its host
                // activity.
                if (getSuperActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 订单更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(OrderRefreshEvent event) {

        Log.d(TAG, "onMsg: OrderRefreshEvent 刷新 rec_id " + event.rec_id);
        Log.d(TAG, "onMsg: OrderRefreshEvent 当前的 rec_id " + rec_id);
        // Events for other orders are ignored. Each of the three handled content types shows the
        // banner with its own message and sets what a tap on it will do. Any other content type
        // changes nothing.
        if (event.rec_id.equals(rec_id)) {
            if (event.content_type.equals("1")) {
                tvToast.setText(getString(R.string.tips_tosat_cancel_offer));
                llNotification.setVisibility(View.VISIBLE);
                refreshType = 0;
            } else if (event.content_type.equals("2")) {
                tvToast.setText(getString(R.string.tips_tosat_cancel_order));
                llNotification.setVisibility(View.VISIBLE);
                refreshType = 0;
            } else if (event.content_type.equals("3")) {
                tvToast.setText(getString(R.string.order_refresh));
                llNotification.setVisibility(View.VISIBLE);
                refreshType = 1;
            }
        }
    }

    /**
     * Loads the order and, on success, redraws the whole screen through `updateUI`. Only status
     * 40000 counts as success; any other status shows the server message as a toast, and the
     * screen keeps its old content.
     */
    private void getOrderInfo(String rec_id) {
        // The progress dialog needs an activity, so it is only shown when the fragment is
        // attached. The dismiss calls in both callbacks run either way.
        if (getSuperActivity() != null) {
            ProgressDialogUtil.setProgressDialog2(getActivity(), getString(R.string.please_waite));
        }

        FixController.getOrderInfo(AppGlobals.getUser().getRepairman_id() + "", rec_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (response.getStatus() == 40000) {
                    // Each successful load also tells the order list to refresh, so it stays in
                    // step with the detail shown here.
                    EventBus.getDefault().post(new UpdateOrderListEvent());
                    OrderDetailBean bean = response.getResult(OrderDetailBean.class);
                    Log.d(TAG, "onSuccess: " + bean.getRepair_status());
                    // ButterKnife nulls the bound fields on unbind, so a null header means the
                    // view was destroyed while the request ran, and the UI update is skipped.
                    if (customHead != null) {
                        updateUI(bean);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                ProgressDialogUtil.dismissProgressDialog2();
                // The error toast needs a context, which is gone once the fragment is detached.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + errorMsg);
                }
            }
        }));
    }

    /**
     * Rebuilds every section from one bean. The shared parts (header, materials, description,
     * serial and sum) are always set. The switch then picks the status-specific header text and
     * image, the price block and the bottom button actions. Header and serial only redraw at the
     * end through their `updateUI` calls, so the setters before them just stage values.
     */
    private void updateUI(final OrderDetailBean bean) {
        if (llMaterial != null) {
            // Material views from an earlier load are removed first; without this each reload
            // would append a second copy of the list.
            llMaterial.removeAllViews();
        }
        // The phone is shown as "+" plus nation code, "-", then the mobile number, e.g. code 86
        // and mobile 13800000000 give "+86-13800000000". The tool list is handed over as a JSON
        // string made by Gson.
        customHead.setName(bean.getUser_info().getUser_name())
                .setPhone("+" + bean.getUser_info().getNation_code() + "-" + bean.getUser_info().getMobile())
                .setAddress(bean.getUser_info()
                        .getAddress()).setHead_img(bean.getUser_info().getHeadimg())
                .setToolList(new Gson().toJson(bean.getTool_list()))
                .openCustomStuff(bean.getUser_info().getUser_id());
        customHead.setCat_name(bean.getCat_name());

        if (bean.getMaterial_info() != null && !bean.getMaterial_info().isEmpty()) {
            // One view per material item, added at index i so on-screen order matches list order.
            // Each starts expanded, with its close button hidden.
            for (int i = 0; i < bean.getMaterial_info().size(); i++) {
                OrderMaterialView view = new OrderMaterialView(getActivity());
                view.setMaterialBean((OrderDetailBean.MaterialInfoBean) bean.getMaterial_info().get(i));
                view.closeBtn();
                view.setVisible(true);
                llMaterial.addView(view, i);

            }
            // The first material view acts as the toggle for the rest. Tapping it flips its own
            // visible flag and shows or hides children 1 to n-1 together, so with three items a
            // tap hides items two and three and the next tap shows them again.
            final OrderMaterialView orderMaterialView = (OrderMaterialView) llMaterial.getChildAt(0);
            orderMaterialView.setClickListener(new Runnable() {
                @Override
                public void run() {
                    if (orderMaterialView.isVisible()) {
                        orderMaterialView.setVisible(false);
                        if (llMaterial.getChildCount() > 0) {
                            for (int i = 1; i < llMaterial.getChildCount(); i++) {
                                llMaterial.getChildAt(i).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        orderMaterialView.setVisible(true);
                        if (llMaterial.getChildCount() > 0) {
                            for (int i = 1; i < llMaterial.getChildCount(); i++) {
                                llMaterial.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
            });
        }
        // Text and images are hidden one by one, and the whole description block is hidden only
        // when both are missing.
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
        if (TextUtils.isEmpty(bean.getDescribe()) && (bean.getImages() == null || bean.getImages().isEmpty())) {
            describe.setVisibility(View.GONE);
        }
        describe.updateUI();
        // The taking and quote time rows are only filled when the server sent those times;
        // otherwise the serial view keeps whatever it had.
        serial.setSn(getString(R.string.sn) + bean.getOrder_sn());
        if (!TextUtils.isEmpty(bean.getReceive_time())) {
            serial.setTime1(getString(R.string.taking_time) + getTimeString(bean.getReceive_time()));
        }
        if (!TextUtils.isEmpty(bean.getQuote_time())) {
            serial.setTime2(getString(R.string.offer_time) + getTimeString(bean.getQuote_time()));
        }

        // `ViewUtils.to2Num` formats the income before the currency unit string is appended; the
        // same pattern is used for every fee in the price blocks below.
        txtSum.setText(ViewUtils.to2Num(bean.getIncome()) + getContext().getString(R.string.yuan));
        // Statuses 0, 1, 2, 3 and 7 are handled. For any other value the switch does nothing, so
        // the status-specific parts keep their state from the previous load or from the layout.
        switch (bean.getRepair_status()) {
            case 0:
                //待维修
                customHead.setOption_btn(getString(R.string.wait_reach)).setOption_img(FixMasterApp.getInstance().isSimplified() ? R.mipmap.pic_waiting_go_offerman : R.mipmap.pic_waiting_go_offerman_traditional);
                if (bean.getRepair_time() != null) {
                    customHead.setOption_describe(String.format(getString(R.string.client_appoint_time_s), getTimeString(bean.getRepair_time())));
                    customHead.setAppoint_time(String.format(getString(R.string.client_appoint_time_s), getTimeString(bean.getRepair_time())));
                }
                price.setVisibility(View.GONE);
                // The call and map buttons use the customer's stored mobile and coordinates. The
                // map dialog is only shown while the fragment is attached, since it needs the
                // activity's fragment manager.
                customHead.setRunCall(new Runnable() {
                    @Override
                    public void run() {
                        phone(bean.getUser_info().getMobile());
                    }
                }).setRunMap(new Runnable() {
                    @Override
                    public void run() {
                        MapDialog dialog = new MapDialog();
                        dialog.longitude = bean.getUser_info().getLongitude();
                        dialog.latitude=bean.getUser_info().getLatitude();
                        if (getSuperActivity() == null) {
                            return;
                        }
                        dialog.show(getActivity().getSupportFragmentManager(), "mapdialog");

                    }
                }).openClientBtn();
                // In this state the bottom button is greyed out and only shows a reminder toast;
                // it starts no action.
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_EFEFEF));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.txt_999999));
                txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(getString(R.string.please_remind_user));
                    }
                });

                break;
            case 1:
                //等待报价
                customHead.setOption_btn(getString(R.string.waite_offer)).setOption_img(FixMasterApp.getInstance().isSimplified() ? R.mipmap.pic_waiting_quote_offerman : R.mipmap.pic_waiting_quote_offerman_traditional);
                if (bean.getArrival_time() != null) {
                    customHead.setOption_describe(getString(R.string.reach_time2) + TimeUtils.milliseconds2String(TimeUtils.stringTolong(bean.getArrival_time()), TimeUtils.DEFAULT_SDF));
                }
                if (bean.getRepair_time() != null) {
                    customHead.setAppoint_time(getString(R.string.apponit_time_str) + getTimeString(bean.getRepair_time()));
                }
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
                txtSubmit.setText(R.string.begin_offer);
                txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The income is stored globally before the quote screen opens, and is also
                        // passed as "price" with "is_supplement" "0", which marks this as the
                        // first quote rather than an addition.
                        AppGlobals.income = bean.getIncome();
                        if (getSuperActivity() == null) {
                            return;
                        }
                        getActivity().startActivity(new Intent(getActivity(), OfferActivity.class)
                                .putExtra("cat", bean.getCat_name())
                                .putExtra("rec_id", bean.getRec_id())
                                .putExtra("price", bean.getIncome())
                                .putExtra("is_supplement", "0"));
                    }
                });
                price.setVisibility(View.GONE);
                break;
            case 2:
                //已经报价
                customHead.setOption_btn(getString(R.string.done)).setOption_img(FixMasterApp.getInstance().isSimplified() ? R.mipmap.pic_quote_done_offerman : R.mipmap.pic_quote_done_offerman_traditional);
                if (bean.getQuote_time() != null) {
                    customHead.setOption_describe(getString(R.string.offer_time) + TimeUtils.milliseconds2String(TimeUtils.stringTolong(bean.getQuote_time()), TimeUtils.DEFAULT_SDF));
                }
                //预约送达时间
                if (!TextUtils.isEmpty(bean.getRepair_time())) {
                    customHead.setAppoint_time(getString(R.string.appoint_reach_time) + getTimeString(bean.getRepair_time()));
                }
                //客户预估的维修完成时间
                if (!TextUtils.isEmpty(bean.getPreset_repair_finish_time())) {
                    customHead.setFinish_time(getString(R.string.pre_fix_finish_time) + getTimeString(bean.getPreset_repair_finish_time()));
                }
                price.setTotal(ViewUtils.to2Num(bean.getTotal()) + getContext().getString(R.string.yuan))
                        .setDelivery_ee(ViewUtils.to2Num(bean.getDelivery_fee()) + getContext().getString(R.string.yuan))
                        .setInstall_ee(ViewUtils.to2Num(bean.getInstall_fee()) + getContext().getString(R.string.yuan))
                        .setExtra_ee(ViewUtils.to2Num(bean.getExtra_fee()) + getContext().getString(R.string.yuan))
                        .setMaterial_ee(ViewUtils.to2Num(bean.getMaterial_fee()) + getContext().getString(R.string.yuan))
                        .updateUI();
                txtSubmit.setText(R.string.commit);
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
                txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beginComment(bean.getRec_id());
                    }
                });
                // Explicitly re-enabled here, unlike the other cases, so a reload that lands in
                // this status always leaves the button clickable.
                txtSubmit.setEnabled(true);
                txtSupply.setVisibility(View.VISIBLE);
                txtSupply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A supplementary quote opens the same quote screen with price "0" and
                        // "is_supplement" "1", telling it to add to the existing quote instead of
                        // starting a new one.
                        getActivity().startActivity(new Intent(getActivity(), OfferActivity.class)
                                .putExtra("cat", bean.getCat_name())
                                .putExtra("rec_id", bean.getRec_id())
                                .putExtra("price", "0")
                                .putExtra("is_supplement", "1"));
                    }
                });
                break;
            case 3:
                //已经评价
                customHead.setOption_btn(getString(R.string.commited)).setOption_img(FixMasterApp.getInstance().isSimplified() ? R.mipmap.pic_comment_quote_offerman : R.mipmap.pic_comment_quote_offerman_traditional);
                if (bean.getAppraise_time() != null) {
                    customHead.setOption_describe(getString(R.string.commit_time) + TimeUtils.milliseconds2String(TimeUtils.stringTolong(bean.getAppraise_time()), TimeUtils.DEFAULT_SDF));
                }
                if (bean.getRepair_time() != null) {
                    customHead.setAppoint_time(getString(R.string.appoint_reach_time) + getTimeString(bean.getRepair_time()));
                }
                price.setTotal(ViewUtils.to2Num(bean.getTotal()) + getContext().getString(R.string.yuan))
                        .setDelivery_ee(ViewUtils.to2Num(bean.getDelivery_fee()) + getContext().getString(R.string.yuan))
                        .setInstall_ee(ViewUtils.to2Num(bean.getInstall_fee()) + getContext().getString(R.string.yuan))
                        .setExtra_ee(ViewUtils.to2Num(bean.getExtra_fee()) + getContext().getString(R.string.yuan))
                        .setMaterial_ee(ViewUtils.to2Num(bean.getMaterial_fee()) + getContext().getString(R.string.yuan))
                        .updateUI();
                txtSubmit.setVisibility(View.GONE);
                txtSupply.setVisibility(View.VISIBLE);
                txtSupply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivity(new Intent(getActivity(), OfferActivity.class)
                                .putExtra("cat", bean.getCat_name())
                                .putExtra("rec_id", bean.getRec_id())
                                .putExtra("price", "0")
                                .putExtra("is_supplement", "1"));
                    }
                });
                break;
            // Uses the same header, call and map setup as status 0, and additionally shows a
            // change-order button and an active bottom button.
            case 7:
                customHead.setOption_btn(getString(R.string.wait_reach)).setOption_img(FixMasterApp.getInstance().isSimplified() ? R.mipmap.pic_waiting_go_offerman : R.mipmap.pic_waiting_go_offerman_traditional);
                if (bean.getRepair_time() != null) {
                    customHead.setOption_describe(String.format(getString(R.string.client_appoint_time_s), getTimeString(bean.getRepair_time())));
                    customHead.setAppoint_time(String.format(getString(R.string.client_appoint_time_s), getTimeString(bean.getRepair_time())));
                }
                price.setVisibility(View.GONE);
                customHead.setRunCall(new Runnable() {
                    @Override
                    public void run() {
                        phone(bean.getUser_info().getMobile());
                    }
                }).setRunMap(new Runnable() {
                    @Override
                    public void run() {
                        MapDialog dialog = new MapDialog();
                        dialog.longitude = bean.getUser_info().getLongitude();
                        dialog.latitude=bean.getUser_info().getLatitude();
                        if (getSuperActivity() == null) {
                            return;
                        }
                        dialog.show(getActivity().getSupportFragmentManager(), "mapdialog");

                    }
                }).setChangeOrderVisible()
                        .setRunChange(new Runnable() {
                            // Transfer is only sent after the user confirms in a two-button
                            // dialog; cancelling it does nothing.
                            @Override
                            public void run() {
                                CommonDialog1 dialog = new CommonDialog1();

                                dialog.setContent(getString(R.string.change_order_tip));
                                dialog.setTitleStr(getString(R.string.ask_change_order))
                                        .setCancelStr(getString(R.string.cancel))
                                        .setSubmitStr(getString(R.string.sure))
                                        .setSubmitRun(new Runnable() {
                                            @Override
                                            public void run() {
                                                transferOrder(bean.getRec_id());
                                                Log.d(TAG, "run: searchClick setRunChange ");
                                            }
                                        });
                                if (getSuperActivity() == null) {
                                    return;
                                }
                                dialog.show(getActivity().getSupportFragmentManager(), "dialog");

                            }
                        }).openClientBtn();
                txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
                txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
                txtSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When `getPayment()` is 1, a payment confirmation fragment (type 2) is
                        // opened with the pay amount and order id. Any other value updates the
                        // order status directly through `updateOrderStatus`.
                        if (bean.getPayment() == 1) {
                           ConfirmMoneyFragment fragment = new ConfirmMoneyFragment();
                             fragment.type = 2;
                             fragment.price = bean.getPay_amount();
                             fragment.rec_id = bean.getRec_id();
                             start(fragment);
                        } else {
                            updateOrderStatus(bean.getRec_id());
                        }


                    }
                });
                break;
        }
        // Header and serial are redrawn last so that all values staged above, both shared and
        // status-specific, appear in one pass.
        customHead.updateUI();
        serial.updateUI();
    }

    /**
     * 去掉小数点后多余的 0
     */
    public static String removeTrim(String s) {
        // Only strings with a dot after index 0 are changed: trailing zeros are stripped, then a
        // dangling dot. For example "12.500" gives "12.5", "105.0" gives "105", while "105" and
        // ".50" come back unchanged.
        return s.indexOf(".") > 0 ? s.replaceAll("0+?$", "").replaceAll("[.]$", "") : s;
    }

    /**
     * Asks the server to transfer the order away from this repairman. A non-cancelable loading
     * dialog blocks the screen until the reply arrives. On success the screen is left and an
     * `OnSwipeRefeshEvent(0, 1)` is posted so other screens reload; on failure a toast shows the
     * message.
     */
    private void transferOrder(String rec_id) {
        dialog = new LoadingDialog(getContext());
        dialog.setText(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        // The id goes through `removeTrim` first, so an id like "105.0" is sent as "105".
        FixController.transferOrder(AppGlobals.getUser().getRepairman_id(), removeTrim(rec_id), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dialog.dismiss();
                if (response.isSuccessful()) {

                    // The back press runs before the event is posted, so this detail screen is
                    // already being left when listeners react.
                    getActivity().onBackPressed();
                    EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.d(TAG, "onError:transferOrder " + errorMsg);
                dialog.dismiss();
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + errorMsg);
            }
        });
    }

    /**
     * Empty or null times map to an empty string instead of being parsed. Other values go through
     * `TimeUtils.stringTolong` and are formatted with the default date pattern.
     */
    private String getTimeString(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return TimeUtils.milliseconds2String(TimeUtils.stringTolong(time), TimeUtils.DEFAULT_SDF);
    }

    /**
     * Sends the status change for the order. On success it notifies the order list and reloads
     * this order, so the switch in `updateUI` redraws the screen for the new status.
     */
    private void updateOrderStatus(String rec_id) {
        if (getSuperActivity() != null) {
            ProgressDialogUtil.setProgressDialog2(getActivity(), getString(R.string.please_waite));
        }
        FixController.updateOrderStatus(rec_id, AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new UpdateOrderListEvent());
                    getOrderInfo(rec_id);
                } else {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onError(String errorMsg) {
                ProgressDialogUtil.dismissProgressDialog2();
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + errorMsg);
            }
        });
    }

    public void phone(String phonenumber) {
        // `ACTION_DIAL` opens the dialer with the number filled in; it does not place the call.
        call(Intent.ACTION_DIAL, phonenumber);
    }

    private long stringTolong(String time) {
        long timeai = Long.parseLong(time) * 1000;
        return timeai;
    }

    private void beginComment(String rec_id) {
        AppGlobals.rec_id = rec_id;
        if (getSuperActivity() == null) {
            return;
        }
        getActivity().startActivity(new Intent(getActivity(), CommentActivity.class));
    }

    private void call(String action, String phonenumber) {
        // Null or whitespace-only numbers are ignored, so no empty dial intent is started.
        if (phonenumber == null || phonenumber.trim().length() <= 0) {
            return;
        }
        // The number is trimmed and sent as a "tel:" URI.
        startActivity(new Intent(action, Uri.parse("tel:" + phonenumber.trim())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is only removed while the observer is still alive, because removing from a
        // dead `ViewTreeObserver` throws.
        if (scrollView != null && scrollListener != null && scrollView.getViewTreeObserver().isAlive()) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        // Unbinding nulls the view fields, which is what the null checks in the network callbacks
        // rely on. The EventBus unregistration mirrors the registration in `onCreateView`.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Any `RefreshEvent` reloads the current order, with no check of which order it concerns and
     * without showing the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateList(RefreshEvent event) {
        getOrderInfo(rec_id);
    }
}
