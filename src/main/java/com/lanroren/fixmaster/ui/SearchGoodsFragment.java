/*
 * Searches goods by a keyword typed into the top bar and shows the results as a paged list.
 * Pressing the IME search action trims the text, clears the list and calls goodsSearch;
 * RefreshHelper calls goodsSearch again whenever it needs another page. initView wires the adapter
 * and RefreshHelper, then starts the helper with isLoadList false or true depending on whether a
 * keyword is already held. A missing result list clears the rows and shows a no-product cover.
 */
package com.lanroren.fixmaster.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.GoodListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.KeyBoardUtil;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;
import com.lanroren.fixmaster.view.EmptyRecyclerView;

/**
 * 商品搜索
 */
public class SearchGoodsFragment extends BaseFragment {
    /**
     * Argument key whose value initData stores in cat_id.
     */
    public static final String CAT_ID = "CAT_ID";
    BaseQuickAdapter adapter;
    @BindView(R.id.rv_list)
    EmptyRecyclerView rvList;
    RefreshHelper refreshHelper;

    private String cat_id;
    private boolean isLoadList = true;
    private static final String TAG = "SearchGoodsFragment";
    /**
     * Trimmed text from the last search action; initView checks it to choose how to start the
     * helper and to refill the edit box.
     */
    String keyword;
    Unbinder unbinder;
    EditText editText;
    private String region_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initTopBar() {
        Log.d(TAG, "initTopBar: ");
        // Puts the top bar into search mode with an editable field; its edit_search view then
        // serves as the keyword input.
        getTopBar().setReset(true).openSearch().openEdit()
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
        editText=(EditText) getTopBar().getView(R.id.edit_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a query, and text that is empty after
                // trimming just hides the keyboard. Returning false leaves the event to the
                // default handling too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Drops the previous keyword's results before the new search is sent.
                        refreshHelper.clear();
                        goodsSearch();
                    }
                    KeyBoardUtil.hideKeyBoard(getActivity(),editText);
                }
                return false;
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        // Requires arguments: a fragment created without a Bundle fails here on getArguments'
        // null.
        this.cat_id = bundle.getString(CAT_ID);


    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<GoodListBean.Good, BaseViewHolder>(R.layout.custom_mall_item){
            @Override
            protected void convert(BaseViewHolder helper, GoodListBean.Good item) {
                helper.setText(R.id.txt_name, item.getGoods_name())
                        .setText(R.id.txt_price, String.format(getString(R.string.rmb_s), item.getMin_price()));
                // The thumbnail is loaded through ImageLoader.intoFor120.
                ImageLoader.intoFor120(getContext(), item.getGoods_thumb(), (ImageView) helper.getView(R.id.img_cover));
            }
        };
        rvList.setAdapter(adapter);

        refreshHelper = RefreshHelper.newInstance(adapter,rvList).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_result, getString(R.string.no_search_product)));
        // With no keyword, the helper starts with isLoadList false. With one, it starts with true,
        // the keyboard is hidden, and the edit box is refilled with the cursor placed after the
        // last character.
        if (TextUtils.isEmpty(keyword)) {
            start(false);
        } else {
            start(true);
            KeyBoardUtil.hideKeyBoard(getActivity(),editText);
            editText.setText(keyword);
            editText.setSelection(keyword.length());
        }

    }

    @Override
    public void initListener() {
        // Tapping an item only hides the keyboard.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardUtil.hideKeyBoard(getActivity(),view);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Registers goodsSearch as the helper's page loader and passes isLoadList through to the
     * helper.
     */
    private void start(boolean isLoadList) {
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                goodsSearch();
            }
        }, isLoadList).openLoadMore();
    }


    @Override
    public int provideContentViewId() {
        return R.layout.fragment_searchgoods;
    }
    private void goodsSearch(){
        // Sends the keyword, the fixed strings "3226", "default" and "asc", the helper's page
        // index as a string, and AppGlobals.LOAD_SIZE as the page size.
        FixController.goodsSearch(keyword, "3226", "default", "asc", refreshHelper.getPageIndex() + "", String.valueOf(AppGlobals.LOAD_SIZE), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    GoodListBean goodListBean =response.getResult(GoodListBean.class);
                    Log.d(TAG, "onSuccess: goodsSearch "+ goodListBean);
                    if (goodListBean!= null && goodListBean.getList()!=null){
                        if ("1".equals(refreshHelper.getPageIndex())){
                            refreshHelper.clear();
                        }
                        refreshHelper.setData(goodListBean.getList());
                    }else {
                        // A null body or null list clears the rows, sets a fresh no-product cover
                        // and shows it via setEmpty.
                        refreshHelper.clear();
                        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_result, getString(R.string.no_search_product)));
                        refreshHelper.setEmpty();
                    }

                } else {
                    // Server-side failure: the message is shown as a toast and the list is left as
                    // it was.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // getContext is null once the fragment is detached, so only the log records the
                // error then.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + message);
                }
                Log.d(TAG, "onError: goodsSearch "+ message);
            }
        });

    }

}
