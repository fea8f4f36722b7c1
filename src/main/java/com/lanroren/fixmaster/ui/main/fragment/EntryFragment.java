/*
 * Hosts a two-step join application. initView starts the first step, and JoinSwitchFragmentEvent
 * messages move between the two steps. The fragment listens on the default EventBus only between
 * onCreateView and onDestroyView. Moving forward copies the region and category ids held by the
 * first step into the second step's arguments and then starts it. Moving back pops the stack down
 * to the first step.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.event.JoinSwitchFragmentEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.setting.JoinApplyFirstFragment;
import com.lanroren.fixmaster.ui.setting.fragment.JoinApplyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//入口

public class EntryFragment extends BaseFragment {

    private static final String TAG = "EntryFragment";

    /**
     * Both steps are created together with this fragment and reused on every switch, so the first
     * step's fields stay available to toSecond.
     */
    private JoinApplyFragment joinApplyFragment = new JoinApplyFragment();
    private JoinApplyFirstFragment joinApplyFirstFragment = new JoinApplyFirstFragment();

    @Override
    public int provideContentViewId() {
        return R.layout.activty_join_apply;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initView() {
        super.initView();

        start(joinApplyFirstFragment);
    }

    /**
     * Delivered on the main thread, so the fragment transactions in toFirst and toSecond run
     * there. A which of 0 goes back; any other value, such as 1 or -1, goes forward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(JoinSwitchFragmentEvent e) {
        Log.d(TAG, "onMsg:JoinSwitchFragmentEvent " + e.which);
        if (e.which == 0) {
            toFirst();
        } else {
            toSecond();
        }

    }

    private void toFirst() {
        loadFragment();

        // Takes the second step off the stack, so the next switch starts it afresh.
        popTo(JoinApplyFirstFragment.class, false);

    }

    private void toSecond() {
        loadFragment();

        Bundle bundle = new Bundle();
        // The ids are read from the first step at the moment of switching, so they match whatever
        // it holds then.
        bundle.putString("region_id", joinApplyFirstFragment.currentRegin_id);
        bundle.putString("cat_ids", joinApplyFirstFragment.catid);
        joinApplyFragment.setArguments(bundle);

        // Started on the stack that holds the first step, which initView started.
        start(joinApplyFragment);
    }

    /**
     * Recreates either step if its field is null, so the switch methods always have an instance to
     * work with.
     */
    private void loadFragment() {
        if (joinApplyFragment == null)
            joinApplyFragment = new JoinApplyFragment();

        if (joinApplyFirstFragment == null)
            joinApplyFirstFragment = new JoinApplyFirstFragment();
    }
}
