/*
 * Shows a paged list of one user's materials that does not scroll by itself. Each row has a name,
 * an optional remark and up to three thumbnails. initData relies on recycler, which is bound in
 * onCreateView. It reads the user id from the arguments, builds the row adapter and hands it to
 * RefreshHelper, which is given stuffList as its fetch action. The first page is also requested
 * directly. stuffList fetches the page at refreshHelper's current index and feeds the result back
 * to refreshHelper. Tapping a row opens EditAndAddStuff for that material with can_edit false.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.StuffListBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.setting.adapter.GridImageUrlAdapter;
import com.lanroren.fixmaster.utils.FullyGridLayoutManager;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomStuffFragment extends BaseFragment {

    /**
     * Argument key for the user id; the same key carries the id on to the edit fragment.
     */
    public static final String USER_ID = "user_id";
    private String user_id;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    Unbinder unbinder;
    private RefreshHelper refreshHelper;
    /**
     * Raw BaseQuickAdapter whose items are StuffListBean.Stuff objects, cast back in convert and
     * in the click listener.
     */
    private BaseQuickAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super.onCreateView returns the inflated view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_custom_stuff;
    }

    @Override
    public void initData() {
        // Read once here and reused by every page request and by the edit fragment opened from a
        // row.
        user_id = getArguments().getString(USER_ID);

        // Vertical scrolling and nested scrolling are both turned off, so the list does not scroll
        // by itself.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setNestedScrollingEnabled(false);

        adapter = new BaseQuickAdapter(R.layout.adapter_input_for_custom) {
            @Override
            protected void convert(final BaseViewHolder helper, Object o) {
                StuffListBean.Stuff item = (StuffListBean.Stuff) o;
                helper.setText(R.id.txt_name, item.getName())
                        .setText(R.id.txt_remarks,item.getRemark());

                // Both branches set visibility because row views get reused for other items, and a
                // hidden remark area must be shown again for an item that has a remark.
                if (TextUtils.isEmpty(item.getRemark())) {
                    helper.getView(R.id.remark_ll).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.remark_ll).setVisibility(View.VISIBLE);
                }

                helper.addOnClickListener(R.id.item_ll);
                //嵌套的 RecyclerView
                RecyclerView rv = helper.getView(R.id.image_rv);
                // Touches on the inner image grid are replayed on the row's item_ll view, so a tap
                // on a thumbnail reaches the row's click handling.
                rv.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return helper.getView(R.id.item_ll).onTouchEvent(event);
                    }
                });
                // Three columns, matching the cap of three images applied below.
                rv.setLayoutManager(new FullyGridLayoutManager(getActivity(),3,GridLayoutManager.VERTICAL,false));
                rv.setHasFixedSize(true);

                try {
                    ArrayList<String> imgList = new ArrayList<>();
                    String img_list = item.getImg_list();
                    // An empty img_list hides the image area but still installs an adapter holding
                    // an empty list.
                    if (TextUtils.isEmpty(img_list)) {
                        helper.getView(R.id.rv_rl).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id.rv_rl).setVisibility(View.VISIBLE);

                        // img_list holds JSON array text; a zero-length array hides the area and
                        // returns before any adapter is set.
                        JSONArray jsonArray = new JSONArray(img_list);
                        int size = jsonArray.length();
                        if (size <= 0){
                            helper.getView(R.id.rv_rl).setVisibility(View.GONE);
                            return;
                        }

                        // At most three images are kept: a 5-element array gives length 3, a
                        // 2-element array gives 2. Each element is stored in its toString form.
                        int length = size > 3 ? 3 : size;
                        for (int i=0; i<length; i++){
                            imgList.add(jsonArray.get(i).toString());
                        }
                    }

                    // false selects the 100dp cell layout, and with preview off no image click
                    // listener is set.
                    GridImageUrlAdapter adapter = new GridImageUrlAdapter(getActivity(),false);
                    adapter.setList(imgList);
                    adapter.setItemCanPreview(false);
                    rv.setAdapter(adapter);

                } catch (JSONException e) {
                    // An unparseable img_list is only logged, and no new image adapter is set for
                    // this row.
                    e.printStackTrace();
                }

            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only item_ll is registered through addOnClickListener in convert, so only that
                // id is handled here.
                if (view.getId() == R.id.item_ll) {
                    StuffListBean.Stuff items = (StuffListBean.Stuff) adapter.getItem(position);

                    EditAndAddStuff editAndAddStuff = new EditAndAddStuff();
                    Bundle bundle = new Bundle();
                    bundle.putString(USER_ID,user_id);
                    bundle.putBoolean("can_edit",false);
                    editAndAddStuff.setArguments(bundle);
                    // mode and stuff_id are set directly on the new fragment before start pushes
                    // it.
                    editAndAddStuff.mode = 1;
                    editAndAddStuff.stuff_id = items.getStuff_id();
                    start(editAndAddStuff);

                }
            }
        });

        recycler.setAdapter(adapter);
        // Paging starts at page 1. The runnable given to start is RefreshHelper's fetch action,
        // and openLoadMore is chained on what start returns.
        refreshHelper = RefreshHelper.newInstance(adapter, recycler)
                .setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_noitems, getString(R.string.no_meterial)));
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                stuffList();
            }
        }, false)
                .openLoadMore();

        // The first page is requested directly, in addition to what RefreshHelper triggers.
        stuffList();

    }

    private void stuffList() {
        FixController.stuffList(
                user_id,
                String.valueOf(refreshHelper.getPageIndex()),
                String.valueOf(AppGlobals.LOAD_SIZE),
                new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        // A missing bean or null list counts as empty. An unsuccessful response
                        // only shows its message and calls neither setEmpty nor setData.
                        if (response.isSuccessful()) {
                            StuffListBean stuffListBean = response.getResult(StuffListBean.class);
                            if (stuffListBean == null || stuffListBean.getList() == null) {
                                refreshHelper.setEmpty();
                            } else {
                                refreshHelper.setData(stuffListBean.getList());
                            }

                        } else {
                            ToastUtils.show(response.getMsg());
                        }

                    }

                    // Transport errors show their message and end the pending load.
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.show(errorMsg);
                        refreshHelper.setEmpty();
                    }
                }
        );
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.custom_stuff)).onBackClick(new Runnable() {
            @Override
            public void run() {

                // Back is forwarded to the activity only while getSuperActivity returns non-null.
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the ButterKnife bindings made in onCreateView, after the base class has torn
        // down the view.
        unbinder.unbind();
    }
}
