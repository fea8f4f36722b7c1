/*
 * Shows pending pushed orders in a dialog and lets the repairman accept them. The list comes from
 * AppGlobals.mData when a sticky DialogEvent arrives; it is sorted by time and the order container
 * is cleared. Accepting goes through receiveOrder, which removes that order from AppGlobals.mData,
 * posts events for other subscribers, and closes the dialog together with its activity. The close
 * button, the back key and an emptied container also finish the activity. onDestroyView drops the
 * sticky event, the EventBus registration and the view bindings taken in onCreateDialog.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.bean.GeTuiFixBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.event.DialogEvent;
import com.lanroren.fixmaster.model.event.GeTuiEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.BaseOrderTakingDialog;
import com.lanroren.fixmaster.view.OrderTakingTimeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTakingDialog2 extends DialogFragment {

    private static final String TAG = "OrderTakingDialog2";
    Unbinder unbinder;
    /**
     * Reset to 0 by onMsg and incremented once for each order in the list.
     */
    int position = 0;

    /**
     * After onMsg this is the same list object as AppGlobals.mData, so sorting here also reorders
     * the shared list.
     */
    List<BaseGeTui> mData = new ArrayList<>();
    List<View> orderViews;

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.style_fragment_order_taking);
        dialog.setContentView(R.layout.fragment_ordertakingdialog2);

        // Views are looked up in the dialog, so binding must follow setContentView. It must also
        // come before the EventBus registration, because registering on the main thread delivers a
        // pending sticky DialogEvent at once to onMsg, which uses llOrder.
        unbinder = ButterKnife.bind(this, dialog);
        EventBus.getDefault().register(this);
        initView();
        return dialog;
    }

    private void initView() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also finishes the hosting activity.
                getDialog().dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the sticky event stops a later registration from replaying the same order list.
        EventBus.getDefault().removeStickyEvent(DialogEvent.class);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is already set here because a DialogFragment creates its dialog before its
        // view.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:// 监听按键
                        getActivity().finish();
                        return true;
                    case KeyEvent.KEYCODE_MENU://只拦截menu
                        return true;
                }
                return false;//默认返回 false
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMsg(DialogEvent e) {
        // Reads the shared list rather than the event, so every DialogEvent shows whatever
        // AppGlobals.mData holds at that moment.
        mData = AppGlobals.mData;
        sort();
        // The container is cleared and the counter reset, so repeated events rebuild the display
        // instead of adding to it.
        llOrder.removeAllViews();
        position = 0;
        for (int i = 0; i < mData.size(); i++) {
            updateUI(mData.get(i));
            position++;
        }
    }

    private void sort() {
        // bubble sort by time, ascending
        for (int i = 0; i < mData.size() - 1; i++) {
            // The strict comparison keeps orders with equal times in their arrival order. For
            // example, with 3 items the passes compare j=0..1 and then j=0. An empty or
            // single-item list skips the loops entirely.
            for (int j = 0; j < mData.size() - i - 1; j++) {
                if (mData.get(j).getTimeLong() > mData.get(j + 1).getTimeLong()) {
                    Collections.swap(mData, j, j + 1);
                }
            }
        }
        LogUtils.d(TAG, new Gson().toJson(mData));
    }

    private void updateUI(BaseGeTui baseGeTui) {

        if (orderViews == null)
            orderViews = new ArrayList<>();

        boolean isOffer = baseGeTui instanceof GeTuiOfferBean;
    }

    @NonNull
    private Runnable initCancelTakingOrderRun(BaseOrderTakingDialog dialog) {
        return new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "个数前：" + AppGlobals.mData.size());

                // 取消订单，删除数据
                for (int i = 0; i < AppGlobals.mData.size(); i++) {
                    if (AppGlobals.mData.get(i).getId() == Integer.parseInt(dialog.getOrderId())) {
                        AppGlobals.mData.remove(i);
                        Log.e(TAG, "remove " + i);
                    }
                }

                Log.e(TAG, "个数后：" + AppGlobals.mData.size());

                // The dialog is itself the order's view inside the container. llOrder is null
                // after unbind, so both container steps are skipped then.
                if (llOrder != null) llOrder.removeView((View) dialog);
                EventBus.getDefault().post(new GeTuiEvent());

                if (llOrder != null && llOrder.getChildCount() == 0) {
                    getDialog().dismiss();
                    getActivity().finish();
                }
            }
        };
    }

    @NonNull
    private Runnable initTakingOrderRun(Context context, String order_id, String price) {
        return new Runnable() {
            @Override
            public void run() {
                receiveOrder(order_id);
            }
        };
    }


    /**
     * Builds a time-selection dialog for the order. Its submit callback passes the order id it
     * reports back to receiveOrder.
     */
    private OrderTakingTimeDialog getTimeSelectView(Context context, String order_id) {
        return new OrderTakingTimeDialog(context)
                .setOrder_id(order_id)
                .setSubmit(new OrderTakingTimeDialog.MyListener() {
                    @Override
                    public void run(String str, String price, String order_id) {
                        receiveOrder(order_id);
                    }
                });
    }


    private void receiveOrder(String order_id) {
        // Accepts the order for the signed-in repairman, sending two empty strings as the
        // remaining arguments. On either server outcome the order leaves AppGlobals.mData and the
        // dialog and activity close. A transport error only shows a toast and leaves the dialog
        // open.
        FixController.receiveOrder(order_id, AppGlobals.getUser().getRepairman_id(), "", "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {

                if (baseResponse.isSuccessful()) {
                    CommonBean bean = baseResponse.getResult(CommonBean.class);

                    // Stores the accepted order's record id globally and posts a RefreshEvent with
                    // which set to 10005.
                    AppGlobals.rec_id = bean.getRec_id();
                    RefreshEvent event = new RefreshEvent();
                    event.which = 10005;
                    EventBus.getDefault().post(event);
                    ToastUtils.show(getString(R.string.take_order_success));
                    for (int i = 0; i < AppGlobals.mData.size(); i++) {
                        if (AppGlobals.mData.get(i).getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(i);
                        }
                    }
                    EventBus.getDefault().post(new GeTuiEvent());
                } else {
                    // A refused accept is reported as the order already having been taken. A
                    // GeTuiEvent with which set to 3 carries the order id to subscribers before
                    // the local entry is removed.
                    ToastUtils.show(getActivity(), getString(R.string.has_be_grab));
                    GeTuiEvent event = new GeTuiEvent();
                    event.which = 3;
                    event.object = order_id;
                    EventBus.getDefault().post(event);
                    for (int i = 0; i < AppGlobals.mData.size(); i++) {
                        if (AppGlobals.mData.get(i).getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(i);
                        }
                    }
                    EventBus.getDefault().post(new GeTuiEvent());
                }

                getDialog().dismiss();
                getActivity().finish();
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + error);
            }
        });
    }

    /**
     * Returns the index of the entry with the same id, or 0 when none matches. A miss therefore
     * looks the same as a match at the first position.
     */
    private int findPo(BaseGeTui baseGeTui) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == baseGeTui.getId())
                return i;
        }
        return 0;
    }

    /**
     * Reports whether an entry with the same id exists. On a match it also copies the given
     * order's time onto the stored entry, treating any entry that is not an offer as a fix order.
     */
    private boolean isSame(BaseGeTui baseGeTui) {

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getId() == baseGeTui.getId()) {
                if (mData.get(i) instanceof GeTuiOfferBean)
                    ((GeTuiOfferBean) mData.get(i)).setTime(baseGeTui.getTimeLong() + "");
                else
                    ((GeTuiFixBean) mData.get(i)).setTime(baseGeTui.getTimeLong() + "");
                return true;
            }
        }
        return false;
    }
}
