/*
 * Test screen that lists a repairman's orders inside a scrolling page with pull-to-refresh.
 * initView sets up a list that does not scroll by itself, and a RefreshHelper that calls index to
 * fetch each page. index hands the returned orders back to the helper. onScroll shows top_include
 * once the page has scrolled past the height of top.
 */
package com.lanroren.fixmaster.ui.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.IndexBean;
import com.lanroren.fixmaster.ui.main.adapter.OrderAdapter;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity implements MyScrollView.OnScrollListener {
    private static final String TAG = "TestActivity";
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.top_include)
    LinearLayout top_include;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    OrderAdapter adapter;
    RefreshHelper refreshHelper;
    IndexBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Vertical scrolling is turned off on the list, so the enclosing MyScrollView scrolls the
        // whole page, list included.
        rvList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 10dp of space below every item, converted to pixels for the current screen
                // by ViewUtils.dp2px.
                outRect.set(0, 0, 0, ViewUtils.dp2px(10));
            }
        });
        adapter = new OrderAdapter(this, null);
        rvList.setAdapter(adapter);
        refreshHelper = RefreshHelper.newInstance(adapter, rvList);
        // The runnable given to the helper requests orders for the repairman id from
        // AppGlobals.getUser(). openLoadMore enables fetching further pages.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                index(AppGlobals.getUser().getRepairman_id());
            }
        }).openLoadMore();
        scrollView.setOnScrollListener(this);
        // Rechecking after every layout pass keeps top_include's visibility correct when the
        // content changes height without a scroll event, for example after data loads.
        swipe_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(scrollView.getScrollY());
            }
        });
    }

    /**
     * 获取维修师傅首页
     *
     * @param id 维修师傅id
     */
    private void index(String id) {
        // The page index and LOAD_SIZE are sent as strings. The page index comes from the helper,
        // so refresh and load-more both use this method.
        IndexBean.index(id, refreshHelper.getPageIndex(), AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse t) {
                if (t.isSuccessful()) {
                    mData = t.getResult(IndexBean.class);
                    // Page "1" means a fresh load: old items are cleared and the mobile number is
                    // saved in AppGlobals. On the first request while the is_first_request
                    // preference is still unset, receive status is forced to 0 and the preference
                    // is then stored as false, so this happens only once.
                    if ("1".equals(refreshHelper.getPageIndex().trim())) {  //下拉刷新
                        refreshHelper.clear();
                        AppGlobals.mobile = mData.getBase_info().getMobile();
                        if (FixMasterApp.getSpUtils().getBoolean("is_first_request", true)) {
                            mData.setReceive_status(0);
                            FixMasterApp.getSpUtils().putBoolean("is_first_request", false);
                        }
                    }
                    List list = new ArrayList<>();
                    list.addAll(mData.getOrder_list());
                    list.addAll(mData.getOrder_list());
                    refreshHelper.setData(list);
                }
            }

            @Override
            public void onError(String code) {
                // Errors are only logged here.
                Log.d(TAG, "onError: index " + code);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScroll(int scrollY) {
        // The comparison is strict. With top 300px tall, scrollY 300 leaves top_include invisible
        // and 301 shows it. INVISIBLE, unlike GONE, keeps the view's layout space.
        if (scrollY > top.getHeight()) {
            top_include.setVisibility(View.VISIBLE);
        } else {
            top_include.setVisibility(View.INVISIBLE);
        }
    }
}
