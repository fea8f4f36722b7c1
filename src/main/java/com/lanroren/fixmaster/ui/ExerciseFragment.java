/*
 * Shows a paged, pull-to-refresh list of articles for one category and opens the tapped article in
 * a web view. The category id and title come from the fragment arguments. In initView a
 * RefreshHelper wraps the adapter and the RecyclerView, and it asks for data through a runnable
 * that calls getList with the helper's current page index. getList fetches that page from the
 * server and hands the items back to the same helper, so the helper, the adapter and the list
 * share one data set. View fields are bound in onCreateView and released in onDestroyView.
 */
package com.lanroren.fixmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.ArticleExerciseBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;
import com.lanroren.fixmaster.web.BaseWebViewActivity;

public class ExerciseFragment extends BaseFragment {

    private static final String TAG = "ExerciseFragment";

    Unbinder unbinder;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    RefreshHelper refreshHelper;

    /**
     * Category id sent with every list request; initData replaces it with the "cat_id" argument.
     */
    String cat_id = "";
    BaseQuickAdapter adapter;

    /**
     * Top bar title, read from the "title" argument in initData.
     */
    String title = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding "cat_id" and "title"; without one this line throws.
        cat_id = getArguments().getString("cat_id");
        title = getArguments().getString("title");
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setReset(true).reset();
        getTopBar().setTitle(title).onBackClick(new Runnable() {
            @Override
            public void run() {
                //切换回上一页
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // A missing swipe layout only disables pull-to-refresh: it is logged and the list below is
        // still set up.
        if (swipeLayout == null) {
            Log.e(TAG, "initView: swipeLayout == null");
        } else {
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is hidden after a fixed 1000 ms rather than when the request
                    // finishes, so it can disappear before or after the new data arrives.
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be destroyed within that second, and unbinding sets
                            // swipeLayout to null, so the delayed task checks it before use.
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }
                        }
                    }, 1000);

                    // refreshHelper is assigned further down in initView, but this listener only
                    // runs on a user pull, by which time it is set.
                    refreshHelper.reLoad();
                }
            });
        }

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, ViewUtils.dip2px(getContext(), 1), getResources().getColor(R.color.bg_FFF3F3F3)));

        // Each row shows the item's title, add time and a cover image built from its file_url,
        // with a second host tried when the first load fails.
        adapter = new BaseQuickAdapter<ArticleExerciseBean.ListBean, BaseViewHolder>(R.layout.item_acti) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleExerciseBean.ListBean item) {
                Log.d(TAG, "ExerciseFragment convert: bean " + item.toString());
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getAdd_time());

                ImageView ivCover = helper.getView(R.id.iv_cover);

                // 主地址加载失败时改用备用地址
                Glide.with(getActivity()).load("http://api.mall-service.example/maintainMall/" + item.getFile_url()).error(Glide.with(getActivity()).load("http://203.0.113.10/maintainMall/" + item.getFile_url())).into(ivCover);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean at the tapped position supplies the page URL and the action bar title
                // passed to BaseWebViewActivity.
                ArticleExerciseBean.ListBean bean = (ArticleExerciseBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", bean.getLink());//url链接
                intent.putExtra("actionbar_title", bean.getTitle());//标题
                startActivity(intent);
            }
        });
        rvList.setAdapter(adapter);
        // Paging starts at page 1, and the helper keeps the page index that getList reads.
        refreshHelper = RefreshHelper.newInstance(adapter, rvList).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getActivity(), R.mipmap.pic_order, getString(R.string.no_message)));
        // The runnable is how the helper asks for data; it always passes the helper's own page
        // index, so the helper decides which page is fetched.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getList(refreshHelper.getPageIndex());
            }
        }).openLoadMore();
    }

    private void getList(String pageIndex) {
        Log.d(TAG, "getList: cat_id " + cat_id);
        // Page size is AppGlobals.LOAD_SIZE turned into a string, matching the string page index.
        FixController.getArticleList(cat_id, pageIndex, AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.isSuccessful()) {
                    ArticleExerciseBean babyBean = data.getResult(ArticleExerciseBean.class);
                    // The received page goes through the helper, which owns paging and the empty
                    // cover set in initView; notifyDataSetChanged then redraws the rows.
                    refreshHelper.setData(babyBean.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // A response flagged as failed shows the server message and leaves the list as
                    // it was.
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String string) {
                // getContext() is null once the fragment is detached, so the toast is skipped
                // then; the error is logged either way.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + string);
                }
                Log.d(TAG, "onError: getArticleList " + string);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound views before super runs; the delayed refresh task above
        // relies on swipeLayout becoming null here.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_exercise;
    }
}
