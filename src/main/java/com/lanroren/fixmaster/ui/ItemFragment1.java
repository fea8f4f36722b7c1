/*
 * Shows goods categories as second-level groups, each a titled three-column grid of third-level
 * names, using the same inflate-and-add loop as the plan screen. initData reads the arguments and
 * calls getGoodsCategoryList; the callback adds one group per second-level entry. Taps do nothing
 * and there is no EventBus registration.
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
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.CatParamsBean;
import com.lanroren.fixmaster.bean.MallCategoryBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.LogUtils;
import com.lanroren.fixmaster.utils.ToastUtils;

public class ItemFragment1 extends BaseFragment {


    /**
     * Shares its log tag with ItemFragment, so both screens' logs appear under one tag.
     */
    private static final String TAG = "ItemFragment";
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    String cat_id;
    String rec_id;
    Unbinder unbinder;

    /**
     * lev1 comes from the arguments; lev2 is overwritten per group and ends as the last group's
     * id.
     */
    CatParamsBean catParamsBean = new CatParamsBean();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_item;
    }

    @Override
    public void initData() {
        // Expects arguments holding "cat_id" and "rec_id".
        cat_id = getArguments().getString("cat_id");
        rec_id = getArguments().getString("rec_id");
        catParamsBean.setLev1(cat_id);
        getCategoryList();
    }

    private void getCategoryList() {

        Log.d(TAG, "getCategoryListcat_id " + cat_id);
        // Passes cat_id before rec_id.
        FixController.getGoodsCategoryList(cat_id, rec_id, getCategoryCallBack());
    }

    @NonNull
    private RetrofitListener<BaseResponse> getCategoryCallBack() {
        return new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // llContent is null once onDestroyView has unbound the views.
                if (llContent == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    MallCategoryBean bean = response.getResult(MallCategoryBean.class);
                    // Empty or missing second-level groups leave the screen blank without a
                    // message.
                    if (isEmpty(bean)) {
                        return;
                    }
                    for (int i = 0; i < bean.getLev2().size(); i++) {
                        // Each call adds group i at index i, which keeps server order.
                        addContentView(bean, i);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + error);
                Log.d(TAG, "onError: getCategoryCallBack " + error);
            }
        };
    }

    private boolean isEmpty(MallCategoryBean bean) {
        return bean.getLev2() == null || bean.getLev2().isEmpty();
    }

    private void addContentView(MallCategoryBean beans, int i) {

        // Inflating with a null parent means the item layout's root layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_layout_category_item, null);
        RecyclerView contentView = view.findViewById(R.id.rv_list);

        TextView tv_title = view.findViewById(R.id.txt_cat_name);
        tv_title.setText(beans.getLev2().get(i).getCat_name());

        initRecylerView(beans, i, contentView);
        llContent.addView(view, i);
    }

    private void initRecylerView(MallCategoryBean beans, int i, RecyclerView contentView) {

        BaseQuickAdapter adapter = new BaseQuickAdapter<MallCategoryBean.Lev2Bean.Lev3Bean, BaseViewHolder>(R.layout.adapter_category_item) {
            @Override
            protected void convert(BaseViewHolder holder, MallCategoryBean.Lev2Bean.Lev3Bean bean) {

                holder.setText(R.id.tv_title, bean.getCat_name());
            }
        };

        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        contentView.setLayoutManager(manager);
        contentView.setAdapter(adapter);
        adapter.setNewData(beans.getLev2().get(i).getLev3());
        // Logs the third-level list as JSON for inspection.
        LogUtils.d(TAG, new Gson().toJson(beans.getLev2().get(i).getLev3()));
        catParamsBean.setLev2(beans.getLev2().get(i).getCat_id());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets llContent to null, which the category callback checks for.
        unbinder.unbind();
    }

    @Override
    public void initTopBar() {
        // The search box gets a fixed hint text, its action only logs, and back is routed to the
        // activity's back handling.
        getTopBar().setSearch("输入关键字").openSearch().setsearchRun(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: ");
            }
        }).onBackClick(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });
    }

}
