/*
 * Hosts the assistant picker in portrait orientation, forwarding the comma-separated ids received
 * under EXTRA_IDS into a SelectAssistantFragment loaded as the root of the content frame. Views
 * are bound in onCreate, the bound top bar is handed to BaseActivity through setTopBar, and
 * initData triggers the single fragment load.
 */
package com.lanroren.fixmaster.ui.fix;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.fix.fragment.SelectAssistantFragment;
import com.lanroren.fixmaster.view.TopBar;

public class SelectAssistantActivity extends BaseActivity {

    private static final String TAG = "SelectAssistantActivity";
    /**
     * Key for both the incoming Intent extra and the fragment argument, so the caller and the
     * fragment must use this same constant.
     */
    public static final String EXTRA_IDS = "extra_ids";
    private String userId;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.top_bar)
    TopBar topBar;

    @Override
    protected int provideContentViewId() {
        // The shared base layout must contain fl_content and top_bar, or the required-view lookups
        // during binding throw.
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
    }

    @Override
    public void setTopBar() {
        // Hands the bound bar to BaseActivity through its mTopBar field.
        mTopBar = topBar;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        loadMainFrag();
    }

    /**
     * The comma-separated ids are forwarded unchanged: empty when none were chosen, null when the
     * extra is absent. Nothing is loaded when a fragment is already present in the container.
     */
    private void loadMainFrag() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        SelectAssistantFragment mainFragment = new SelectAssistantFragment();
        String ids = getIntent().getStringExtra(EXTRA_IDS);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_IDS, ids);
        mainFragment.setArguments(bundle);
        loadRootFragment(R.id.fl_content, mainFragment);
    }


}
