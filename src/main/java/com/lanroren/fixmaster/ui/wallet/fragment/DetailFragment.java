/*
 * Shows one wallet record. initData requests it by the id that WalletActivity sets, and updateUI
 * fills in the source label and amount and appends a matching detail view for service and
 * withdrawal records. getContent maps a record's source and status to the status text for the
 * withdrawal view. Views are bound in onCreateView and cleared in onDestroyView, which is why
 * updateUI checks for a null view before writing.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.lanroren.fixmaster.model.bean.WalletInfo;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.wallet.FixServerView;
import com.lanroren.fixmaster.view.wallet.WithDrawView;

public class DetailFragment extends BaseFragment {
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.txt_from)
    TextView txtFrom;
    Unbinder unbinder;

    /**
     * Record id to fetch. It must be assigned before initData runs.
     */
    public String id;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // The request is keyed by the current user's repairman id and this record id.
        FixController.getWalletDetailInfo(AppGlobals.getUser().getRepairman_id(), id,
                CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccessful()) {
                            WalletInfo walletInfo = response.getResult(WalletInfo.class);
                            updateUI(walletInfo);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + errorMsg);
                    }
                }, this));
    }

    private void updateUI(WalletInfo info) {
        // A reply that arrives after onDestroyView finds the bound views set to null and is
        // dropped here.
        if (txtFrom == null) return;
        // Sources 1 and 2 each append a view to llContent, 3 and 4 only set the label, and any
        // other value leaves the label unchanged. The amount below is set in every case.
        switch (info.getFrom()){
            case 1:
                txtFrom.setText(R.string.fix_service);
                FixServerView serverView = new FixServerView(getActivity());
                serverView.setSn(info.getOrder_sn());
                serverView.setTime(info.getTime());
                serverView.updateUI();
                // Views are appended rather than replaced, so a second call would stack another
                // row.
                llContent.addView(serverView);
                break;
            case 2:
                txtFrom.setText(R.string.withdraw);
                WithDrawView withDrawView = new WithDrawView(getActivity());
                withDrawView.setPayment(info.getPayment());
                withDrawView.setSn(info.getOrder_sn());
                withDrawView.setTime(info.getTime());
                // getContent is only called from here, so from is 2 at this point. For example,
                // status 3 yields the withdrawing text.
                withDrawView.setStatus(getContent(info.getFrom(), info.getStatus()));
                withDrawView.updateUI();
                llContent.addView(withDrawView);
                break;
            case 3:
                txtFrom.setText(R.string.pay_deposit);
                break;
            case 4:
                txtFrom.setText(R.string.refund_deposit);
                break;
        }
        txtPrice.setText(info.getMoney());
    }

    private String getContent(int from, int status) {
        // Status is checked first, then source. A status outside 1–3, or source 3 with status 2 or
        // 3, yields null.
        switch (status){
            case 1:
                if (from == 2) {
                    return getString(R.string.withdraw_success);
                } else if (from == 3) {
                    return getString(R.string.payed);
                } else {
                    return getString(R.string.deposiit_success);
                }

            case 2:
                if (from == 2) {
                    return getString(R.string.withdraw_fail);
                } else if (from == 3) {
                    return null;
                } else {
                    return getString(R.string.deposit_back_fail);
                }

            case 3:
                if (from == 2) {
                    return getString(R.string.withdrawing);
                } else if (from == 3) {
                    return null;
                } else {
                    return getString(R.string.backing);
                }
        }
        return null;
    }

    @Override
    public void initTopBar() {
        // Back is forwarded to the activity only while the fragment is attached.
        getTopBar().setTitle(getString(R.string.detail)).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields here is what the null check in updateUI relies on.
        unbinder.unbind();
    }
}
