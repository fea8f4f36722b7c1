/*
 * Shows the repairman's orders in a paged RecyclerView and sends each tap to a quote, repair,
 * comment, map or dial screen, chosen by the order's repair status and order type. onCreateView
 * binds the views and registers with EventBus, and onDestroyView undoes both. initView builds the
 * adapter and a RefreshHelper whose page loader is getOrderList. Pull-to-refresh, a RefreshEvent
 * and a successful status update all reload through that same helper. initListener dereferences
 * the adapter, so it needs initView to have run first.
 */
package com.lanroren.fixmaster.ui.order.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.OrderListBean;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.comment.CommentActivity;
import com.lanroren.fixmaster.ui.dialog.fragment.MapDialog;
import com.lanroren.fixmaster.ui.fix.FixActivity;
import com.lanroren.fixmaster.ui.offer.OfferActivity;
import com.lanroren.fixmaster.ui.order.adapter.OrderListAdapter;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so it is only valid while the view
     * exists.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    OrderListAdapter adapter;
    RefreshHelper refreshHelper;

    /**
     * Intent extra key for the category name passed to OfferActivity.
     */
    public static final String CAT_ = "cat";
    public static final String REC_ID = "rec_id";
    /**
     * REC_ID and REC_ both hold "rec_id", so extras written with either constant are read under
     * the same key.
     */
    public static final String REC_ = "rec_id";
    private static final String TAG = "OrderListFragment";


    @Override
    public int provideContentViewId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view inflated by super.onCreateView; it fills rvList and swipeLayout,
        // which initView and initSwipe then use.
        unbinder = ButterKnife.bind(this, view);
        // This registration pairs with the unregister in onDestroyView; EventBus rejects
        // registering the same subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.order_record)).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity()!=null)
                {
                    getActivity().onBackPressed();
                }
            }
        });

    }

    @Override
    public void initView() {
        // The refresh listener reads refreshHelper only when a refresh fires, and by then initView
        // has assigned it, even though it is created after this call.
        initSwipe();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderListAdapter(getContext());
        rvList.setAdapter(adapter);
        // Paging starts at index 1; start hands RefreshHelper getOrderList as the loader, and
        // openLoadMore lets later pages be requested as the list scrolls.
        refreshHelper = RefreshHelper.newInstance(adapter, rvList).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getActivity(), R.mipmap.pic_order, getString(R.string.no_order)));
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getOrderList();
            }
        }).openLoadMore();
    }

    private void initSwipe() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped after a fixed 1000 ms whether or not the reload has
                // finished. The null check covers a view that has been unbound in the meantime,
                // since unbind sets swipeLayout to null.
                swipeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeLayout != null)
                            swipeLayout.setRefreshing(false);
                    }
                }, 1000);
                refreshHelper.reLoad();
            }
        });
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean.Order item = (OrderListBean.Order) adapter.getItem(position);
                // Submit button branches in this order: status 1 opens a quote (type "1") or a
                // repair (any other type); status 7 with type "1" opens OrderOffer; status 0 shows
                // a reminder toast; status 2 opens the comment screen; otherwise material arrival
                // status 2 opens FixActivity. For example, status 7 with type "2" skips the first
                // four tests and reaches the material check.
                if (view.getId() == R.id.txt_submit) {
                    if (item.getRepair_status() == 1) {
                        if ("1".equals(item.getOrder_type())) {
                            //去报价
                            beginOffer(item.getCat_name(), item.getRec_id(), item.getTotal());
                        } else {
                            //去修理
                            beginFix(item.getRec_id(), item.getTotal(), item.getPayment());
                        }
                    } else if (item.getRepair_status() == 7 && "1".equals(item.getOrder_type())) {
                        //被选中了
                        OrderOffer orderOffer = new OrderOffer();
                        Bundle bundle = new Bundle();
                        bundle.putString(REC_ID, item.getRec_id());
                        orderOffer.setArguments(bundle);
                        start(orderOffer);
                    }else if (item.getRepair_status() == 0){
                        ToastUtils.show(getString(R.string.please_remind_user));
                    }
                    else if (item.getRepair_status() == 2) {
                        beginComment(item.getRec_id());
                    } else if (item.getMaterial_arrival_status() == 2) {
                        if (getSuperActivity() != null) {
                            getActivity().startActivity(
                                    new Intent(getActivity(), FixActivity.class)
                                            .putExtra(REC_ID, item.getRec_id())
                                            .putExtra("price", item.getPay_amount())
                                            .putExtra("payment", item.getPayment())
                            );
                        }
                    }
                } else if (view.getId() == R.id.txt_cancel) {
                    // The cancel button opens a map of the user's location only for repair status
                    // 0 or 4; for every other status the tap does nothing.
                    if (item.getRepair_status() == 0 || item.getRepair_status() == 4) {
                        MapDialog dialog = new MapDialog();
                        dialog.longitude = item.getUser_info().getLongitude();
                        dialog.latitude = item.getUser_info().getLatitude();
                        if (getSuperActivity()!=null)
                        {
                            dialog.show(getActivity().getSupportFragmentManager(),"mapdialog");
                        }

                    }
                } else {
                    // Any other child view id dials the user's mobile number.
                    onClickActionDial(item.getUser_info().getMobile());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean.Order item = (OrderListBean.Order) adapter.getItem(position);
                Log.d("OrderDetailBean", "onItemClick: " + item.getOrder_type());
                // A row tap opens OrderOffer when the type is "1"; any other type, including null,
                // opens OrderFix. Both receive the rec id as a "rec_id" argument.
                if ("1".equals(item.getOrder_type())) {
                    OrderOffer orderOffer = new OrderOffer();
                    Bundle bundle = new Bundle();
                    bundle.putString(REC_ID, item.getRec_id());
                    orderOffer.setArguments(bundle);
                    start(orderOffer);
                } else {
                    OrderFix orderFix = new OrderFix();
                    Bundle bundle = new Bundle();
                    bundle.putString(REC_ID, item.getRec_id());
                    orderFix.setArguments(bundle);
                    start(orderFix);
                }
            }
        });

    }

    /**
     * Launches OfferActivity with the category, rec id and price extras; nothing happens when
     * getSuperActivity returns null.
     */
    private void beginOffer(String cat, String recId, String price) {
        if (getSuperActivity() != null) {
            getActivity().startActivity(
                    new Intent(getActivity(), OfferActivity.class)
                            .putExtra(CAT_, cat)
                            .putExtra(REC_, recId)
                            .putExtra("price", price)
            );
        }
    }

    /**
     * Launches FixActivity with the rec id, price and payment; the payment goes in as an int
     * extra.
     */
    private void beginFix(String recId, String price, int payment) {
        if (getSuperActivity() != null) {
            getActivity().startActivity(
                    new Intent(getActivity(), FixActivity.class)
                            .putExtra(REC_, recId)
                            .putExtra("price", price)
                            .putExtra("payment", payment)
            );
        }
    }

    /**
     * Sends the new status for the current repairman. On a successful response the list reloads;
     * otherwise the server message is shown, and transport errors show the error_code text
     * followed by the error.
     */
    private void updateOrderStatus(String status) {
        FixController.updateOrderStatus(status, AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    refreshHelper.reLoad();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code)+error);
                Log.d(TAG, "onError: updateOrderStatus "+error);
            }
        });
    }


    /**
     * The rec id is handed over through the shared AppGlobals.rec_id field, not an Intent extra,
     * and it is set even when the activity is not started.
     */
    private void beginComment(String rec_id) {
        AppGlobals.rec_id = rec_id;
        if (getSuperActivity() != null) {
            getActivity().startActivity(new Intent(getActivity(), CommentActivity.class));
        }
    }

    public void onClickActionDial(String mobile) {
        call(Intent.ACTION_DIAL, mobile);
    }

    /**
     * A null or blank contact does nothing; otherwise the number is trimmed, so " 123 " becomes
     * "tel:123". With ACTION_DIAL this opens the dialer without placing the call.
     */
    private void call(String action, String contact) {
        if (contact != null && contact.trim().length() > 0) {
            Intent dialIntent = new Intent(action, Uri.parse("tel:" + contact.trim()));
            startActivity(dialIntent);
        }
    }

    private void getOrderList() {
        Log.e("Progress","getOrderList");
        // The page index and LOAD_SIZE are sent as strings, and the order type comes from the
        // shared AppGlobals.order_type.
        FixController.getOrderList(AppGlobals.getUser().getRepairman_id(),
                AppGlobals.order_type
                , refreshHelper.getPageIndex() + "", AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccessful()) {
                            OrderListBean result = response.getResult(OrderListBean.class);
                            if ("1".equals(refreshHelper.getPageIndex())) {
                                refreshHelper.clear();
                            }
                            // A null result marks the list empty; otherwise the page's orders are
                            // handed to RefreshHelper.
                            if (result == null) {
                                refreshHelper.setEmpty();
                            } else {
                                refreshHelper.setData(result.getList());
                            }

                        } else {
                            ToastUtils.show(response.getMsg());

                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The reply can arrive after the fragment is detached, so the toast is
                        // skipped when there is no context; the log line still records the error.
                        if (getContext() != null) {
                            ToastUtils.show(getContext().getString(R.string.error_code)+error);
                        }
                        Log.d(TAG, "onError: getOrderList "+error);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops RefreshEvent delivery to a fragment without views; unbind then nulls
        // rvList and swipeLayout and throws if it is called a second time.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread because reLoad updates the list views; every RefreshEvent
     * posted triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(RefreshEvent event) {
        refreshHelper.reLoad();
    }

}
