/*
 * Shows a paged list of wallet entries for the current repairman and opens an entry's detail
 * screen on tap. initView builds a BaseQuickAdapter for WalletDetailList.Detial rows and hands it
 * to a RefreshHelper. The helper runs a Runnable that requests one page from
 * FixController.getWalletDetailList. The response callback feeds that page back into the helper or
 * marks the list empty, and getContent turns each row's numeric source code into a title.
 * ButterKnife binds the views in onCreateView and onDestroyView releases them, so rvList is only
 * usable between those two calls.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.WalletDetailList;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

public class DetailListFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;
    /**
     * Set in onAttach(Context); the page callback returns early while it is null, and the empty
     * cover view is built with it.
     */
    private Context context;
    BaseQuickAdapter adapter;

    RefreshHelper refreshHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Binding has to follow the super call because ButterKnife looks up rv_list inside the view it
     * returns; the Unbinder is kept for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.detail).onBackClick(new Runnable() {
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
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row uses adapter_wallet: the title comes from getContent of the from code, while
        // time and amount are shown as the server sent them.
        adapter = new BaseQuickAdapter<WalletDetailList.Detial, BaseViewHolder>(R.layout.adapter_wallet) {
            @Override
            protected void convert(BaseViewHolder helper, WalletDetailList.Detial item) {
                helper.setText(R.id.txt_title, getContent(item.getFrom()))
                        .setText(R.id.txt_time, item.getTime())
                        .setText(R.id.txt_price, item.getMoney());
            }
        };
        rvList.setAdapter(adapter);

        refreshHelper = RefreshHelper.newInstance(adapter, rvList);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(context, R.mipmap.pic_order, getString(R.string.no_detail)));
        // The helper runs this Runnable to fetch a page; getPageIndex is read each time it runs,
        // so every load-more asks for the helper's current page, with AppGlobals.LOAD_SIZE sent as
        // a string page size.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                FixController.getWalletDetailList(AppGlobals.getUser().getRepairman_id(),
                        refreshHelper.getPageIndex(),
                        AppGlobals.LOAD_SIZE + "",
                        CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                if (response.isSuccessful()) {
                                    WalletDetailList result = response.getResult(WalletDetailList.class);
                                    if (context == null) {
                                        return;
                                    }
                                    // A successful response without a result body counts as no
                                    // entries, which makes the helper show the EmptyCoverView set
                                    // above.
                                    if (result != null) {
                                        refreshHelper.setData(result.getList());
                                    } else {
                                        refreshHelper.setEmpty();
                                    }
                                } else {
                                    // When the response is flagged unsuccessful, only the server
                                    // message is shown; the helper gets neither data nor an empty
                                    // state.
                                    ToastUtils.show(response.getMsg());
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // getContext() returns null once the fragment is detached, so a
                                // late error is dropped before the toast text is built.
                                if (getContext() == null) {
                                    return;
                                }
                                ToastUtils.show(getContext().getString(R.string.error_code) + error);
                            }
                        }));
            }
        }).openLoadMore();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's id is passed to DetailFragment through its id field before
                // start shows it.
                WalletDetailList.Detial item = (WalletDetailList.Detial) adapter.getItem(position);
                DetailFragment fragment = new DetailFragment();
                fragment.id = item.getId();
                start(fragment);
            }
        });
    }

    /**
     * Code 1 gives fix_service, 2 withdraw_deposit, 3 pay_deposit_ and 4 back_deposit_; any other
     * code returns null, which convert passes straight to setText.
     */
    private String getContent(int from) {
        String content = null;
        switch (from) {
            case 1:
                content = getString(R.string.fix_service);
                break;
            case 2:
                content = getString(R.string.withdraw_deposit);
                break;
            case 3:
                content = getString(R.string.pay_deposit_);
                break;
            case 4:
                content = getString(R.string.back_deposit_);
                break;
        }
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, after which rvList can no longer be used.
        unbinder.unbind();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_detaillist;
    }
}
