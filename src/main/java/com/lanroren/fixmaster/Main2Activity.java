/*
 * Hosts a three-tab main screen. onCreate records the language flag from the app, binds the two
 * bar views and subscribes to the event bus. It then creates or recovers three fragments in a
 * fixed slot order and adds three bottom tabs whose positions index those slots, so selecting a
 * tab shows the fragment in the matching slot. Scan results are routed to
 * MainActivity.onScanResult, and an ExitEvent on the bus closes the screen. onDestroy undoes the
 * bus registration and the view binding.
 */
package com.lanroren.fixmaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.model.event.ExitEvent;
import com.lanroren.fixmaster.ui.IndexFragment;
import com.lanroren.fixmaster.ui.MessageFragment;
import com.lanroren.fixmaster.ui.MineFragment;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.MainActivity;
import com.lanroren.fixmaster.view.BottomBar;
import com.lanroren.fixmaster.view.TopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main2Activity extends BaseActivity {
    private static final String TAG = "Main2Activity";
    Unbinder bind;
    @BindView(R.id.bottomView)
    BottomBar bottomView;
    @BindView(R.id.top_bar)
    TopBar topBar;
    /**
     * Slot indexes into mFragments; they must equal the positions of the tabs added in addTab,
     * since the tab listener uses tab.getPosition() directly as the index.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    /**
     * Filled by initFragment and read by the tab listener, so it must be populated before addTab
     * installs that listener.
     */
    private BaseFragment[] mFragments = new BaseFragment[3];
    private BaseFragment firstFragment;

    @Override
    public void setTopBar() {
        mTopBar = topBar;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: FixMasterApp.isSimplified() " + FixMasterApp.isSimplified());
        if (FixMasterApp.isSimplified()) {
            FixMasterApp.getInstance().setIsSimpleLanguage(true);
        } else {
            FixMasterApp.getInstance().setIsSimpleLanguage(false);

        }
        // The language flag is written before super.onCreate runs; binding then comes before
        // addTab because addTab uses the bound bottomView.
        super.onCreate(savedInstanceState);
        bind = ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it onExitMsg would never receive an
        // ExitEvent.
        EventBus.getDefault().register(this);
        initFragment();
        addTab();
    }

    private void initFragment() {

        // With no existing first fragment, three new fragments are created and loaded into
        // fl_content with slot FIRST visible; otherwise the other two are looked up by class with
        // findFragment instead of being created again.
        if (firstFragment == null) {
            mFragments[FIRST] = new IndexFragment();
            mFragments[SECOND] = new MessageFragment();
            mFragments[THIRD] = new MineFragment();

            loadMultipleRootFragment(R.id.fl_content, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findFragment(MessageFragment.class);
            mFragments[THIRD] = findFragment(MineFragment.class);
        }
    }

    private void addTab() {
        // Tabs are added in slot order (fix, message, mine), matching FIRST, SECOND and THIRD.
        bottomView.isCustom()
                .addTab(bottomView.newTab()
                        .setCustomView(R.layout.custom_tab_fix));
        bottomView.isCustom()
                .addTab(bottomView.newTab()
                        .setCustomView(R.layout.custom_tab_message));
        bottomView.isCustom()
                .addTab(bottomView.newTab()
                        .setCustomView(R.layout.custom_tab_mine));
        bottomView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: tapping the third tab gives position 2, so mFragments[THIRD], the
                // MineFragment, is passed to showHideFragment.
                showHideFragment(mFragments[tab.getPosition()]);
                bottomView.getTabAt(tab.getPosition()).select();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration and binding made in onCreate; after bind.unbind the bound view
        // fields are null.
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    /** The zxing scan started from MineFragment ("entering") returns here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A false return from MainActivity.onScanResult passes the result on to the base class; a
        // true return ends handling here.
        if (!MainActivity.onScanResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Delivered on the main thread, so finish() runs there; any ExitEvent posted while this screen
     * is registered closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitMsg(ExitEvent event) {
        finish();
    }
}
