/*
 * Runs the withdrawal form: the user picks a bank card, types an amount and submits it to
 * FixController.applyWithdraw. The card number arrives through onMsg when a BankSelectedEvent is
 * posted, or through the card dialog's listener, and is shown in editBank. The balance passed in
 * the arguments drives the hint text and a live over-balance warning while typing. On submit,
 * applyWithdraw checks the card, then the amount, before sending the request. EventBus
 * registration and the ButterKnife binding start in onCreateView and both end in onDestroyView, so
 * events and view access are live only between those two calls.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.BankCardListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.BankSelectedEvent;
import com.lanroren.fixmaster.ui.BankCardFragment;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ClickProxy;
import com.lanroren.fixmaster.utils.KeyBoardUtil;
import com.lanroren.fixmaster.utils.NumberFilter;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.UIUtils;
import com.lanroren.fixmaster.view.SelectedBankCardDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithDrawFragment extends BaseFragment {

    private static final String TAG = "WithDrawFragment";

    /**
     * Argument key for the cash balance, stored as a String. initData reads it, and the amount
     * watcher parses it with Double.parseDouble.
     */
    public static final String EXTRA_CASH_BALANCE = "extra_cash_balance";

    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.txt_describe)
    TextView txtDescribe;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView. After that, the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.edit_bank)
    TextView editBank;
    @BindView(R.id.ll_cardnumber)
    LinearLayout carNumber;

    /**
     * Null when the fragment has no arguments. While it is empty, the amount watcher skips the
     * balance comparison.
     */
    private String balance;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before BaseFragment calls initView or initListener, since those use
        // the bound views.
        unbinder = ButterKnife.bind(this, contentView);
        // Registration lets onMsg receive BankSelectedEvent. Without the matching unregister in
        // onDestroyView, the bus would keep delivering events to a fragment whose views are
        // unbound.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void initView() {
        super.initView();
        carNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "selected_bank" type argument is what BankCardFragment receives here. The
                // chosen card is then handled by onMsg when a BankSelectedEvent is posted.
                BankCardFragment bankCardFragment = new BankCardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type","selected_bank");
                bankCardFragment.setArguments(bundle);
                start(bankCardFragment);
            }
        });
    }

    /**
     * Delivered on the main thread. The event's object is cast to ListBean, so any other type
     * throws ClassCastException. The text update is posted to the main handler, which runs it on a
     * later loop pass rather than inline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(BankSelectedEvent selectedEvent) {
        Object object = selectedEvent.object;
        BankCardListBean.ListBean bean = (BankCardListBean.ListBean) object;
        Log.d(TAG, "onMsg:bean " + bean.toString());
        currentBean = bean;
        UIUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                editBank.setText(currentBean.getCard_number());
            }
        });
    }

    /**
     * Card last chosen through onMsg or the dialog. applyWithdraw sends editBank's text, not this
     * bean.
     */
    private BankCardListBean.ListBean currentBean;

    private SelectedBankCardDialog dialog;

    /**
     * Keeps one dialog instance across calls and installs a fresh listener each time. A pick
     * overwrites currentBean and the shown card number.
     */
    private void showBankListDialog() {
        if (dialog == null) {
            dialog = new SelectedBankCardDialog(getActivity());
        }
        dialog.setOnSelectedBankListener(new SelectedBankCardDialog.OnSelectedBankListener() {
            @Override
            public void selected(int pos, BankCardListBean.ListBean bean) {
                currentBean = bean;
                editBank.setText(currentBean.getCard_number());
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            balance = bundle.getString(EXTRA_CASH_BALANCE);
            // Without arguments, the describe text keeps its layout default and balance stays
            // null.
            txtDescribe.setText(String.format(getString(R.string.cash_tip_s), balance));
        }
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.withdraw)
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        // Back navigation only runs while the fragment still has an attached
                        // activity.
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        editBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The filter is installed before the watcher, so afterTextChanged only sees text the
        // NumberFilter let through.
        editMoney.setFilters(new InputFilter[]{new NumberFilter().setDigits(2)});
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty amount or unknown balance skips the balance comparison. The
                // enable/disable step below still runs.
                String str = editMoney.getText().toString().trim();
                // Example with balance "100": typing "150" turns the hint and amount red with the
                // over-balance message; typing "80" restores the formatted tip and the grey
                // colours.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(balance)) {
                    // nothing to compare
                } else if (Double.parseDouble(str) > Double.parseDouble(balance)) {
                    txtDescribe.setText(R.string.input_cash_over_real);
                    txtDescribe.setTextColor(getResources().getColor(R.color.colorAccent));
                    editMoney.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    txtDescribe.setText(String.format(getString(R.string.cash_tip_s), balance));
                    txtDescribe.setTextColor(getResources().getColor(R.color.txt_999999));
                    editMoney.setTextColor(getResources().getColor(R.color.txt_333333));
                }
                // The submit button depends only on whether the field has text, not on the balance
                // check. An amount above the balance still leaves submit enabled.
                if (s.length() > 0) {
                    txtSubmit.setAlpha(1f);
                    txtSubmit.setEnabled(true);
                } else {
                    txtSubmit.setEnabled(false);
                    txtSubmit.setAlpha(0.5f);
                }
            }
        });
        // Wrapped in ClickProxy, so taps within 500 ms of the previous accepted tap are dropped.
        // This prevents duplicate withdraw requests.
        txtSubmit.setOnClickListener(ClickProxy.getClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyWithdraw();
                if (getSuperActivity() != null) {
                    KeyBoardUtil.hideKeyBoard(getActivity(), v);
                }
            }
        }));
    }

    /**
     * Checks run in order: card number, then empty amount, then minimum amount. The first failure
     * shows a toast and sends nothing. Example: "0.05" is below 0.1 and is rejected, while "0.1"
     * passes.
     */
    private void applyWithdraw() {
        String bankNum = editBank.getText().toString().trim();
        if (TextUtils.isEmpty(bankNum)) {
            ToastUtils.show(getString(R.string.input_bank_num));
            return;
        }
        final String amount = editMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(getString(R.string.input_cash_num));
            return;
        }
        if (Double.valueOf(amount) < 0.1) {
            ToastUtils.show(getString(R.string.min_withdraw));
            return;
        }
        // The request carries the logged-in user's repairman id, the card number text and the
        // trimmed amount string as typed.
        String repair_id = AppGlobals.getUser().getRepairman_id();
        FixController.applyWithdraw(repair_id, bankNum, amount, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>
                () {
            @Override
            public void onSuccess(BaseResponse response) {
                // A response counts as success only when isSuccessful is true. Otherwise the
                // server message is toasted and the form stays open.
                if (response.isSuccessful()) {
                    showTip(getString(R.string.done_well));
                    if (getSuperActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // The callback can arrive after the fragment is detached, so the toast is skipped
                // when there is no context.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + msg);
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no event handler runs against nulled view fields.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
