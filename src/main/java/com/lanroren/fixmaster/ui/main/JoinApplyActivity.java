/*
 * Hosts the join-application screens and swaps them in a single container. initData reads the
 * "frag" extra: 110 loads the first-apply fragment, 111 loads ChangeApplyServiceFragment with four
 * strings copied from the extras, and any other value loads nothing. After that,
 * JoinSwitchFragmentEvent swaps between the first-apply fragment and JoinApplyFragment, which gets
 * its region and category IDs from the first fragment's public fields at the moment of the switch.
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.lanroren.fixmaster.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.event.JoinSwitchFragmentEvent;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.main.fragment.ChangeApplyServiceFragment;
import com.lanroren.fixmaster.ui.setting.JoinApplyFirstFragment;
import com.lanroren.fixmaster.ui.setting.fragment.JoinApplyFragment;
import com.lanroren.fixmaster.view.TopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinApplyActivity extends BaseActivity {


    public static final int FRAGMENT_FIRST_APPLY = 110;
    public static final int FRAGMENT_CHANGE_APPLY = 111;
    private static final String TAG = "JoinApplyActivity";
    Unbinder bind;
    @BindView(R.id.top_bar)
    TopBar topBar;

    /**
     * Both fragments are created once and reused, so switching back shows the same instance and
     * its entered values can still be read by toSecond.
     */
    private JoinApplyFragment joinApplyFragment = new JoinApplyFragment();
    private JoinApplyFirstFragment joinApplyFirstFragment = new JoinApplyFirstFragment();

    @Override
    public void setTopBar() {
        // Hands the bound top bar to the inherited mTopBar field.
        mTopBar = topBar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // -1 is the default when "frag" is absent and matches neither case.
        int frag=bundle.getInt("frag",-1);
        switch (frag) {
            case FRAGMENT_FIRST_APPLY:
                //首次入驻申请
                loadFragment();
                loadRootFragment(R.id.rl_container, joinApplyFirstFragment);
                break;
            case FRAGMENT_CHANGE_APPLY:
                //修改申请
                ChangeApplyServiceFragment fragment = new ChangeApplyServiceFragment();
                // The change fragment gets only these four strings; a key missing from the extras
                // is copied as null.
                Bundle b=new Bundle();
                b.putString("receive_status",bundle.getString("receive_status"));
                b.putString("region_id",bundle.getString("region_id"));
                b.putString("region_name",bundle.getString("region_name"));
                b.putString("service_category",bundle.getString("service_category"));
                fragment.setArguments(b);
                loadRootFragment(R.id.rl_container, fragment);
                break;
        }

    }

    /**
     * 修改申请 入驻申请
     * 切换fragment
     *
     * @param jumpEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(JoinSwitchFragmentEvent jumpEvent) {
        Log.d(TAG, "onMsg:JoinSwitchFragmentEvent " + jumpEvent.which);
        // which 0 goes back to the first-apply step; any other value moves to the second.
        if (jumpEvent.which == 0) {
            //跳转到 joinApplyFirstFragment
            toFirst();
        } else {

            toSecond();
        }

    }

    private void toFirst() {
        loadFragment();
        replaceFragment(joinApplyFirstFragment, false);
    }

    private void toSecond() {
        loadFragment();
        // region_id and cat_ids are read from the first fragment at the moment of the switch, so
        // they carry whatever it holds then.
        Log.d(TAG, "toSecond: applyJoin "+joinApplyFirstFragment.catid);
        Bundle bundle=new Bundle();
        bundle.putString("region_id", joinApplyFirstFragment.currentRegin_id);
        bundle.putString("cat_ids", joinApplyFirstFragment.catid);
        joinApplyFragment.setArguments(bundle);
        replaceFragment(joinApplyFragment, false);

    }

    private void loadFragment() {
        // Re-creates either fragment if its field is null before a switch uses it.
        if (null == joinApplyFragment) {
            joinApplyFragment = new JoinApplyFragment();
        }
        if (null == joinApplyFirstFragment) {
            joinApplyFirstFragment = new JoinApplyFirstFragment();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view binding and stops receiving switch events.
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activty_join_apply;
    }
}
