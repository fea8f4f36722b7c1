/*
 * Portrait-only host screen that puts a DeliveryFragment into the fl_content container of the
 * shared activity_base layout. onCreate locks the orientation and binds topBar and flContent.
 * initData loads the fragment as root, and setTopBar hands the bound topBar to the base class's
 * mTopBar.
 */
package com.lanroren.fixmaster.ui.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.main.fragment.DeliveryFragment;
import com.lanroren.fixmaster.view.TopBar;

public class DeliveryActivity extends BaseActivity {
    private static final String TAG = "DeliveryActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Runs after super.onCreate. The views are looked up in the window's decor view, and a
        // missing one throws, so the content layout has to be set by this point.
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadMainFrag();
    }

    private void loadMainFrag() {
        DeliveryFragment deliveryFragment = new DeliveryFragment();
        loadRootFragment(R.id.fl_content,deliveryFragment);
    }

    @Override
    public void setTopBar() {
        this.mTopBar = topBar;
    }
}
