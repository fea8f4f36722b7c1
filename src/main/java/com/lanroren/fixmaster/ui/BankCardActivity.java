/*
 * Hosts the bank card screens, where the TYPE intent extra decides whether the container first
 * shows the card list or the add-card form. The bound TopBar is handed to the base class through
 * setTopBar, and the binding is released in onDestroy.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.view.TopBar;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar     topBar;
    Unbinder bind;

    public static final String TYPE_BANKCARDLIST = "BankCardFragment";
    public static final String TYPE_BANKCARDADD  = "AddBankCardFragment";
    public static final String TYPE              = "to_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();

        // The list opens in DISPLAY_BANK mode, where tapping a card does not select it. Any other
        // TYPE value opens an AddBankCardFragment without arguments, which means add mode.
        if (getIntent().getStringExtra(TYPE).equals(TYPE_BANKCARDLIST)) {
            BankCardFragment bankCardFragment = new BankCardFragment();
            Bundle           bundle           = new Bundle();
            bundle.putString(BankCardFragment.TYPE_BANK, BankCardFragment.DISPLAY_BANK);
            bankCardFragment.setArguments(bundle);
            loadRootFragment(R.id.fl_container, bankCardFragment);
        } else {
            loadRootFragment(R.id.fl_container, new AddBankCardFragment());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bankcard;
    }

    @Override
    public void setTopBar() {
        // Exposes the bound top bar to the base activity as mTopBar.
        mTopBar = topBar;
    }
}
