/*
 * Shows one delivery order: the customer's name, address and time, plus one ShopView row per
 * supplier order with actions to call, open a map and mark goods as taken. deliveryOrderInfo loads
 * the order, caches its order_info list and rebuilds the screen; it runs from initData and again
 * on each pull-to-refresh. Taking goods for a row sets that entry's take_status to "1" and runs
 * submitEnable again, which shows the finish button only when no entry is still "0". The finish
 * button calls finishDelivery, which goes back on success.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.DeliveryDetailBean;
import com.lanroren.fixmaster.model.event.UpdateOrderListEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.dialog.fragment.MapDialog;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.ShopView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliveryDetail extends BaseFragment {
    private static final String TAG = "DeliveryDetail";
    /**
     * Order id sent with the detail and finish requests; it must be set before initData runs.
     */
    public String rec_id;
    @BindView(R.id.txt_serial)
    TextView txtSerial;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_call_client)
    TextView txtCallClient;
    @BindView(R.id.txt_map)
    TextView txtMap;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    Unbinder unbinder;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    int mPosition;
    /**
     * Replaced on each successful load and read by isReach; while it is still null, isReach treats
     * every shop as taken.
     */
    List<DeliveryDetailBean.OrderInfoBean> order_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_delivery;
    }


    @Override
    public void initData() {
        deliveryOrderInfo();
    }

    @Override
    public void initTopBar() {
        getTopBar()
                .setTitle(getString(R.string.order_detail))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    /**
     * Kept in a field so onDestroyView can remove this exact listener instance from the
     * ViewTreeObserver.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public void initView() {
        // 仅在滚动到顶部时允许下拉刷新
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(
                    scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                        public void onScrollChanged() {
                            // A scroll event can arrive after unbind has set swipeLayout to null.
                            if (swipeLayout != null) {
                                swipeLayout.setEnabled(scrollView.getScrollY() == 0);
                            }
                        }
                    });
        }

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.postDelayed(new Runnable() {
                    public void run() {
                        // The stop runs on a timer and does not wait for the request, which may
                        // end sooner or later; the null check covers the view being unbound before
                        // the delay ends.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000); // 一秒后停止刷新
                // A reload rebuilds every shop row and click listener from the fresh response.
                deliveryOrderInfo();
            }
        });
    }

    @Override
    public void initListener() {
    }


    private void deliveryOrderInfo() {
        getTopBar().getqBadgeView().hide(false);
        if (getSuperActivity() != null) {
            // The wait dialog needs an activity; both callbacks dismiss it, whether or not it was
            // shown.
            ProgressDialogUtil.setProgressDialog2(getActivity(), getString(R.string.please_waite));
        }
        FixController.deliveryOrderInfo(rec_id, AppGlobals.getUser().getRepairman_id(), CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressDialogUtil.dismissProgressDialog2();
                //显示接口返回的消息
                if (response.isSuccessful()) {
                    DeliveryDetailBean bean = response.getResult(DeliveryDetailBean.class);

                    Log.d(TAG, "finishDelivery onSuccess: " + bean.toString());

                    // Cached before the view check below, so order_info always follows the latest
                    // successful response.
                    order_info = bean.getOrder_info();

                    // The reply can arrive after the view was destroyed and the bound fields were
                    // nulled, so nothing is drawn in that case.
                    if (getContext() == null || txtSubmit == null) {
                        return;
                    }

                    // A finish_status of 2 hides the finish button outright; any other value lets
                    // submitEnable decide from the take statuses.
                    if (bean.getFinish_status() == 2) {
                        txtSubmit.setVisibility(View.GONE);
                    } else
                        submitEnable();

                    updateUI(bean);

                    // These listeners are set again on each load and capture this bean, so the
                    // call and map actions use the customer data from the latest response.
                    txtCallClient.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickActionDial(bean.getUser_info().getMobile());
                        }
                    });

                    txtMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            MapDialog dialog = new MapDialog();
                            dialog.latitude = bean.getUser_info().getLatitude();
                            dialog.longitude = bean.getUser_info().getLongitude();
                            if (getSuperActivity() != null) {
                                dialog.show(getActivity().getSupportFragmentManager(), "mapdialog");
                            }

                        }
                    });

                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + error);
                }
                Log.d(TAG, "onError: deliveryOrderInfo " + error);
            }
        }));
    }

    /**
     * Example: take statuses "1" and "0" hide the button. After the second shop's goods are taken,
     * both statuses are "1", so the button turns orange and finishes the delivery when clicked. An
     * empty or missing list also shows it.
     */
    private void submitEnable() {
        if (isReach()) {
            txtSubmit.setVisibility(View.VISIBLE);
            txtSubmit.setBackgroundColor(getContext().getResources().getColor(R.color.txt_orange));
            txtSubmit.setTextColor(getContext().getResources().getColor(R.color.white));
            txtSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishDelivery();
                }
            });
        } else {
            txtSubmit.setVisibility(View.GONE);
        }

    }

    private void updateUI(DeliveryDetailBean bean) {
        // The ShopView rows below use the activity as their context, so nothing is drawn without
        // one.
        if (getSuperActivity() == null) {
            return;
        }
        // Removing the old rows first stops a refresh from stacking duplicate rows.
        llShop.removeAllViews();
        txtName.setText(bean.getUser_info().getUser_name());
        txtAddress.setText(bean.getUser_info().getAddress());
        txtSerial.setText(getString(R.string.sn) + bean.getOrder_sn());
        txtTime.setText(getTimeStr(bean.getPreset_time()));

        if (bean.getOrder_info() != null && !bean.getOrder_info().isEmpty()) {
            for (int i = 0; i < bean.getOrder_info().size(); i++) {
                final ShopView view = new ShopView(getActivity());
                // Only the exact string "0" counts as not yet taken; any other value, null
                // included, gets the taken label.
                if ("0".equals(bean.getOrder_info().get(i).getTake_status())) {
                    view.setGet_goods_str(getString(R.string.get_goods));
                } else {
                    view.setGet_goods_str(getString(R.string.has_get_goods));
                }

                view.setRunCall(getRunCall(bean, i))
                        .setRunMap(getRunMap(bean.getOrder_info().get(i).getSupplier_info()))
                        .setRunGetGoods(getRunGetGoods(view, bean.getOrder_info().get(i)));

                view.setName(bean.getOrder_info().get(i).getSupplier_info().getShop_name())
                        .setAddress(bean.getOrder_info().get(i).getSupplier_info().getAddress())
                        .setmData(bean.getOrder_info().get(i).getGoods_list())
                        .updateUI();

                // Inserting at index i keeps the rows in list order, since the layout was just
                // emptied.
                llShop.addView(view, i);
            }
        }
    }

    /**
     * preset_time goes through TimeUtils.stringTolong and is formatted with DEFAULT_SDF.
     */
    private String getTimeStr(String presetTime) {
        return TimeUtils.milliseconds2String(TimeUtils.stringTolong(presetTime), TimeUtils.DEFAULT_SDF);
    }


    @NonNull
    private Runnable getRunCall(final DeliveryDetailBean bean, final int i) {
        return new Runnable() {
            @Override
            public void run() {
                onClickActionDial(bean.getOrder_info().get(i).getSupplier_info().getMobile());
            }
        };
    }

    @NonNull
    private Runnable getRunMap(final DeliveryDetailBean.OrderInfoBean.SupplierInfoBean orderInfoBean) {
        return new Runnable() {
            @Override
            public void run() {
                MapDialog dialog = new MapDialog();
                dialog.latitude = orderInfoBean.getLatitude();
                dialog.longitude = orderInfoBean.getLongitude();
                if (getSuperActivity() != null) {
                    dialog.show(getActivity().getSupportFragmentManager(), "mapdialog");
                }
            }
        };
    }

    @NonNull
    private Runnable getRunGetGoods(final ShopView shopView, final DeliveryDetailBean.OrderInfoBean runBean) {
        return new Runnable() {
            @Override
            public void run() {
                FixController.takeGoods(AppGlobals.getUser().getRepairman_id(), runBean.getShop_order_id(), CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccessful()) {
                            shopView.setGet_goods_str(getString(R.string.has_get_goods)).updateUI();
                            runBean.setTake_status("1");
                            submitEnable();

                            EventBus.getDefault().post(new UpdateOrderListEvent());
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String throwable) {
                        ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + throwable);
                        Log.d(TAG, "onError: getRunGetGoods " + throwable);

                    }
                }));


            }
        };

    }


    /**
     * Reports the whole delivery as done. On success it shows a tip and goes back; otherwise it
     * shows the server message and stays on this screen.
     */
    private void finishDelivery() {
        Log.d(TAG, "finishDelivery: AppGlobals.getUser().getRepairman_id() " + AppGlobals.getUser().getRepairman_id());
        Log.d(TAG, "finishDelivery: rec_id " + rec_id);

        FixController.finishDelivery(AppGlobals.getUser().getRepairman_id(), rec_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

                Log.d(TAG, "finishDelivery onSuccess: " + response.getStatus());
                Log.d(TAG, "finishDelivery onSuccess: " + response.getResult());

                //显示接口返回的消息
                if (response.isSuccessful()) {

                    showTip(getString(R.string.finish_delivery));
                    if (getSuperActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + error);
                Log.d(TAG, "onError: finishDelivery " + error);
            }
        }));
    }

    /**
     * Parses a whole number and multiplies it by 1000, so "120" gives 120000; a non-numeric string
     * makes Long.parseLong throw NumberFormatException.
     */
    private long stringTolong(String presetTime) {
        return Long.parseLong(presetTime) * 1000L;
    }

    public void onClickActionDial(String phoneNo) {
        call(Intent.ACTION_DIAL, phoneNo);
    }

    private void call(String type, String phoneNo) {
        // A null, empty or blank number does nothing. Otherwise the trimmed number goes into a
        // tel: URI, and with ACTION_DIAL the dialer opens with the number filled in, leaving the
        // user to place the call.
        if ((phoneNo != null) && (phoneNo.trim().length() > 0)) {
            startActivity(new Intent(type, Uri.parse("tel:" + phoneNo.trim())));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the isAlive check. This runs before unbind because unbind
        // sets scrollView to null.
        if (scrollView != null && scrollListener != null && scrollView.getViewTreeObserver().isAlive()) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        scrollListener = null;
        unbinder.unbind();
    }

    /**
     * Returns false as soon as any entry has take_status "0"; a null or empty list returns true.
     */
    private boolean isReach() {
        if (order_info != null && !order_info.isEmpty()) {
            for (DeliveryDetailBean.OrderInfoBean orderInfoBean : order_info) {
                if ("0".equals(orderInfoBean.getTake_status())) {
                    return false;
                }
            }
        }
        return true;
    }

}
