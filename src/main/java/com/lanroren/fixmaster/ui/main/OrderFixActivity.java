/*
 * Portrait-only screen that shows an OrderFix fragment and passes the launching Intent's rec_id
 * string to it as a fragment argument. Views are bound in onCreate. initData builds the fragment
 * and loads it into fl_content, and setTopBar publishes the bound bar through mTopBar.
 */
package com.lanroren.fixmaster.ui.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.order.fragment.OrderFix;
import com.lanroren.fixmaster.view.TopBar;

public class OrderFixActivity extends BaseActivity {
     private static final String TAG = "DeliveryActivity";
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
      loadMainFrag();
    }

    private void loadMainFrag() {
        OrderFix fragment = new OrderFix();
        Bundle bundle = new Bundle();
        // getStringExtra returns null when the Intent has no rec_id. The Bundle then holds null
        // under that key, and the fragment receives it unchanged.
        bundle.putString("rec_id",getIntent().getStringExtra("rec_id"));
        fragment.setArguments(bundle);

        loadRootFragment(R.id.fl_content, fragment);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }
}
