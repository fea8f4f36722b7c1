/*
 * Takes a payment password in two steps on a single input field. The first press of next checks
 * that the entry is 8 to 16 characters long and keeps it. It then clears the field and switches
 * the hint and button to confirm mode. The second press compares the new entry with the kept one;
 * a match shows success and navigates back, and a mismatch shows a tip and stays in confirm mode.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseFragment;

public class PayPasswordFragment extends BaseFragment {

    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.txt_next)
    TextView txtNext;
    Unbinder unbinder;
    /**
     * Starts true and becomes false only after a valid first entry; nothing sets it back to true.
     * After a mismatch the user therefore has to retype the first password, not choose a new one.
     */
    boolean isFirst = true;
    /**
     * Set on the first step and compared against on the second.
     */
    String password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_paypassword;
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.password));
    }

    @Override
    public void initListener() {
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFirst) {
                    password = editPassword.getText().toString();
                    // An empty entry shows a tip and stays on the first step.
                    if (TextUtils.isEmpty(password)) {
                        showTip(getString(R.string.pwd_no_empty));
                        return;
                    }
                    // Both bounds are inclusive and count UTF-16 characters: 8 or 16 characters
                    // are accepted, while 7 or 17 are rejected with a tip.
                    if (password.length() >= 8 && password.length() <= 16) {
                        isFirst = false;
                        editPassword.setText("");
                        editPassword.setHint(getString(R.string.input_pwd_again));
                        txtNext.setText(getString(R.string.sure));
                    } else {
                        showTip(getString(R.string.input_byte_8_to_16));
                    }
                } else {
                    // password is non-null here, because isFirst becomes false only after a
                    // non-empty entry has been stored.
                    if (password.equals(editPassword.getText().toString())) {
                        showTip(getString(R.string.success_));
                        // Skips navigation when the fragment has no host activity.
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    } else {
                        showTip(getString(R.string.pwd_is_different));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
