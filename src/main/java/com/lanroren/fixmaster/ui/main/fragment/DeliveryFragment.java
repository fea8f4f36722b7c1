/*
 * Shows the signed-in repairman's delivery orders as a paged list. onCreateView binds the recycler
 * view, and initView connects it to an adapter and to a RefreshHelper that starts at page 1, shows
 * an order picture when the list is empty, and is given getDeliveryList as its loading action.
 * Each response either passes the page's list to the helper, marks the list as empty, or shows the
 * server's message. onDestroyView releases the view bindings taken in onCreateView.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.DeliveryListBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.adapter.DeliveryListAdapter;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.List;

public class DeliveryFragment extends BaseFragment {

    private static final String TAG = "DeliveryFragment";
    @BindView(R.id.delivery_rv)
    RecyclerView rvDelivery;
    private RefreshHelper refreshHelper;
    /**
     * Kept from onCreateView so that onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    private DeliveryListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view, because the lookup of rvDelivery
        // searches inside the returned view. rvDelivery can only be used after this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_delivery_list;
    }

    @Override
    public void initView() {
        super.initView();
        rvDelivery.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DeliveryListAdapter(this);
        rvDelivery.setAdapter(adapter);
        // The helper keeps the current page number that getDeliveryList sends, starting at 1 here.
        refreshHelper = RefreshHelper.newInstance(adapter, rvDelivery).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getActivity(), R.mipmap.pic_order, getString(R.string.no_order)));
        // getDeliveryList is the loading action passed to the helper. It reads the page number
        // back from the helper each time it runs.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getDeliveryList();
            }
        }).openLoadMore();
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.delivery_order).onBackClick(new Runnable() {
            @Override
            public void run() {
                // Back is forwarded only while getSuperActivity returns an activity; otherwise the
                // click does nothing.
                if (getSuperActivity() != null)
                    getActivity().onBackPressed();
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
    }

    private void getDeliveryList() {
        // Sends the repairman id, the helper's current page, and the page size
        // AppGlobals.LOAD_SIZE converted to a string.
        FixController.getDeliveryOrderList(AppGlobals.getUser().getRepairman_id(), refreshHelper.getPageIndex(), String.valueOf(AppGlobals.LOAD_SIZE), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    DeliveryListBean result = response.getResult(DeliveryListBean.class);
                    List<DeliveryListBean.ListBean> list = result != null ? result.getList() : null;
                    // A successful response with no result or no list is shown as empty, not as an
                    // error. A list that is present but has no items still goes to setData.
                    if (result != null && list != null) {
                        refreshHelper.setData(list);
                    } else {
                        refreshHelper.setEmpty();
                    }
                } else {
                    // A failed response only shows the server's message and leaves the helper as
                    // it was.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                // The toast needs a context, so it is skipped once the fragment is detached. The
                // log line is written in either case.
                if (getContext() != null)
                    ToastUtils.show(getContext().getString(R.string.error_code) + error);
                Log.d(TAG, "onError: getDeliveryOrderList " + error);
            }
        });
    }
}
