/*
 * Shows the profile of the user whose id is in AppGlobals.scan_user_id, together with a paged list
 * of that user's items. initData starts the profile request, builds the item adapter and hands the
 * adapter and list to RefreshHelper. RefreshHelper drives paging through stuffList using its page
 * index, and the first page is requested directly at the end of initData. Deleting an item and
 * every UpdateDataEvent both reload the list. Tapping an item or the save button opens
 * EditAndAddStuff with the same user id; the item path also sets mode 1 and the item id. The
 * EventBus registration made in onCreateView is removed in onDestroyView.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.StuffListBean;
import com.lanroren.fixmaster.model.bean.UserStuffBean;
import com.lanroren.fixmaster.model.event.UpdateDataEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.setting.adapter.GridImageUrlAdapter;
import com.lanroren.fixmaster.utils.FullyGridLayoutManager;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class ScanFragment extends BaseFragment {
    @BindView(R.id.img_head)
    CircularImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.txt_save)
    TextView txtSave;
    @BindView(R.id.input_tv)
    TextView txtInput;
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister call in onDestroyView, so onUpdateMsg receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_scan;
    }

    @Override
    public void initData() {
        // The profile request is asynchronous, so its callback can arrive after the views have
        // been unbound.
        FixController.getUserStuffInfo(AppGlobals.scan_user_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    UserStuffBean userStuffBean = baseResponse.getResult(UserStuffBean.class);
                    // txtName is null once unbind has run, which marks a callback that arrived
                    // after the view was destroyed.
                    if (userStuffBean == null || txtName == null) {
                        return;
                    }
                    // The image loader is given the activity, so loading is skipped when there is
                    // none.
                    if(getSuperActivity()!=null){
                        ImageLoader.into(getActivity(), userStuffBean.getHeadimg(), imgHead);
                    }

                    txtName.setText(userStuffBean.getUser_name());
                    // The item count is formatted as a string into the input_goods_s resource
                    // pattern.
                    txtInput.setText(String.format(getString(R.string.input_goods_s), String.valueOf(userStuffBean.getStuff_count())));
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        }));
        // Disabling vertical scrolling and nested scrolling keeps this list from scrolling on its
        // own.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setNestedScrollingEnabled(false);
        // Binds one row per item: name, optional remark, delete controls and up to three image
        // thumbnails.
        adapter = new BaseQuickAdapter(R.layout.adapter_input_for_custom) {
            @Override
            protected void convert(final BaseViewHolder helper, Object item) {
                final StuffListBean.Stuff stuff = (StuffListBean.Stuff) item;
                helper.setText(R.id.txt_name, stuff.getName())
                        .setText(R.id.txt_remarks, stuff.getRemark());
                helper.getView(R.id.edit_ll).setVisibility(View.VISIBLE);
                // The remark row is hidden when the remark is null or empty.
                if (TextUtils.isEmpty(stuff.getRemark())) {
                    helper.getView(R.id.remark_ll).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.remark_ll).setVisibility(View.VISIBLE);
                }
                // These child clicks go to onItemChildClick below; item_ll falls into its default
                // branch.
                helper.addOnClickListener(R.id.item_ll)
                        .addOnClickListener(R.id.txt_delete)
                        .addOnClickListener(R.id.img_delete);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.image_rv);
                // Touches on the thumbnail grid are passed to the row's item_ll, so presses on the
                // images act on the row.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return helper.getView(R.id.item_ll).onTouchEvent(event);
                    }
                });
                // Three columns.
                recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
                try {
                    ArrayList<String> data = new ArrayList<>();
                    // img_list is a JSON array text. When it is null or empty, the grid is hidden
                    // and an adapter with an empty list is still set.
                    String imgs = stuff.getImg_list();
                    if (TextUtils.isEmpty(imgs)) {
                        helper.getView(R.id.rv_rl).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.rv_rl).setVisibility(View.VISIBLE);
                        JSONArray jsonArray = new JSONArray(imgs);
                        int size = jsonArray.length();
                        // An empty array hides the grid and returns without setting a new image
                        // adapter for this row.
                        if (size <= 0) {
                            helper.getView(R.id.rv_rl).setVisibility(View.GONE);
                            return;
                        }
                        // Caps the thumbnails at three: the array ["a","b","c","d"] has size 4, is
                        // capped to 3, and shows only "a", "b" and "c".
                        if (size > 3) {
                            size = 3;
                        }
                        for (int i = 0; i < size; i++) {
                            data.add(jsonArray.get(i).toString());
                        }
                    }
                    GridImageUrlAdapter adapter = new GridImageUrlAdapter(getActivity(), false);
                    adapter.setItemCanPreview(false);
                    adapter.setList(data);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on RefreshHelper only ever receiving StuffListBean.Stuff items
                // from stuffList.
                StuffListBean.Stuff stuff = (StuffListBean.Stuff) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.txt_delete:
                    // Both delete controls lead to the same request.
                    case R.id.img_delete:
                        stuffDel(stuff);
                        break;
                    // Reached for item_ll, the only other child view registered above.
                    default:
                        EditAndAddStuff editAndAddStuff = new EditAndAddStuff();
                        Bundle args = new Bundle();
                        args.putString("user_id", AppGlobals.scan_user_id);
                        editAndAddStuff.setArguments(args);
                        // mode and stuff_id are set on the new fragment's fields, while the user
                        // id goes through arguments. The save button path further down leaves mode
                        // and stuff_id at their defaults.
                        editAndAddStuff.mode = 1;
                        editAndAddStuff.stuff_id = stuff.getStuff_id();
                        start(editAndAddStuff);
                        break;
                }
            }
        });
        recycler.setAdapter(adapter);
        // Page numbering starts at 1, and stuffList reads the current page from the helper on
        // every call.
        refreshHelper = RefreshHelper.newInstance(adapter, recycler).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_noitems, getString(R.string.no_meterial)));
        // Registers stuffList as the helper's load callback and then opens load-more on the
        // helper.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                stuffList();
            }
        }, false).openLoadMore();
        // Fetches the first page directly; later pages come through the callback registered just
        // above.
        stuffList();
    }

    private void stuffDel(StuffListBean.Stuff stuff) {
        // On success the list is reloaded, so the deleted row disappears only after the server
        // confirms.
        FixController.stuffDel(AppGlobals.scan_user_id, stuff.getStuff_id(), CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    refreshHelper.reLoad();
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        }));
    }

    private RefreshHelper refreshHelper;
    private BaseQuickAdapter adapter;

    private void stuffList() {
        // Page index and page size are sent as strings. This listener is passed as is, not wrapped
        // by CallBackFactory as in the other requests.
        FixController.stuffList(AppGlobals.scan_user_id, String.valueOf(refreshHelper.getPageIndex()), String.valueOf(AppGlobals.LOAD_SIZE), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccessful()) {
                    StuffListBean stuffListBean = baseResponse.getResult(StuffListBean.class);
                    // A missing result or list marks the helper empty, which shows the empty cover
                    // set in initData.
                    if (stuffListBean == null || stuffListBean.getList() == null) {
                        refreshHelper.setEmpty();
                        return;
                    }
                    refreshHelper.setData(stuffListBean.getList());
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.input_for_customer))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        // Back navigation runs only while a host activity is present.
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops further UpdateDataEvent deliveries once the views are gone.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.txt_save)
    public void onClick() {
        EditAndAddStuff editAndAddStuff = new EditAndAddStuff();
        Bundle args = new Bundle();
        args.putString("user_id", AppGlobals.scan_user_id);
        editAndAddStuff.setArguments(args);
        start(editAndAddStuff);
    }

    /**
     * Delivered on the main thread, so the reload can touch the views directly. Every
     * UpdateDataEvent triggers a reload, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMsg(UpdateDataEvent event) {
        refreshHelper.reLoad();
    }
}
