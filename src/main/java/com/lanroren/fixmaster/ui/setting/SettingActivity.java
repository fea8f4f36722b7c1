/*
 * Portrait-only container that picks which fragment to show from an int extra. BaseActivity calls
 * initData, which reads the WHICH extra and loads the matching fragment into fl_content, and
 * setTopBar hands over the bound title bar. onResume clears the bar's right-side text each time
 * the screen returns, so text left there by a fragment does not linger.
 */
package com.lanroren.fixmaster.ui.setting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.main.fragment.OrderTakingOfferDetail;
import com.lanroren.fixmaster.ui.setting.fragment.ScanFragment;
import com.lanroren.fixmaster.ui.setting.fragment.SettingFragment;
import com.lanroren.fixmaster.ui.wallet.fragment.WalletFragment;
import com.lanroren.fixmaster.view.TopBar;

public class SettingActivity extends BaseActivity {
    /**
     * Intent extra key; callers put an int here to choose the fragment.
     */
    public static final String WHICH = "SettingActivity_which";
    private static final String TAG = SettingActivity.class.getSimpleName();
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
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTopBar().setRightText("");
    }

    @Override
    public void initData() {
        loadMainFrag();
    }

    private void loadMainFrag() {
        // Mapping: 1 shows settings, 2 the wallet, 3 the scanner and 5 the order offer detail. A
        // missing extra gives 0, which, like any other value not listed, loads nothing and leaves
        // the container empty.
        int which = getIntent().getIntExtra(WHICH, 0);
        switch (which) {
            case 5:
                loadRootFragment(R.id.fl_content, new OrderTakingOfferDetail());
                break;
            case 1:
                loadRootFragment(R.id.fl_content, new SettingFragment());

                break;
            case 2:
                loadRootFragment(R.id.fl_content, new WalletFragment());
                break;
            case 3:
                loadRootFragment(R.id.fl_content, new ScanFragment());
                break;


        }

    }

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }

    @Override
    public void initListener() {

    }


}
