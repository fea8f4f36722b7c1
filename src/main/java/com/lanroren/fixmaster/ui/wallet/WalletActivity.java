/*
 * Hosts the wallet screens. On start it loads either one record's detail page or the wallet home
 * into the content frame, chosen by an intent extra, and it listens on the default EventBus for
 * payment results. It registers with the bus in onCreate and unregisters in onDestroy, so its
 * main-thread subscribers run only while the activity exists. A deposit result posted by the
 * payment dialog shows a toast, and a success or any WeChat pay event closes the activity.
 */
package com.lanroren.fixmaster.ui.wallet;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.WxPayEvent;
import com.lanroren.fixmaster.model.event.DepositPayEvent;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.wallet.fragment.DetailFragment;
import com.lanroren.fixmaster.ui.wallet.fragment.WalletFragment;
import com.lanroren.fixmaster.view.TopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

    private static final String TAG = "WalletActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_fix;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        // Registering lets the two @Subscribe methods receive events. It must be paired with the
        // unregister in onDestroy, or the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // A non-empty "detail_rc_id" extra selects the detail page. A missing or empty one
        // (TextUtils.isEmpty covers both null and "") falls back to the wallet home.
        String rc_id = getIntent().getStringExtra("detail_rc_id");
        Log.d(TAG, "initData: " + rc_id);
        if (!TextUtils.isEmpty(rc_id)) {
           DetailFragment fragment = new DetailFragment();
           // The id is set before the fragment is loaded because DetailFragment sends it in its
           // initData request.
           fragment.id = rc_id;
            loadRootFragment(R.id.fl_content,fragment);
        } else {
            loadRootFragment(R.id.fl_content, new WalletFragment());
        }


    }

    @Override
    public void setTopBar() {
        // Hands the bound TopBar to the base class through mTopBar.
        mTopBar = topBar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositMsg(DepositPayEvent event) {
        // A which of 0 shows the success toast and closes the screen. 1 and 2 only toast cancel or
        // failure and keep the user here, and any other value is ignored.
        if (event.which == 0) {
            Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
            finish();
        } else if (event.which == 1) {
            Toast.makeText(this, getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
        } else if (event.which == 2) {
            Toast.makeText(this, getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMsg(WxPayEvent event) {
        // Any WeChat pay event closes the activity, whatever its contents.
        finish();
    }

}
