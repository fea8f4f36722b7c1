/*
 * Portrait activity that shows OrderTakingFragment inside the fl_content frame of activity_base
 * and hands its bound TopBar to the base class through mTopBar.
 */
package com.lanroren.fixmaster.ui.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.main.fragment.OrderTakingFragment;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.view.TopBar;

public class OrderTakingActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.top_bar)
    TopBar topBar;
    private static final String TAG = "DialogActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LogUtils.d(TAG,"");
        // Fills flContent and topBar through OrderTakingActivity_ViewBinding; setTopBar reads
        // topBar, so that field holds null until this bind has run.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadMainFrag();
    }

    private void loadMainFrag() {
        // Places a new OrderTakingFragment as the root of the fl_content container each time
        // initData runs.
        loadRootFragment(R.id.fl_content,new OrderTakingFragment());
    }

    @Override
    public void setTopBar() {
        mTopBar=topBar;
    }

}
