/*
 * Lists the repairman's purchase orders page by page and opens a PurchaseDetailFragment for the
 * tapped order. initView builds the adapter and gives it, with the RecyclerView, to a
 * RefreshHelper that starts at page 1 and uses getOrderList to fetch pages; initView then requests
 * the first page itself. getOrderList asks FixController for the page held by refreshHelper, ten
 * orders at a time, and passes the result to refreshHelper.setData. Pull-to-refresh reloads
 * through refreshHelper and hides the spinner after one second, whatever the response.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.PurchaseListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListFragment extends BaseFragment{
    @BindView(R.id.rv_purchase_list)
    RecyclerView rv_purchase_list;
    RefreshHelper refreshHelper;
    BaseQuickAdapter adapter;
    /**
     * Reused buffer for the current page, cleared before each response's orders are copied in.
     */
    private List<PurchaseListBean.ListBean> listBeans = new ArrayList<>();
    private static final String TAG = "PurchaseListFragment";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setTitle(getString(R.string.purchase_list)).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (null != getSuperActivity()){
                    getActivity().onBackPressed();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initData() {
        super.initData();

    }


    @Override
    public void initView() {
        super.initView();
        rv_purchase_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<PurchaseListBean.ListBean, BaseViewHolder>(R.layout.adapter_purchase_list_item) {

            @Override
            protected void convert(BaseViewHolder helper, PurchaseListBean.ListBean item) {
                helper.setText(R.id.tv_order_id,item.getOrder_sn());
                helper.setText(R.id.tv_order_name,item.getCat_name());
                helper.setText(R.id.tv_order_project,item.getRepair_plan());
                helper.setText(R.id.tv_order_address,item.getAddress());
                // The total is shown as ViewUtils.to2Num of the amount followed by the yuan
                // suffix.
                helper.setText(R.id.tv_total_price,ViewUtils.to2Num(item.getTotal())+ getString(R.string.yuan));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order's rec_id is all the detail screen needs to fetch it.
                PurchaseListBean.ListBean item = (PurchaseListBean.ListBean) adapter.getItem(position);
                String rec_id = item.getRec_id();
                toDetail(rec_id);
            }
        });
        rv_purchase_list.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden on a fixed one-second timer, not when data arrives. The
                // null check covers a view that was unbound during the delay.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },1000);
                // refreshHelper is assigned further down in initView, before any refresh gesture
                // can fire.
                refreshHelper.reLoad();
            }
        });
        // Pages are numbered from 1; getOrderList reads the current index from this helper.
        refreshHelper = RefreshHelper.newInstance(adapter, rv_purchase_list).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_noitems, getString(R.string.no_assistant)));
        // RefreshHelper runs getOrderList through this runnable when it needs another page;
        // openLoadMore is chained on the returned helper.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getOrderList();
            }
        }, false).openLoadMore();
        // Fetches the first page directly.
        getOrderList();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_purchase_list;
    }
    /**
     * rec_id is passed by setting the detail fragment's public field before the fragment is handed
     * to start, not through a Bundle.
     */
    private void toDetail(String rec_id){
        PurchaseDetailFragment purchaseDetailFragment = new PurchaseDetailFragment();
        purchaseDetailFragment.rec_id = rec_id;
        start(purchaseDetailFragment);
    }

    private void getOrderList(){
        // Arguments: repairman id, type "3", the helper's page index as a string, and a page size
        // of "10".
        FixController.getOrderList(AppGlobals.getUser().getRepairman_id(), "3", refreshHelper.getPageIndex() + "", "10", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()){
                    PurchaseListBean purchaseListBean = response.getResult(PurchaseListBean.class);
                    listBeans.clear();
                    listBeans.addAll(purchaseListBean.getList());
                    refreshHelper.setData(listBeans);
                }else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // getContext is null once the fragment is detached, so the toast is skipped then;
                // the log still records the error.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + message);
                }
                Log.d(TAG, "onError: getOrderList " + message);
            }
        });

    }
}
