/*
 * Hosts the order screen: a portrait-locked activity whose content frame holds an
 * OrderListFragment, with its own TopBar handed to the base class.
 */
package com.lanroren.fixmaster.ui.order;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.order.fragment.OrderListFragment;
import com.lanroren.fixmaster.view.TopBar;

public class OrderActivitty extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Fills topBar and flContent from the layout that provideContentViewId names.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        super.initData();

        // An existing OrderListFragment, such as one restored with saved state, is reused rather
        // than loaded a second time into fl_content.
        if (findFragment(OrderListFragment.class) == null) {
            loadRootFragment(R.id.fl_content, new OrderListFragment());
        }
    }

    @Override
    public void setTopBar() {
        // Passes the bound TopBar to the base class through mTopBar.
        mTopBar = topBar;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order;
    }
}
