/*
 * Base class for fragment screens whose host activity owns a shared TopBar. The layout is inflated
 * once and then reused. onViewCreated calls the subclass hooks in a fixed order. The bar is reset
 * and rebuilt whenever the fragment is shown again, because the bar belongs to the activity and
 * not to this fragment.
 */
package com.lanroren.fixmaster.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.TopBar;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView is kept, a later onCreateView on the same fragment returns the same
        // view instead of inflating it again.
        if (rootView == null) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first so its data is ready for initTopBar and initView. The bar is reset
        // before initTopBar so that no settings from the previous screen remain.
        initData();
        getTopBar().reset();
        initTopBar();
        initView();
        initListener();
    }

    public abstract int provideContentViewId();

    public void initData() {
    }

    public void initView() {

    }

    public void initTopBar() {

    }

    public void initListener() {

    }

    public void showTip(String tip) {
        ToastUtils.show(getActivity(), tip);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getTopBar().reset();
            initTopBar();
        }
    }

    public TopBar getTopBar() {
        return getBaseActivity().getTopBar();
    }

    public BaseActivity getBaseActivity() {
        // A host that is not a BaseActivity throws ClassCastException here, and getTopBar depends
        // on this cast.
        return (BaseActivity) getActivity();
    }

    public FragmentActivity getSuperActivity() {
        // Returns null when the fragment is detached or the host is finishing, so callers must
        // check the result.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        return getActivity();
    }
}
