/*
 * Shows a repairman the pending pushed orders and handles closing, cancelling and accepting them.
 * Each sticky DialogEvent makes onMsg adopt the shared AppGlobals.mData list, sort it oldest first
 * by push time, empty the order container and pass every entry to updateUI, which removes the view
 * and global entry of an offer push that is no longer effective. Two Runnable factories build
 * per-order actions: one cancels an order and closes the activity when no order view remains, and
 * the other sends the accept request through receiveOrder. GeTuiEvent posts tell other subscribers
 * that AppGlobals.mData changed.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.DeleteOrder;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.event.DialogEvent;
import com.lanroren.fixmaster.model.event.GeTuiEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.BaseOrderTakingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTakingFragment extends BaseFragment {

    private static final String TAG = "OrderTakingFragment";
    /**
     * Counts the entries handed to updateUI during onMsg; it is reset to 0 before each pass.
     */
    int position = 0;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    List<View> orderViews;
    Unbinder unbinder;
    /**
     * Starts as an empty private list but is replaced by the AppGlobals.mData reference in onMsg,
     * after which sorting or removal through either name changes the same list.
     */
    List<BaseGeTui> mData = new ArrayList<>();

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_ordertakingdialog2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registering after binding means a sticky DialogEvent delivered at registration finds
        // llOrder already bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops onMsg from touching llOrder after the view is gone; a
        // new onCreateView registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sticky DialogEvent is cleared only when the fragment itself is destroyed, so a
        // re-created view still receives it.
        EventBus.getDefault().removeStickyEvent(DialogEvent.class);
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.grab_order).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The close image finishes the whole host activity rather than going back, and does
        // nothing once getSuperActivity returns null.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSuperActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * The event's own content is not read; only AppGlobals.mData drives the rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsg(DialogEvent event) {
        mData = AppGlobals.mData;
        sort();
        llOrder.removeAllViews();
        position = 0;
        // mData.size() is reread on each iteration because updateUI may remove entries from
        // AppGlobals.mData, which is this same list.
        for (int i = 0; i < mData.size(); i++) {
            updateUI(mData.get(i));
            position++;
        }
    }

    // Bubble sort by push time, oldest first
    private void sort() {
        // Each outer pass moves the largest remaining timestamp to the end, so pass i stops i
        // places earlier. For times [30, 10, 20], pass 0 gives [10, 20, 30] and pass 1 changes
        // nothing; equal times are never swapped, so their order is kept.
        for (int i = 0; i < mData.size() - 1; i++) {
            for (int j = 0; j < mData.size() - i - 1; j++) {
                if (mData.get(j).getTimeLong() > mData.get(j + 1).getTimeLong()) {
                    Collections.swap(mData, j, j + 1);
                }
            }
        }
        LogUtils.d(TAG, new Gson().toJson(mData));
    }

    /**
     * Acts only on a GeTuiOfferBean that is not effective and whose time is not "0". It finds the
     * first child of llOrder whose order id matches the bean's order_info id, removes that child,
     * and drops AppGlobals.mData entries with that numeric id; other push types and effective
     * offers change nothing.
     */
    private void updateUI(BaseGeTui obj) {
        if (orderViews == null) {
            orderViews = new ArrayList<>();
        }
        if (obj instanceof GeTuiOfferBean) {
            boolean update = !obj.isEffective();
            // The non-short-circuit & evaluates getTime() even when update is false, so a null
            // time throws here for any offer bean.
            if (update & !((GeTuiOfferBean) obj).getTime().equals("0")) {
                int removeId = -1, removeIndex = -1;
                for (int j = 0; j < llOrder.getChildCount(); j++) {
                    // Every child is cast to BaseOrderTakingDialog, so the container must hold
                    // only such views or this throws ClassCastException.
                    BaseOrderTakingDialog view = (BaseOrderTakingDialog) llOrder.getChildAt(j);
                    GeTuiOfferBean bean = (GeTuiOfferBean) obj;
                    if (view.getOrderId().equals(bean.getOrder_info().getOrder_id())) {
                        // The matched order id is parsed as an int so it can be compared with
                        // BaseGeTui ids; -1 in either variable means no match was found.
                        removeId = Integer.valueOf(view.getOrderId());
                        removeIndex = j;
                        break;
                    }
                }
                if (removeIndex != -1) {
                    llOrder.removeView(llOrder.getChildAt(removeIndex));
                }
                if (removeId != -1) {
                    for (int i = 0; i < AppGlobals.mData.size(); i++) {
                        if (AppGlobals.mData.get(i).getId() == removeId) {
                            AppGlobals.mData.remove(i);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    private Runnable initCancelTakingOrderRun(final BaseOrderTakingDialog view) {
        return new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "个数前：" + AppGlobals.mData.size());
                for (int i = 0; i < AppGlobals.mData.size(); i++) {
                    BaseGeTui tui = AppGlobals.mData.get(i);
                    if (tui.getId() == Integer.parseInt(view.getOrderId())) {
                        AppGlobals.mData.remove(i);
                        String json = FixMasterApp.getSpUtils().getString("has_delete_order", "");
                        Gson gson = new Gson();
                        List<DeleteOrder> deleteOrders = gson.fromJson(json, new TypeToken<List<DeleteOrder>>() {
                        }.getType());
                        // fromJson yields null when the preference holds no saved JSON, so a fresh
                        // list is started.
                        if (deleteOrders == null) deleteOrders = new ArrayList<>();
                        boolean hasID = false;
                        if (!deleteOrders.isEmpty()) {
                            for (int j = 0; j < deleteOrders.size(); j++) {
                                DeleteOrder order = deleteOrders.get(j);
                                if (order.getId() == tui.getId()) {
                                    hasID = true;
                                    if (order.getCancelStatus() == 1) {
                                        order.setCancelStatus(2);
                                        order.setTime(tui.getTimeLong());
                                    }
                                    break;
                                }
                            }
                        }
                        if (!hasID) {
                            DeleteOrder order = new DeleteOrder();
                            order.setTime(tui.getTimeLong());
                            order.setId(tui.getId());
                            order.setCancelStatus(1);
                            deleteOrders.add(order);
                        }
                        FixMasterApp.getSpUtils().putString("has_delete_order", gson.toJson(deleteOrders));
                        Log.e(TAG, "remove " + i);
                    }
                }
                Log.e(TAG, "个数后：" + AppGlobals.mData.size());
                if (llOrder != null)
                    llOrder.removeView((View) view);
                EventBus.getDefault().post(new GeTuiEvent());
                // Once the last order view is gone, the host activity is finished.
                if (llOrder != null && llOrder.getChildCount() == 0) {
                    if (getSuperActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        };
    }

    @NonNull
    private Runnable initTakingOrderRun(final Context context, final String order_id, final String time) {
        return new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() == null) return;
                receiveOrder(order_id);
            }
        };
    }

    /**
     * Sends the accept request for order_id with the current user's repairman id and two empty
     * strings. Success stores the rec_id, posts a RefreshEvent with which 10005 and removes the
     * order from AppGlobals.mData. A rejection shows the server message, posts a GeTuiEvent with
     * which 3 carrying the order id and removes the order. Both paths then post a plain GeTuiEvent
     * and finish the activity, while onError only shows and logs the code.
     */
    private void receiveOrder(final String order_id) {
        FixController.receiveOrder(order_id, AppGlobals.getUser().getRepairman_id(), "", "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(final BaseResponse response) {
                if (response.isSuccessful()) {
                    AppGlobals.rec_id = response.getResult(CommonBean.class).getRec_id();
                    RefreshEvent event = new RefreshEvent();
                    event.which = 10005;
                    EventBus.getDefault().post(event);
                    ToastUtils.show(FixMasterApp.getStringFromId(R.string.take_order_success));
                    for (int j = 0; j < AppGlobals.mData.size(); j++) {
                        // Integer.parseInt runs once per entry and throws NumberFormatException if
                        // order_id is not numeric.
                        if (AppGlobals.mData.get(j).getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(j);
                        }
                    }
                    EventBus.getDefault().post(new GeTuiEvent());
                } else {
                    ToastUtils.show(response.getMsg());
                    GeTuiEvent event = new GeTuiEvent();
                    event.which = 3;
                    event.object = order_id;
                    EventBus.getDefault().post(event);
                    for (int j = 0; j < AppGlobals.mData.size(); j++) {
                        if (AppGlobals.mData.get(j).getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(j);
                        }
                    }
                    EventBus.getDefault().post(new GeTuiEvent());
                }
                if (getSuperActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(String code) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + code);
                Log.d(TAG, "onError: receiveOrder " + code);
            }
        });
    }
}
