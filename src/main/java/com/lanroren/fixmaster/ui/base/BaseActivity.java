package com.lanroren.fixmaster.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lanroren.fixmaster.view.TopBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every activity: sets the layout, binds the views, then runs the set-up hooks.
 */
public abstract class BaseActivity extends SupportActivity {

    protected TopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        setTopBar();
        initView();
        initData();
        initListener();
    }

    protected abstract int provideContentViewId();

    /**
     * Assigns mTopBar from the bound views.
     */
    public abstract void setTopBar();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public TopBar getTopBar() {
        return mTopBar;
    }
}
