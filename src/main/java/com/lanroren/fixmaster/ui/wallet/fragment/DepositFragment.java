/*
 * Shows the user's deposit amount and offers either a refund or a payment, depending on the status
 * in the MoneyBean the caller assigns to mData. With status 1 the button opens a confirmation
 * dialog that calls the refund endpoint and leaves the page on success. Any other status opens
 * DepositDialog with the deposit amount and the host activity. Views are bound in onCreateView and
 * released in onDestroyView.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanroren.fixmaster.model.bean.MoneyBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.CommonDialog1;

/**
 * 保证金页面
 *
 */
public class DepositFragment extends BaseFragment {
    /**
     * Must be set before the view is created, because initView and the click handler use it
     * without a null check.
     */
    public MoneyBean mData;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_deposit)
    TextView txtDeposit;
    Unbinder unbinder;


    @Override
    public int provideContentViewId() {
        return R.layout.fragment_deposit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from provideContentViewId, and binding happens
        // afterwards on that root.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initTopBar() {
        // Back in the top bar is forwarded to the activity only while the fragment is still
        // attached.
        getTopBar().setTitle(R.string.deposit).onBackClick(new Runnable() {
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
        txtPrice.setText(mData.getApply_info().getDeposit());
        // Status 1 labels the button as a refund. Every other value labels it as a payment.
        if (mData.getApply_info().getStatus() == 1) {
            txtDeposit.setText(R.string.back_deposit);
        } else {
            txtDeposit.setText(R.string.commit_deposit);
        }
    }

    @Override
    public void initListener() {
        txtDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again on each click, so the chosen action follows mData if it
                // is replaced.
                if (mData.getApply_info().getStatus() == 1) { // 退保证金
                    CommonDialog1 backDeposit = new CommonDialog1();
                    backDeposit.setTitleStr(getString(R.string.deposit_back_title))
                            .setContent(getString(R.string.deposit_back_content));
                    backDeposit.setSubmitStr(getString(R.string.back_deposit))
                            .setSubmitRun(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs only when the user confirms in the dialog. The refund
                                    // request carries just the repairman id.
                                    FixController.depositRefund(AppGlobals.getUser().getRepairman_id(),
                                            CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                                                @Override
                                                public void onSuccess(BaseResponse response) {
                                                    if (response.isSuccessful()) {
                                                        // On success the user sees the done_well text and
                                                        // the page pops back.
                                                        showTip(FixMasterApp.getStringFromId(R.string.done_well));
                                                        if (getSuperActivity() != null) {
                                                            getActivity().onBackPressed();
                                                        }
                                                    } else {
                                                        ToastUtils.show(response.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onError(String errorMsg) {
                                                    ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + errorMsg);
                                                }
                                            }));
                                }
                            });
                    // The dialog is shown only while attached, because getActivity() would be null
                    // after detach.
                    if (getSuperActivity() != null) {
                        backDeposit.show(getActivity().getSupportFragmentManager(), "dialog");
                    }
                } else {
                    DepositDialog dialog = new DepositDialog();
                    // Price and activity are set before show, since DepositDialog reads the price
                    // in onCreateView and the activity in its Alipay thread.
                    dialog.setPrice(mData.getApply_info().getDeposit());
                    if (getSuperActivity() != null) {
                        dialog.setActivity(getActivity());
                        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
                    }
                }

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }
}
