/*
 * Hosts the purchase order list. It binds its top bar, shows PurchaseListFragment as the root
 * fragment in the container view, and hands the bound top bar to the base class through mTopBar.
 * Views are bound after super.onCreate and released in onDestroy.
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

/** 我的/采购单 */
public class PurchaseActivity extends BaseActivity {
    Unbinder bind;
    @BindView(R.id.top_bar) TopBar topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ButterKnife.bind(this);
        loadRootFragment(R.id.container, new PurchaseListFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.acticty_purchase;
    }
}
