/*
 * Shows a shop category screen: a vertical tab strip, one goods fragment per top-level category,
 * and a shopping-cart view. initData fetches the category tree for the rec id from the arguments,
 * builds one GoodItemFragment per lev1 entry, then hands those fragments to the tab layout and
 * swaps the selected tab's background. Between onCreateView and onDestroyView the fragment is
 * registered on EventBus: a ShopCarEvent refreshes the cart, and a GoodSearchEvent opens a
 * MaterialList carrying the current cart. Submitting the cart posts an AddMaterialEvent with the
 * items whose quantity is positive, then leaves the screen.
 */
package com.lanroren.fixmaster.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.MallCategoryBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.SearchBean;
import com.lanroren.fixmaster.model.bean.ShopCarEvent;
import com.lanroren.fixmaster.model.event.AddMaterialEvent;
import com.lanroren.fixmaster.model.event.GoodSearchEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.offer.fragment.MaterialList;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.ShoppingCarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class MallCategory extends BaseFragment{
    private static final String TAG = "MallCategory";
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.scv_car)
    ShoppingCarView scvCar;
    Unbinder unbinder;
    /**
     * Empty until initData reads it from the arguments. It is then passed to every child fragment
     * as "rec_id" and to MaterialList as "recId".
     */
    String rec_id = "";

    private List<Fragment> mFragments;
    /**
     * Holds only the cart items with a positive quantity, rebuilt on each sync.
     * onMsg(GoodSearchEvent) puts it into the SearchBean sent to MaterialList, so a search starts
     * from the current cart.
     */
    private List<SearchBean.ListBean> shopList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Each registration here is paired with the unregister in onDestroyView; registering twice
        // without it would make EventBus throw when the view is recreated.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        // Expects arguments with a "recId" string. Child fragments receive the same value under
        // the key "rec_id".
        rec_id = getArguments().getString("recId");
        FixController.getGoodsCategoryList("0", rec_id, new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // unbind() nulls the bound views, so a response arriving after the view is
                // destroyed is dropped here instead of touching a dead layout.
                if (tablayout == null){
                    return;
                }
                if (response.isSuccessful()){
                    final MallCategoryBean bean = response.getResult(MallCategoryBean.class);
                    // Must run before initTabLayout, because setupWithFragment reads mFragments.
                    // Both steps are skipped when lev1 is null.
                    initItemFragment(bean);
                    if (bean.getLev1() != null){
                        initTabLayout(bean);
                    }
                }else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // A null context means the fragment is detached, so neither the string resource
                // nor the toast can be used.
                if (getContext() == null){
                    return;
                }
                ToastUtils.show(getContext().getString(R.string.error_code) + msg);
                Log.d(TAG, "onError: getGoodsCategoryList " + msg);
            }
        });
    }

    private void initItemFragment(MallCategoryBean bean) {
        if (bean.getLev1() == null){
            return;
        }
        // Fragment i serves tab i, because both are built from lev1 in the same order. For
        // example, three categories give three fragments, and selecting tab 1 shows the fragment
        // for lev1 entry 1.
        mFragments = new ArrayList<>();
        for (int i = 0; i < bean.getLev1().size(); i++){
            GoodItemFragment fragment = new GoodItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", bean.getLev1().get(i).getCat_id());
            bundle.putString("rec_id", rec_id);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }

    private void initTabLayout(final MallCategoryBean bean) {
        tablayout.setupWithFragment(getChildFragmentManager(), R.id.fragment_container, mFragments,
                getTabAdapter(bean));
        tablayout.addOnTabSelectedListener(getTabListener(bean));
        // Opens the first category and gives it the highlighted background directly.
        tablayout.setTabSelected(0);
        tablayout.getTabAt(0).setBackground(R.drawable.bg_divi);
    }

    @NonNull
    private TabAdapter getTabAdapter(final MallCategoryBean bean) {
        return new TabAdapter(){
            @Override
            public int getCount() {
                // Matches the size of mFragments, since both come from lev1.
                return bean.getLev1().size();
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(bean.getLev1().get(position).getCat_name())
                        .setTextSize(16)
                        .setTextColor(Color.parseColor("#FF4904"),Color.parseColor("#FF333333"))
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return -1;
            }

        };
    }

    @NonNull
    private VerticalTabLayout.OnTabSelectedListener getTabListener(final MallCategoryBean bean) {
        return new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tabView, int position) {
                // Every tab is reset to bg_divi2 before the chosen one gets bg_divi, so only the
                // selected tab stays highlighted.
                for (int i = 0; i < tablayout.getTabCount(); i++){
                    tablayout.getTabAt(i).setBackground(R.drawable.bg_divi2);
                }
                tabView.setBackground(R.drawable.bg_divi);
            }

            @Override
            public void onTabReselected(TabView tabView, int position) {

            }
        };
    }

    /**
     * Counts the entries whose quantity is above zero. For example, quantities [2, 0, 1] give 2,
     * and an empty list gives 0.
     */
    private int refreshListByNum(List<SearchBean.ListBean> searchs) {
        int res = 0;
        for (int i = 0; i < searchs.size(); i++){
            if (searchs.get(i).getNum() > 0){
                res++;
            }
        }
        return res;
    }

    @Override
    public void initView() {
        super.initView();
        // The cart view reports changes through sync and checkout through submit; both receive its
        // full item list.
        scvCar.setOnShipClickListener(new ShoppingCarView.OnShipClickListener() {

            @Override
            public void sync(List<SearchBean.ListBean> searchs) {
                Log.d(TAG, "sync: searchs " + searchs.toString());
                // Clearing first keeps shopList equal to the positive-quantity items of the latest
                // sync, with no leftovers from earlier calls.
                shopList.clear();
                for (int i = 0; i < searchs.size(); i++){
                    if (searchs.get(i).getNum() > 0){
                        shopList.add(searchs.get(i));
                    }
                }
                Log.d(TAG, "sync: shopList " + shopList.toString());
            }

            @Override
            public void submit(List<SearchBean.ListBean> searchs) {
                Log.d(TAG, "submit: searchs " + searchs.size());
                // If no item has a positive quantity, only a toast is shown and the screen stays
                // open.
                int ress = refreshListByNum(searchs);
                if (ress <= 0){
                    Toast.makeText(getContext(), "数量为0！", Toast.LENGTH_SHORT).show();
                }else {
                    // Strips zero or negative quantities from the cart view's own list in place
                    // before posting it. For example, [2, 0, 1] becomes [2, 1].
                    for (int i = 0; i < searchs.size(); i++){
                        if (searchs.get(i).getNum() <= 0){
                            searchs.remove(i);
                            // stay on the same index, the next item has moved into it
                            i--;
                        }
                    }
                    AddMaterialEvent event = new AddMaterialEvent();
                    event.object = searchs;
                    event.which = 3;
                    EventBus.getDefault().post(event);
                    // Leaves the screen only after the event is posted, so subscribers receive the
                    // items first.
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void initTopBar() {
        getTopBar().setReset(true).reset();
        getTopBar().setTitle(getString(R.string.classify)).onBackClick(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
        getTopBar().openSearch().setsearchRun(new Runnable() {
            @Override
            public void run() {
                // This fragment's own onMsg(GoodSearchEvent) receives the event and opens
                // MaterialList with an empty category id.
                EventBus.getDefault().post(new GoodSearchEvent("",""));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulls the bound views. In-flight callbacks check for that, as in initData.
        unbinder.unbind();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_mallcategory;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(GoodSearchEvent event){
        // Runs for any GoodSearchEvent posted while registered. The category id comes from the
        // event, and the keywords always start empty.
        MaterialList listFragment = new MaterialList();
        Bundle bundle = new Bundle();
        bundle.putString("keywords", "");
        bundle.putString("catId", event.cat_id);
        bundle.putString("recId", rec_id);
        SearchBean searchBean = new SearchBean();
        searchBean.setList(shopList);
        bundle.putSerializable("SearchBean", searchBean);
        listFragment.setArguments(bundle);
        start(listFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ShopCarEvent event){
        // Unchecked cast: the event's object must be a list of SearchBean.ListBean, or using it
        // fails with a ClassCastException.
        List<SearchBean.ListBean> objs = (List<SearchBean.ListBean>) event.object;
        scvCar.setList(objs);
    }
}
