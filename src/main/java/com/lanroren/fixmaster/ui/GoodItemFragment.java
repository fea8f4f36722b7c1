/*
 * Builds a category browser for one top-level category. After fetching its subcategories from the
 * server, it inflates one titled section per second-level entry into llContent, each holding a
 * three-column grid of third-level entries. Tapping a third-level entry, or the top bar's search
 * button, posts a GoodSearchEvent on the default EventBus, so the search itself is handled by
 * whichever subscriber listens for it. The request starts from initData, and its callback touches
 * bound views, which is why it checks that they still exist.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.CatParamsBean;
import com.lanroren.fixmaster.bean.MallCategoryBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.GoodSearchEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class GoodItemFragment extends BaseFragment {

    private static final String TAG = "GoodItemFragment";
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    Unbinder unbinder;

    /**
     * Top-level category id and the second id sent with the category request, both read from the
     * fragment arguments in initData.
     */
    String cat_id;
    String rec_id;

    /**
     * lev1 is set from cat_id, and lev2 is overwritten for each section built, so after a load it
     * holds the last section's id.
     */
    CatParamsBean catParamsBean = new CatParamsBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setReset(true).reset();
        getTopBar().openSearch().setsearchRun(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: setsearchRun");
                // Both event arguments are empty, unlike a grid tap, which passes a third-level
                // cat_id.
                EventBus.getDefault().post(new GoodSearchEvent("", ""));
            }
        });
    }

    @Override
    public void initData() {
        // Needs arguments holding "cat_id" and "rec_id"; without a Bundle this throws.
        cat_id = getArguments().getString("cat_id");
        rec_id = getArguments().getString("rec_id");
        catParamsBean.setLev1(cat_id);
        getCategoryList();
    }

    private void getCategoryList() {
        Log.d(TAG, "getCategoryList cat_id " + cat_id);
        Log.d(TAG, "getCategoryList rec_id " + rec_id);
        FixController.getGoodsCategoryList(cat_id, rec_id, getCategoryCallBack());
    }

    @NonNull
    private RetrofitListener<BaseResponse> getCategoryCallBack() {
        return new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.isSuccessful()) {
                    MallCategoryBean categoryBean = data.getResult(MallCategoryBean.class);
                    // A missing or empty lev2 list leaves the container unchanged.
                    if (isEmpty(categoryBean)) return;
                    // The view may have been destroyed and unbound before the response arrived.
                    if (llContent == null) return;

                    // Sections are added in the order of the lev2 list, one per entry.
                    for (int i = 0; i < categoryBean.getLev2().size(); i++) {
                        addContentView(categoryBean, i);
                    }
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String string) {
                // Request errors are only logged, and the container stays empty.
                Log.d(TAG, "onError: getCategoryCallBack " + string);
            }
        };
    }

    private boolean isEmpty(MallCategoryBean categoryBean) {
        // A null lev2 list counts as empty, so the loop in the callback never reads a null list.
        return categoryBean.getLev2() == null || categoryBean.getLev2().isEmpty();
    }

    private void addContentView(MallCategoryBean categoryBean, int i) {
        // Inflating with a null parent drops the root's layout_ attributes, so llContent gives the
        // section its default layout parameters.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_layout_category_item, null);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        TextView tvCatName = view.findViewById(R.id.txt_cat_name);
        tvCatName.setText(categoryBean.getLev2().get(i).getCat_name());
        initRecylerView(categoryBean, i, rvList);


        // One view is added per index starting from 0, so i never exceeds llContent's child count
        // and each section lands right after the previous one.
        llContent.addView(view, i);
    }

    private void initRecylerView(MallCategoryBean categoryBean, int i, RecyclerView recyclerView) {
        // Each section gets its own adapter bound to that section's lev3 list; a null row item is
        // left blank.
        BaseQuickAdapter adapter = new BaseQuickAdapter<MallCategoryBean.Lev2Bean.Lev3Bean, BaseViewHolder>(R.layout.adapter_category_item) {
            @Override
            protected void convert(BaseViewHolder helper, MallCategoryBean.Lev2Bean.Lev3Bean item) {
                if (item == null) return;

                helper.setText(R.id.tv_title, item.getCat_name());
            }
        };
        // Three columns, vertical, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL,
                false));
        recyclerView.setAdapter(adapter);
        // setNewData fills this section's grid with the lev3 entries of section i.
        adapter.setNewData(categoryBean.getLev2().get(i).getLev3());

        LogUtils.d(TAG, new Gson().toJson(categoryBean.getLev2().get(i).getLev3()));
        catParamsBean.setLev2(categoryBean.getLev2().get(i).getCat_id());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item at the tapped position posts nothing.
                MallCategoryBean.Lev2Bean.Lev3Bean item = (MallCategoryBean.Lev2Bean.Lev3Bean) adapter.getItem(position);
                if(item == null)return;
                // Only the lev3 cat_id is sent; the lev1 and lev2 values in catParamsBean are not
                // part of the event.
                EventBus.getDefault().post(new GoodSearchEvent(item.getCat_id(), ""));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets llContent to null, which the category callback checks when a reply
        // arrives late.
        unbinder.unbind();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_item;
    }
}
