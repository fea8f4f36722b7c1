/*
 * Hosts the message screens in the fl_content container and picks the first one from the launching
 * intent: a message list when the int extra message is 0 or absent, otherwise a detail fragment
 * for the msg_id string extra. The activity stays registered on the default EventBus from onCreate
 * to onDestroy and closes itself when a DepositPayEvent is posted.
 */
package com.lanroren.fixmaster.ui.message;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.event.DepositPayEvent;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.message.fragment.MessageDetail;
import com.lanroren.fixmaster.ui.message.fragment.MessageList;
import com.lanroren.fixmaster.view.TopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {
    private static final String TAG = "MessageActivity";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_fix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(1);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        if (getIntent().getIntExtra("message", 0) == 0) {
            this.loadRootFragment(R.id.fl_content, new MessageList());
        } else {
            MessageDetail fragment = new MessageDetail();
            // The detail fragment's public msg_id is set before loading, so its initData requests
            // this message instead of the field's default.
            fragment.msg_id = getIntent().getStringExtra("msg_id");
            Log.d(TAG, "initData:msg_id " + getIntent().getStringExtra("msg_id"));
            this.loadRootFragment(R.id.fl_content, fragment);
        }
    }

    @Override
    public void setTopBar() {
        // Hands the bound TopBar to BaseActivity through mTopBar.
        this.mTopBar = topBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositMsg(DepositPayEvent event) {
        finish();
    }
}
