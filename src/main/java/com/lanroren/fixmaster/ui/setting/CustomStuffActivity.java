/*
 * Portrait-only screen that shows one CustomStuffFragment in the shared base layout and passes it
 * the user_id it was started with. BaseActivity drives the work: initData reads the intent extra
 * and loads the fragment into fl_content, and setTopBar hands the bound title bar to the base
 * class.
 */
package com.lanroren.fixmaster.ui.setting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.setting.fragment.CustomStuffFragment;
import com.lanroren.fixmaster.view.TopBar;

public class CustomStuffActivity extends BaseActivity {
    private static final String TAG = "DeliveryActivity";
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.top_bar)
    TopBar topBar;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // ButterKnife looks these views up from the window's decor view (see the binding class),
        // so the layout from provideContentViewId must already be in place here.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_base;
    }

    @Override
    public void initData() {
        // May be null if the caller omitted the extra; it is handed unchanged to the fragment's
        // arguments under the same key.
        userId = getIntent().getStringExtra("user_id");
        loadMainFrag();
    }

    private void loadMainFrag() {
        CustomStuffFragment fragment = new CustomStuffFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id",userId);
        fragment.setArguments(bundle);
        loadRootFragment(R.id.fl_content, fragment);

    }

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }

    @Override
    public void initListener() {

    }


}
