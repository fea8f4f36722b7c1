/*
 * Hosts the repair-completion screen in portrait orientation. It reads the record id, quoted price
 * and cash-payment flag from its launching Intent and passes them as arguments to a single
 * FixFinishFragment placed in the content frame. Views are bound in onCreate, and the extras are
 * read in initData through BaseActivity's hooks.
 */
package com.lanroren.fixmaster.ui.fix;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.fix.fragment.FixFinishFragment;
import com.lanroren.fixmaster.view.TopBar;

public class FixActivity extends BaseActivity {
    //进入完工界面需要带的参数
    public static final String PRICE = "price";//报价
    public static final String PAYMENT = "payment";//是否需要收现金 1要

    String rec_id;
    private String price;
    private int payment;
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
    protected int provideContentViewId() {
        return R.layout.activity_fix;
    }

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }

    @Override
    public void initData() {
        // The record id uses the literal key "rec_id" rather than a constant, so callers must put
        // it under exactly that name.
        rec_id = getIntent().getStringExtra("rec_id");
        price = getIntent().getStringExtra(PRICE);
        // A missing payment extra becomes 0, which the fragment treats as no cash to collect.
        payment = getIntent().getIntExtra(PAYMENT,0);
        // Skipping when a FixFinishFragment is already attached avoids stacking a second copy when
        // the activity is recreated with its fragments restored.
        if (findFragment(FixFinishFragment.class) == null) {
            FixFinishFragment fixFinishFragment = new FixFinishFragment();
            Bundle bundle = new Bundle();
            bundle.putString("rec_id", rec_id);
            bundle.putString(PRICE, price);
            bundle.putInt(PAYMENT,payment);
            fixFinishFragment.setArguments(bundle);
            loadRootFragment(R.id.fl_content, fixFinishFragment);
        }
    }
}
