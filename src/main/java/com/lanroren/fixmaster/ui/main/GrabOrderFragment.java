/*
 * Shows the repair offers the repairman can grab, which are held in the shared list
 * AppGlobals.mData and filtered against a local ignore table. Each time the fragment becomes
 * visible it builds a new adapter, wires the grab, cancel and detail callbacks, and calls
 * updateGrabTabView. That method prunes mData, sets the empty-state view and posts the remaining
 * count as a GrabListNumEvent. Grabbing goes through receiveOrder, which removes the order from
 * mData whether the server accepts it or not; cancelling records the order in the ignore table.
 * EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.lanroren.fixmaster.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.controller.MessgeController;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.BaseGeTui;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.bean.GeTuiOfferBean;
import com.lanroren.fixmaster.model.bean.IgnoreItemBean;
import com.lanroren.fixmaster.model.event.GeTuiEvent;
import com.lanroren.fixmaster.model.event.GrabEvent;
import com.lanroren.fixmaster.model.event.GrabListNumEvent;
import com.lanroren.fixmaster.model.event.JumpEvent;
import com.lanroren.fixmaster.model.event.OnSwipeRefeshEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.model.event.StatusChangeEvent;
import com.lanroren.fixmaster.sql.IgnoreListUtil;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.order.adapter.GrabListAdapter;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.lanroren.fixmaster.utils.TimeUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class GrabOrderFragment extends BaseFragment {


    private static final String TAG = "GrabOrderFragment";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.iv_img)
    ImageView noDataImg;
    @BindView(R.id.tv_text)
    TextView noDataText;

    private Context context;
    GrabListAdapter adapter;
    /**
     * Accepting-orders flag, updated by StatusChangeEvent and true until then; when false,
     * setNoDataView shows the rest image however many offers there are.
     */
    private Boolean isReceviceOrder = true;
    /**
     * True when the list left by the last updateGrabTabView was empty; setNoDataView reads it only
     * while isReceviceOrder is true.
     */
    private Boolean noSize = true;
    /**
     * Obtained in onCreateView and closed in onDestroy; every ignore-table read and write goes
     * through it.
     */
    private IgnoreListUtil util;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before registering, so event handlers that touch rvList or noData find
        // them set.
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        // The ignore helper must exist before onSupportVisible runs, because updateGrabTabView
        // reads the ignore table at once.
        util = IgnoreListUtil.getInstant(context);
        return rootView;
    }


    @Override
    public int provideContentViewId() {
        return R.layout.fragment_grab_order;
    }

    @Override
    public void initTopBar() {

        super.initTopBar();
        getTopBar().setReset(true)
                .setTitle(R.string.fix_platform)
                .hideRightTv()
                .hideBackIv()
                .setBadgeHide();

    }

    private void hasUnreadMsg() {
        // Asks the server whether the repairman has unread messages; on success it makes the top
        // bar badge visible, and when the count is above zero and the fragment is visible it sets
        // the badge number to -1 with a 10/8 offset.
        FixController.hasUnreadMsg(AppGlobals.getUser().getRepairman_id(), CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    CommonBean commonBean = baseResponse.getResult(CommonBean.class);
                    QBadgeView qBadgeView = getTopBar().getqBadgeView();
                    if (qBadgeView != null) {
                        qBadgeView.setVisibility(View.VISIBLE);
                    }
                    if (commonBean.getHas_unread_msg() > 0) {
                        if (isVisible()) {
                            qBadgeView.setGravityOffset(10, 8, true);
                            qBadgeView.setBadgeNumber(-1);
                        }

                    }

                } else {
                    ToastUtils.show(baseResponse.getMsg());

                }
            }

            @Override
            public void onError(String errorCode) {
                // A network error only shows a toast with the error code appended and logs it; the
                // badge is left as it was.
                ToastUtils.show(context.getString(R.string.error_code) + errorCode);
                Log.d(TAG, "onError: hasUnreadMsg " + errorCode);
            }
        }));

    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Replaced on every visible pass; returning false from canScrollVertically stops the
        // RecyclerView scrolling vertically by itself.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // onSupportVisible runs again each time the fragment is shown, so this guard keeps a
        // second 10dp bottom-gap decoration from stacking on the first.
        if (rvList.getItemDecorationCount() == 0) {
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(0, 0, 0, ViewUtils.dp2px(10));
                }
            });
        }
        // A new adapter starts with null data; updateGrabTabView at the end of this method fills
        // it through setNewData.
        adapter = new GrabListAdapter(context, null);
        rvList.setAdapter(adapter);
        adapter.setOnSubmitListener(new GrabListAdapter.OnSubmitListener() {
            @Override
            public void submit(final String order_id) {
                Log.d(TAG, "submit: ");
                // Calling run() directly executes the body at once on the calling thread; no new
                // thread is started.
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "run: receiveOrder ");
                        receiveOrder(order_id);
                    }
                }.run();
            }
        });
        adapter.setOnCancelListener(new GrabListAdapter.OnCancelListener() {
            @Override
            public void cancel(final String order_id, final String pushTime) {
                // Like submit, the cancel body runs synchronously and passes the push time along
                // so the ignore record can be matched later.
                new Runnable() {
                    @Override
                    public void run() {
                        //取消订单
                        initCancelTakingOrderRun(order_id, pushTime);
                    }

                }.run();
            }
        });

        adapter.setOnContentListener(new GrabListAdapter.OnContentListener() {
            @Override
            public void onClick(final GeTuiOfferBean orderInfoBean) {
                new Runnable() {
                    @Override
                    public void run() {
                        // Opens SettingActivity with SettingActivity_which 5, then posts a sticky
                        // JumpEvent (which 1) carrying the offer, so a subscriber that registers
                        // after the activity starts still receives it.
                        getActivity().startActivity(new Intent(getActivity(), SettingActivity.class)
                                .putExtra("SettingActivity_which", 5));
                        JumpEvent jumpEvent = new JumpEvent();
                        jumpEvent.which = 1;
                        jumpEvent.object = orderInfoBean;
                        EventBus.getDefault().postSticky(jumpEvent);
                    }
                }.run();
            }
        });

        //历史消息推送
        MessgeController.getInstance(context).setOnMessageReceviceListener(new MessgeController.OnMessageReceviceListener() {
            @Override
            public void onMessage() {

                // Each incoming message first posts a GeTuiEvent, then refreshes the list 500 ms
                // later; if the views were unbound in the meantime, unbind has set rvList to null
                // and the refresh is skipped.
                EventBus.getDefault().post(new GeTuiEvent());


                UIUtils.getMainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rvList == null) {
                            return;
                        }
                        updateGrabTabView();
                        Log.d(TAG, "run: updateGrabTabView 来自 onSupportVisible");
                    }
                }, 500);


            }
        });
        // Fills the new adapter right away from the current mData.
        updateGrabTabView();

    }

    private void initCancelTakingOrderRun(String orderId, String pushTime) {
        // Finds mData entries whose numeric id equals the parsed order ID, records each one in the
        // ignore table and removes it; Integer.parseInt throws NumberFormatException for a
        // non-numeric ID.
        for (int i = 0; i < AppGlobals.mData.size(); i++) {
            if (AppGlobals.mData.get(i).getId() == Integer.parseInt(orderId)) {
                //如果是消息id，则忽略订单
                addIgnoreItem(orderId, pushTime);
                AppGlobals.mData.remove(i);
            }
        }
        // Posted even when no entry matched, so listeners refresh in either case.
        EventBus.getDefault().post(new GeTuiEvent());
    }

    private void cancelData() {
        for (int i = 0; i < AppGlobals.mData.size(); i++) {
            // Each mData entry is cast to GeTuiOfferBean, so an entry of any other BaseGeTui type
            // would throw ClassCastException here.
            GeTuiOfferBean orderInfoBean = (GeTuiOfferBean) AppGlobals.mData.get(i);

            String curTime = TimeUtils.getCurTimeString();
            // The repair time is a millisecond count held as a string; it is formatted and
            // compared with the current time, and offers for which timeComposion returns true are
            // cancelled.
            String repairTime = orderInfoBean.getOrder_info().getRepair_time();
            if (repairTime != null) {

                if (timeComposion(TimeUtils.milliseconds2String(Long.parseLong(repairTime)), curTime)) {

                    //取消订单
                    initCancelTakingOrderRun(orderInfoBean.getOrder_info().getOrder_id(), orderInfoBean.getTime());
                }

            }

        }
    }

    /*修理时间晚于当前时间时返回 true*/
    private Boolean timeComposion(String repairTime, String curTime) {

        // Both strings are parsed with the same DEFAULT_SDF, and their difference is taken in
        // whole seconds. Example: repair 10:00:30 and current 10:00:00 give l = -30, so the method
        // returns true. A zero or positive difference, or any ParseException, returns false.
        SimpleDateFormat smdfs = TimeUtils.DEFAULT_SDF;
        Date cur = null;
        Date change = null;
        try {
            change = smdfs.parse(repairTime);
            cur = smdfs.parse(curTime);
            long l = (cur.getTime() - change.getTime()) / 1000;
            long seconds = l;
            if ((int) seconds < 0) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加入订单到排除表中
     *
     * @param orderId
     * @param pushTime
     */
    private void addIgnoreItem(String orderId, String pushTime) {

        //判断数据中是否有该内容
        List<IgnoreItemBean> data = util.getIgnoreData();
        // An order ID already in the table makes this return early, so its stored push time is
        // left unchanged and no duplicate row is added.
        for (int j = 0; j < data.size(); j++) {
            if (TextUtils.equals(orderId, data.get(j).getOrderId())) {
                return;
            }
        }

        // The third constructor argument is always an empty string here.
        IgnoreItemBean bean = new IgnoreItemBean(orderId, pushTime, "");
        util.setIgnoreData(bean);


    }

    private void receiveOrder(final String order_id) {
        // Sends the order ID and the repairman ID, with empty strings for the two other arguments.
        FixController.receiveOrder(order_id, AppGlobals.getUser().getRepairman_id(), "", "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    CommonBean commonBean = baseResponse.getResult(CommonBean.class);
                    // A successful grab stores rec_id globally and posts RefreshEvent 10005 before
                    // the order is removed from the local list.
                    AppGlobals.rec_id = commonBean.getRec_id();
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.which = 10005;
                    EventBus.getDefault().post(refreshEvent);
                    ToastUtils.show(getString(R.string.take_order_success));
                    //循环查看 AppGlobals.mData 删除对应的ID
                    for (int k = 0; k < AppGlobals.mData.size(); k++) {
                        if (AppGlobals.mData.get(k).getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(k);
                        }
                    }

                    // A grabbed order's ignore record is deleted. GeTuiEvent then refreshes the
                    // offers, and OnSwipeRefeshEvent(0, 1) goes to other listeners.
                    util.deleteByOrderId(order_id);
                    EventBus.getDefault().post(new GeTuiEvent());
                    EventBus.getDefault().post(new OnSwipeRefeshEvent(0, 1));
                } else {
                    // An unsuccessful response shows a has-been-grabbed toast and posts GeTuiEvent
                    // which 3 with the order ID. It then removes the order from mData just as
                    // success does, and posts a plain GeTuiEvent to refresh the list.
                    ToastUtils.show(getActivity(), getString(R.string.has_be_grab));
                    GeTuiEvent geTuiEvent = new GeTuiEvent();
                    geTuiEvent.which = 3;
                    geTuiEvent.object = order_id;
                    EventBus.getDefault().post(geTuiEvent);
                    //循环查看 AppGlobals.mData 删除对应的ID
                    for (int k = 0; k < AppGlobals.mData.size(); k++) {
                        if (AppGlobals.mData.get(k).getId() == Integer.parseInt(order_id)) {
                            AppGlobals.mData.remove(k);
                        }
                    }
                    //刷新待接单列表
                    EventBus.getDefault().post(new GeTuiEvent());
                }
            }

            @Override
            public void onError(String errorCode) {
                // A network error only shows a toast; mData and the ignore table are not touched.
                ToastUtils.show(context.getString(R.string.error_code) + errorCode);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, so delayed callbacks must check rvList and
        // noData before using them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新抢单列表
     *
     * @param grabEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(GrabEvent grabEvent) {
        // Any GrabEvent rebuilds the list from the current mData.
        Log.d(TAG, "run: updateGrabTabView 来自 onSupportVisible");
        updateGrabTabView();
    }

    private void updateGrabTabView() {
        // data and AppGlobals.mData are the same list object, so removals made through either name
        // affect both. Every pass runs backwards so that a removal does not shift entries not yet
        // visited.
        List<BaseGeTui> data = AppGlobals.mData;
        Log.d(TAG, "run: updateGrabTabView 来自 AppGlobals.mData toString " + AppGlobals.mData.toString());
        Log.d(TAG, "run: updateGrabTabView 来自 AppGlobals.mData size " + AppGlobals.mData.size());
        List<IgnoreItemBean> ignoreData = util.getIgnoreData();
        // Offers whose push time is "0" are dropped first.
        for (int k = data.size() - 1; k >= 0; k--) {
            if (TextUtils.equals(((GeTuiOfferBean) data.get(k)).getTime(), "0")) {
                AppGlobals.mData.remove(k);
            }
        }
        // An ignored order is hidden only while its push time still matches the record. Example:
        // record (42, "100") removes offer (42, "100"), but offer (42, "200") stays and the record
        // becomes "200", so an order pushed again reappears once.
        for (int j = 0; j < ignoreData.size(); j++) {
            for (int k = data.size() - 1; k >= 0; k--) {
                GeTuiOfferBean orderInfoBean = (GeTuiOfferBean) data.get(k);
                if (TextUtils.equals(orderInfoBean.getOrder_info().getOrder_id(), ignoreData.get(j).getOrderId())) {
                    if (TextUtils.equals(orderInfoBean.getTime(), ignoreData.get(j).getPushTime())) {
                        AppGlobals.mData.remove(k);
                    } else {
                        //推送时间变更，更新忽略记录中的时间
                        util.updateIgnoreTime(orderInfoBean.getOrder_info().getOrder_id(), orderInfoBean.getTime());
                    }
                }
            }


        }

        // Offers with a null or empty push time are removed, since TextUtils.isEmpty is true for
        // both.
        for (int i = AppGlobals.mData.size() - 1; i >= 0; i--) {
            GeTuiOfferBean orderInfoBean = (GeTuiOfferBean) data.get(i);
            //判断时间ID是否等于""，是的话。需要移除这个数据
            if (TextUtils.isEmpty(orderInfoBean.getTime())) {
                AppGlobals.mData.remove(i);
            }
        }

        // noSize reflects the list after all three filters have run.
        if (data.size() <= 0) {
            noSize = true;
        } else noSize = false;


        //主界面判断是否存在数据  还有接单状态
        setNoDataView();
        // adapter is null until the first onSupportVisible; setNoDataView above has already chosen
        // which view is shown.
        if (null != adapter) {
            adapter.setNewData(AppGlobals.mData);
        }

        //返回Tab通知订单数量
        EventBus.getDefault().post(new GrabListNumEvent(AppGlobals.mData.size()));
    }

    /**
     * 接单状态变化
     *
     * @param statusChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(StatusChangeEvent statusChangeEvent) {
        // Stores the new accepting-orders state and updates only the empty view; the list contents
        // are not rebuilt.
        isReceviceOrder = statusChangeEvent.isRecevice;
        Log.d(TAG, "onMsg: isReceviceOrder " + isReceviceOrder);
        setNoDataView();
    }

    private void setNoDataView() {
        // Order of precedence: not accepting orders shows the rest image, an empty list shows the
        // working image (simplified or traditional variant), and otherwise the list is shown. Only
        // the last branch checks the views for null.
        if (!isReceviceOrder) {
            noData.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.pic_rest);
            noDataText.setText(getString(R.string.receive_not_open));
            rvList.setVisibility(View.INVISIBLE);
        } else if (noSize) {
            noData.setVisibility(View.VISIBLE);
            if (FixMasterApp.isSimplified()) {
                noDataImg.setImageResource(R.mipmap.pic_working);
            } else {
                noDataImg.setImageResource(R.mipmap.pic_working_tw);
            }
            noDataText.setText(getString(R.string.receving_not_order));
            rvList.setVisibility(View.INVISIBLE);
        } else {
            Log.d(TAG, "setNoDataView: noData == " + (noData == null ? "null" : "not null"));
            Log.d(TAG, "setNoDataView: context == " + (getContext() == null ? "null" : "not null"));
            Log.d(TAG, "setNoDataView: context == " + (context == null ? "null" : "not null"));
            if (null == noData || null == rvList) {
                return;
            }
            noData.setVisibility(View.INVISIBLE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // onDestroy comes after onDestroyView, so the table is closed after the last event handler
        // can run; util must not be used after this.
        util.closeDb();
        super.onDestroy();
    }
}
