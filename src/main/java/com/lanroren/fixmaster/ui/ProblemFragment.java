/*
 * Lets the user pick a problem category. It loads the top-level category list for the current
 * repairman and shows one tab per category in a vertical tab bar, each backed by an ItemFragment
 * in fragment_container. The rec_id and action1 arguments are passed on unchanged to every
 * ItemFragment and to the search page. The top bar's search button posts a CatSearchEvent that
 * this same fragment receives and answers by pushing CatSearchFragment, and an AddMaterialEvent
 * returns the stack to AddMaterial. After loading, the tab whose cat_id equals
 * AppGlobals.lv1_cat_id is selected.
 */
package com.lanroren.fixmaster.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.CatBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.model.event.CatSearchEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.offer.fragment.AddMaterial;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

/** 选择问题 */
public class ProblemFragment extends BaseFragment {

    Unbinder unbinder;
    String lev1_cat_id = "0";
    @BindView(R.id.tablayout) VerticalTabLayout tablayout;
    /**
     * One ItemFragment per level-1 category, in list order; rebuilt on each successful load before
     * the tab layout is set up with it.
     */
    private List<Fragment> mFragments;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    private static final String TAG = "ProblemFragment";
    private TopBar topBar;
    /**
     * Index of the tab to select after loading; it stays at its earlier value, 0 at first, when no
     * category matches AppGlobals.lv1_cat_id.
     */
    private int position = 0;
    /**
     * Both defaults are replaced in initData; Bundle.getString returns null for an absent key, so
     * a missing argument leaves null here rather than the default.
     */
    String rec_id = "";
    String action = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The CatSearchEvent this fragment posts from its own search button comes back to it
        // through this registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        // Arguments must be set before the fragment starts, with rec_id and action1 keys, since
        // getArguments is used without a null check.
        rec_id = getArguments().getString("rec_id");
        action = getArguments().getString("action1");
        Log.d(TAG, "initData: action " + action);
        Log.d(TAG, "initData: rec_id " + rec_id);
        getCategoryList();
    }

    @Override
    public void initTopBar() {
        getTopBar().setReset(true);
        getTopBar().onBackClick(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
        LogUtils.e("initTopBar", "");
        getTopBar().openSearch().setHint(getString(R.string.search_hint));
        // The search tap does not open the page itself; it posts CatSearchEvent, which onMsg below
        // handles, so every registered subscriber to that event also receives it.
        getTopBar().setsearchRun(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "initTopBar : CatSearchFragment");
                EventBus.getDefault().post(new CatSearchEvent());
            }
        });
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_problem;
    }


    @Override

    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /** 获取分类列表 */
    private void getCategoryList() {
        CatBean.getCategoryList(
                AppGlobals.getUser().getRepairman_id(),
                "",
                "",
                getCategoryCallBack());
    }

    /**
     * Builds the response handler, where status 40000 counts as success. The order matters:
     * initItemFragment creates mFragments and sets position, initTabLayout needs that list, and
     * only then can a tab be selected.
     */
    @NonNull
    private RetrofitListener<BaseResponse> getCategoryCallBack() {
        return new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getStatus() == 40000) {
                    CatBean catBean = response.getResult(CatBean.class);
                    initItemFragment(catBean);
                    initTabLayout(catBean);
                    // For example, with three categories where the second one's cat_id equals
                    // AppGlobals.lv1_cat_id, position is 1 and the second tab is selected.
                    tablayout .setTabSelected(position);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + e);
                Log.d(TAG, "onError: getCategoryList " + e);
            }
        };
    }

    /**
     * Creates the ItemFragments and finds the tab to preselect. Each fragment gets its category's
     * cat_id and cat_name plus this fragment's rec_id and action1. If several categories match
     * AppGlobals.lv1_cat_id, the last one wins.
     */
    private void initItemFragment(CatBean catBean) {
        mFragments = new ArrayList<>();
        for (int i = 0; i < catBean.getLev1().size(); i++) {
            ItemFragment itemFragment = new ItemFragment();
            Bundle bundle = new Bundle();

            // With the global on the left, a null cat_id from the server simply fails to match.
            if (AppGlobals.lv1_cat_id.equals(((CatBean.Lev1Bean) catBean.getLev1().get(i)).getCat_id())) {
                position = i;
            }

            bundle.putString("cat_id", ((CatBean.Lev1Bean) catBean.getLev1().get(i)).getCat_id());
            bundle.putString("cat_name", ((CatBean.Lev1Bean) catBean.getLev1().get(i)).getCat_name());

            bundle.putString("rec_id", rec_id);
            bundle.putString("action1", action);
            itemFragment.setArguments(bundle);
            mFragments.add(itemFragment);
        }

    }

    private void initTabLayout(CatBean catBean) {
        // Tabs and child fragments are paired by index, so mFragments must have as many entries as
        // getCount returns; both come from the same lev1 list.
        tablayout.setupWithFragment(getChildFragmentManager(), R.id.fragment_container, mFragments, getTabAdapter(catBean));
        tablayout.addOnTabSelectedListener(getTabListener(catBean));
        // Expects at least one category; the first tab is given the highlighted background before
        // any selection is made.
        tablayout.getTabAt(0).setBackground(R.drawable.bg_divi);
    }

    @NonNull
    private TabAdapter getTabAdapter(final CatBean catBean) {
        return new TabAdapter() {
            @Override
            public int getCount() {
                return catBean.getLev1().size();
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(((CatBean.Lev1Bean) catBean.getLev1().get(position)).getCat_name())
                        .setTextSize(16)
                        .setTextColor(Color.parseColor("#FF4904"), Color.parseColor("#FF333333"))
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return -1;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }
        };
    }

    @NonNull
    private VerticalTabLayout.OnTabSelectedListener getTabListener(final CatBean catBean) {
        return new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Every tab is reset to bg_divi2 before the chosen one gets bg_divi, so exactly
                // one tab shows the highlight.
                for (int i = 0; i < tablayout.getTabCount(); i++) {
                    tablayout.getTabAt(i).setBackground(R.drawable.bg_divi2);
                }
                tab.setBackground(R.drawable.bg_divi);
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(AddMaterialEvent event) {
        // Returns the fragment stack to AddMaterial once an AddMaterialEvent is posted.
        popTo(AddMaterial.class, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(CatSearchEvent event) {
        Log.d(TAG, "onMsg: CatSearchEvent");
        // The search page receives the same rec_id and action1 that every category tab got.
        CatSearchFragment catSearchFragment = new CatSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rec_id", rec_id);
        bundle.putString("action1", action);
        catSearchFragment.setArguments(bundle);
        start(catSearchFragment);
    }
}
