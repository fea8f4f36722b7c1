/*
 * Shows the message categories as a list. initView sets up a RecyclerView with a divider and an
 * adapter whose rows get a title chosen by category id and an image loaded by path name. It then
 * calls getList, which fetches the categories and replaces the adapter's data. Tapping a row opens
 * MessageActivity for category 0 or ExerciseActivity for categories 4 to 7; other ids do nothing.
 */
package com.lanroren.fixmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.MessageIndexBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.message.MessageActivity;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;

public class MessageFragment extends BaseFragment {

    private static final String TAG = "MessageFragment";
    /**
     * Kept from onCreateView so initView can look up rv_list in the inflated layout.
     */
    View view;
    BaseQuickAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        Log.d(TAG, "initTopBar: ");
        getTopBar().setReset(true).reset();
        getTopBar().hideBackIv().hideRightTv().setTitle(getString(R.string.message));
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(manager);
        // The divider is 1dp tall, converted to pixels for the current screen density.
        rvList.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, ViewUtils.dip2px(getContext(), 1), getResources().getColor(R.color.bg_FFF3F3F3)));
        adapter = new BaseQuickAdapter(R.layout.item_message_index) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                MessageIndexBean.ListBean bean = (MessageIndexBean.ListBean) item;
                // Only ids 0, 4, 5, 6 and 7 set a title. Any other id leaves tv_title with
                // whatever text the row already had.
                switch (bean.getCat_id()) {
                    case "0":
                        helper.setText(R.id.tv_title, getString(R.string.sys_message));
                        break;
                    case "4":
                        helper.setText(R.id.tv_title, getString(R.string.acti_msg));
                        break;
                    case "5":
                        helper.setText(R.id.tv_title, getString(R.string.punish_message));
                        break;
                    case "6":
                        helper.setText(R.id.tv_title, getString(R.string.ad_message));
                        break;
                    case "7":
                        helper.setText(R.id.tv_title, getString(R.string.help_message));
                        break;
                }
                ImageView ivImg = helper.getView(R.id.iv_img);
                // Loads the image from the primary base URL plus the row's path name. If that
                // fails, the error request loads the same path from a second host.
                Glide.with(getActivity()).load("http://api.repairapp.example/maintain/" + bean.getPath_name()).error(Glide.with(getActivity()).load("http://203.0.113.10/maintain/" + bean.getPath_name())).into(ivImg);
                Log.d(TAG, "MessageFragment convert: bean " + bean.toString());
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageIndexBean.ListBean bean = (MessageIndexBean.ListBean) adapter.getItem(position);
                // Guards against a missing item or an empty category id before the id is matched.
                if (bean == null || bean.getCat_id().isEmpty()) {
                    return;
                }
                switch (bean.getCat_id()) {
                    case "0":
                        getActivity().startActivity(new Intent(getActivity(), MessageActivity.class).putExtra("message", 0));
                        break;
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                        // Categories 4 to 7 share one screen, which is told the category id and
                        // shows the category name as its title.
                        getActivity().startActivity(new Intent(getActivity(), ExerciseActivity.class).putExtra("cat_id", bean.getCat_id()).putExtra("title", bean.getCat_name()));
                }
            }
        });
        getList();
    }

    private void getList() {
        FixController.getArticleCatList(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccessful()) {
                    MessageIndexBean bean = response.getResult(MessageIndexBean.class);
                    // setNewData replaces all rows with the fetched list.
                    adapter.setNewData(bean.getList());
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // Network errors are only logged, so the list keeps its previous rows and the user
                // sees no message.
                Log.d(TAG, "onError: getArticleCatList " + msg);
            }
        });

    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_message;
    }
}
