/*
 * Shows the repairman's wallet: balance, deposit state, a withdraw action and a list of entries.
 * Everything reloads through init whenever onSupportVisible runs or the user pulls to refresh.
 * init rebuilds the adapter and a RefreshHelper whose Runnable calls FixController.wallet. On
 * success the callback fills the list, toggles the top panel and empty cover, stores the balance
 * and calls updateUI. updateUI and initWithDraw set the header texts and click listeners that open
 * DepositFragment or WithDrawFragment, and look_tv opens DetailListFragment. Views are bound in
 * onCreateView and nulled in onDestroyView, so late callbacks check a bound view for null first.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.MoneyBean;
import com.lanroren.fixmaster.model.bean.WalletBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.List;

public class WalletFragment extends BaseFragment {
    private static final String TAG = "WalletFragment";
    @BindView(R.id.look_tv)
    TextView txtLook;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.top_rl)
    RelativeLayout rlTop;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_deposit)
    TextView txtDeposit;
    @BindView(R.id.txt_withdraw)
    TextView txtWithdraw;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @BindView(R.id.ll_wallet)
    RelativeLayout llWallet;
    @BindView(R.id.ll_deposit_top)
    LinearLayout llDepositTop;

    @BindView(R.id.txt_deposit_top)
    TextView txtDepositTop;
    @BindView(R.id.empty_ll)
    LinearLayout llEmpty;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Used in onDestroyView, which sets every bound view field back to null.
     */
    Unbinder unbinder;


    private BaseQuickAdapter adapter;
    private RefreshHelper refreshHelper;


    WalletBean mData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initTopBar() {
        getTopBar().setReset(true).setTitle(R.string.wallet).onBackClick(new Runnable() {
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

        // A pull keeps the spinner for a fixed 1000 ms no matter when the request finishes, and
        // reloads through init.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can run after onDestroyView has nulled this field,
                        // hence the check.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
                init();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        init();
    }

    private void init() {
        // Removing the old views first means repeated init calls keep a single EmptyCoverView
        // instead of adding one per call.
        llEmpty.removeAllViews();
        llEmpty.addView(new EmptyCoverView(getContext(), R.mipmap.pic_order, getString(R.string.no_detail)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Each init builds a new adapter, replacing the previous one along with its items.
        adapter = new BaseQuickAdapter<MoneyBean.WalletListBean, BaseViewHolder>(R.layout.adapter_wallet) {

            @Override
            protected void convert(BaseViewHolder helper, MoneyBean.WalletListBean item) {
                // Here from is a string: "1" to "4" pick a title, and any other value leaves
                // txt_title with whatever text the recycled row view already had.
                switch (item.getFrom()) {
                    case "1":
                        helper.setText(R.id.txt_title, getString(R.string.fix_service));
                        break;
                    case "2":
                        helper.setText(R.id.txt_title, getString(R.string.withdraw));
                        break;
                    case "3":
                        helper.setText(R.id.txt_title, getString(R.string.pay_deposit_));
                        break;
                    case "4":
                        helper.setText(R.id.txt_title, getString(R.string.back_deposit_));
                        break;
                }
                helper.setText(R.id.txt_time, item.getTime())
                        .setText(R.id.txt_price, item.getMoney());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read by position from the helper's data list rather than from the
                // adapter; refreshHelper is read only when a row is tapped, by which time it has
                // been assigned below.
                List walletListBeans = refreshHelper.getmData();
                DetailFragment fragment = new DetailFragment();
                fragment.id = ((MoneyBean.WalletListBean) walletListBeans.get(position)).getId();
                start(fragment);
                Log.d(TAG, "onItemClick: "+fragment.id);

            }
        });

        refreshHelper = RefreshHelper.newInstance(adapter, recyclerView);
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                // Unlike the detail list, this request sends only the repairman id, with no page
                // index or size.
                FixController.wallet(AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // rlTop is null after onDestroyView, so a response that arrives once the
                        // view is gone is ignored.
                        if (rlTop == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            MoneyBean result = response.getResult(MoneyBean.class);
                            // Without wallet_list the top panel and look_tv are hidden and the
                            // empty cover shown, but the balance section below still updates
                            // whenever result itself is present.
                            if (result != null && result.getWallet_list() != null) {
                                refreshHelper.setData(result.getWallet_list());
                                rlTop.setVisibility(View.VISIBLE);
                                txtLook.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);

                            } else {
                                rlTop.setVisibility(View.GONE);
                                txtLook.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                            if (result != null) {
                                // Kept in a field because the withdraw click listener reads it
                                // when tapped, not from the bean.
                                balance = result.getBalance();
                                updateUI(result);
                            }
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getContext() != null) {
                            ToastUtils.show(getContext().getString(R.string.error_code) + error);
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.look_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_tv:
                start(new DetailListFragment());
                break;
        }

    }

    private String balance;

    /**
     * Both deposit listeners capture bean, so DepositFragment gets the data of the load that last
     * called updateUI.
     */
    private void updateUI(final MoneyBean bean) {
        initWithDraw(bean);

        txtMoney.setText(bean.getBalance());

        txtDeposit.setText(String.format(getString(R.string.deposit_s), bean.getApply_info().getDeposit()));

        // The top row shows the deposit after ViewUtils.to2Num, between a deposit label and the
        // yuan suffix, while txtDeposit uses the deposit_s format string.
        txtDepositTop.setText(getString(R.string.deposit) + "：" + ViewUtils.to2Num(bean.getApply_info().getDeposit()) + getString(R.string.yuan));

        llDepositTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DepositFragment fragment = new DepositFragment();
                fragment.mData = bean;
                start(fragment);
            }
        });
        // Apply status 1 shows only the top deposit row, 2 shows only llDeposit, and any other
        // value hides both; both rows open DepositFragment.
        if (bean.getApply_info().getStatus() == 1) {
            llDeposit.setVisibility(View.GONE);
            llDepositTop.setVisibility(View.VISIBLE);
        } else if (bean.getApply_info().getStatus() == 2) {
            llDeposit.setVisibility(View.VISIBLE);
            llDepositTop.setVisibility(View.GONE);
        } else {
            llDepositTop.setVisibility(View.GONE);
            llDeposit.setVisibility(View.GONE);
        }
        llDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DepositFragment fragment = new DepositFragment();
                fragment.mData = bean;
                start(fragment);
            }
        });
    }

    public void initWithDraw(MoneyBean bean) {
        // With withdraw_status 1 the button shows the withdrawing text and a tap only shows a tip;
        // any other status opens WithDrawFragment.
        if (bean.getWithdraw_status() == 1) {
            txtWithdraw.setText(R.string.withdrawing);
            txtWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTip(getString(R.string.withdraw_never_done));
                }
            });
        } else {
            txtWithdraw.setText(R.string.withdraw);
            txtWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WithDrawFragment fragment = new WithDrawFragment();
                    Bundle bundle = new Bundle();
                    // balance is read at tap time, so WithDrawFragment receives the string from
                    // the latest successful load under extra_cash_balance.
                    bundle.putString("extra_cash_balance", balance);
                    fragment.setArguments(bundle);
                    start(fragment);

                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_wallet;
    }

}
