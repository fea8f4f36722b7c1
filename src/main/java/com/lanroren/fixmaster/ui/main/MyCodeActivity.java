/*
 * Portrait-only screen that hosts a CodeFragment as the root fragment of the shared activity_base
 * layout. ButterKnife fills flContent and topBar in onCreate. initData then loads the fragment
 * into fl_content, and setTopBar hands the bound bar to the inherited mTopBar field.
 */
package com.lanroren.fixmaster.ui.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.view.TopBar;

public class MyCodeActivity extends BaseActivity {
     private static final String TAG = "DeliveryActivity";
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.top_bar)
    TopBar topBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding looks up fl_content and top_bar in the window, so the layout must already be in
        // place when this runs.
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
      loadMainFrag();
    }

    private void loadMainFrag() {
        loadRootFragment(R.id.fl_content, new CodeFragment());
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
        // topBar is non-null only after the bind in onCreate, so calling this earlier stores null.
        mTopBar = topBar;
    }
}
