/*
 * Form for adding a bank card or editing an existing one, with fields for holder name, bank name
 * and card number. initData reads the arguments to choose the mode, and in edit mode initView
 * loads the card from the server into the fields. The submit button checks that all three fields
 * are filled, then calls addBankCard or editBankCard with the current user's repairman id, and
 * goes back on a successful response. View fields are bound in onCreateView and cleared in
 * onDestroyView, so network callbacks can find them null.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.BankCardListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ToastUtils;

public class AddBankCardFragment extends BaseFragment {
    private static final String         TAG       = "AddBankCardFragment";
    /**
     * Argument keys: EDIT_CARD holds a boolean that switches to edit mode, and CARD_id holds the
     * id of the card to load and update; BankCardFragment's edit button sets both.
     */
    public static final  String         EDIT_CARD = "edit_card";
    public static final  String         CARD_id   = "card_id";
    Unbinder bind;
    @BindView(R.id.et_bankname)
    EditText etBankName;
    @BindView(R.id.et_bankcard)
    EditText etBankCard;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Both default to add mode and change only when initData finds arguments.
     */
    Boolean isEdit = false;
    String  cardId = "";

    public AddBankCardFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields to the inflated view; the returned Unbinder is kept so
        // onDestroyView can clear them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //使用ButterKnife.bind方法
        bind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // opened for adding a card without arguments
        if (getArguments() == null) {
            return;
        }
        // A missing EDIT_CARD key reads as false, so arguments without it still give add mode; a
        // missing CARD_id gives null.
        isEdit = getArguments().getBoolean(EDIT_CARD);
        cardId = getArguments().getString(CARD_id);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();

        getTopBar()
                .setReset(true)
                .onBackClick(new Runnable() {
                                 @Override
                                 public void run() {
                                     getActivity().onBackPressed();
                                 }
                             }
                );
        // The title follows whatever isEdit initData has stored by the time the top bar is set up.
        if (isEdit) {
            getTopBar().setTitle(getString(R.string.edit));
        } else {
            getTopBar().setTitle(getString(R.string.add_));
        }
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_addbankcard;
    }

    @Override
    public void initView() {
        super.initView();
        // Only edit mode fetches existing data; in add mode the fields start empty.
        if (isEdit) {
            getBankCardInfo();
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Asks the server for one card of the current user by cardId. On a successful status the
     * result is read as a BankCardListBean.ListBean and copied into the three fields. A failed
     * status shows the server message, and a transport error shows the error prefix followed by
     * the message.
     */
    private void getBankCardInfo() {
        FixController.getBankCardInfo(AppGlobals.getUser().getRepairman_id(), cardId,
                new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        if (data.isSuccessful()) {
                            // unbind in onDestroyView nulls the fields, so a reply arriving after
                            // the view is gone is dropped here.
                            if (etName == null) { return; }
                            BankCardListBean.ListBean result = data.getResult(BankCardListBean.ListBean.class);
                            etName.setText(result.getUser_name());
                            etBankName.setText(result.getBank_name());
                            etBankCard.setText(result.getCard_number());
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                        Log.d(TAG, "onError: getBankCardInfo " + msg);
                    }
                });

    }

    /**
     * Fields are checked in the order card number, bank name, holder name. The first empty one
     * shows its own toast and stops the submit. Text is not trimmed, so a value of only spaces
     * passes.
     */
    private void submit() {
        String name = etName.getText().toString();
        String bankName = etBankName.getText().toString();
        String bankCard = etBankCard.getText().toString();
        if (bankCard == null || bankCard.isEmpty() || bankCard.length() <= 0) {
            Toast.makeText(getContext(), getString(R.string.msg_correct_bank_number), Toast.LENGTH_SHORT).show();
            return;
        }
        if (bankName == null || bankName.isEmpty() || bankName.length() <= 0) {
            Toast.makeText(getContext(), getString(R.string.msg_correct_bank_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (name == null || name.isEmpty() || name.length() <= 0) {
            Toast.makeText(getContext(), getString(R.string.msg_correct_bank_user), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "submit:isEdit " + isEdit);
        Log.d(TAG, "submit: getRepairman_id " + AppGlobals.getUser().getRepairman_id());
        Log.d(TAG, "submit: name " + name);
        Log.d(TAG, "submit: bankName " + bankName);

        // Add mode sends no card id, and edit mode sends cardId so the server updates that card.
        // Both branches toast the server message and pop back to the previous screen on a
        // successful status.
        if (!isEdit) {
            FixController.addBankCard(AppGlobals.getUser().getRepairman_id(), name, bankName, bankCard,
                    new RetrofitListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            Log.d(TAG, "onSuccess: data.getMsg() " + data.getMsg());
                            Log.d(TAG, "onSuccess: data.getStatus() " + data.getStatus());
                            Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            if (data.isSuccessful()) {
                                getActivity().onBackPressed();
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                            Log.d(TAG, "onError: addBankCard " + msg);
                        }
                    });
        } else {
            FixController.editBankCard(AppGlobals.getUser().getRepairman_id(), cardId, name, bankName, bankCard,
                    new RetrofitListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            Log.d(TAG, "onSuccess: data.getMsg() " + data.getMsg());
                            Log.d(TAG, "onSuccess: data.getStatus() " + data.getStatus());
                            Toast.makeText(getContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            if (data.isSuccessful()) {
                                getActivity().onBackPressed();
                            } else {
                                ToastUtils.show(data.getMsg());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                            Log.d(TAG, "onError: editBankCard " + msg);
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, after which etName and the other fields read null.
        bind.unbind();
    }

}
