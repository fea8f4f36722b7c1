/*
 * Portrait host screen for the comment form. It binds its top bar, hands it to the base class as
 * mTopBar, and places a new CommentFragment in the fl_content container when initData runs.
 */
package com.lanroren.fixmaster.ui.comment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.view.TopBar;

public class CommentActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }

    @Override
    public void initData() {
        // A new fragment is created each time initData runs, so the typed rating and text live
        // only in that fragment's CommentBean.
        loadRootFragment(R.id.fl_content, new CommentFragment());
    }
}
