/*
 * Shows the repairman's messages in a paged RecyclerView and lets the user select and delete them.
 * initView builds the adapter and hands it to RefreshHelper, whose loader fetches pages from
 * FixController.getMessageList and drops content type 9 before setting the data. The top bar's
 * right button toggles isEdit; while it is set, row taps toggle selection instead of opening
 * MessageDetail, and pressing the button again with a selection opens a confirm dialog. Confirming
 * removes the selected rows locally, then delMessage sends their ids and reloads the list on
 * success. ButterKnife binds rvList in onCreateView and clears it in onDestroyView.
 */
package com.lanroren.fixmaster.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.MessageBean;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.JoinApplyActivity;
import com.lanroren.fixmaster.ui.main.fragment.DeliveryDetail;
import com.lanroren.fixmaster.ui.order.fragment.OrderFix;
import com.lanroren.fixmaster.ui.order.fragment.OrderOffer;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.CommonDialog1;
import com.lanroren.fixmaster.view.EmptyCoverView;
import com.lanroren.fixmaster.view.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends BaseFragment {

    /**
     * Bundle key under which JumpOrder passes the record id to OrderOffer or OrderFix.
     */
    public static final String REC_ID = "rec_id";
    public static final String ORDER_ID = "order_Id";
    private static final String TAG = "MessageList";
    /**
     * Row adapter created in initView; its rows read isEdit and each message's selected flag, so
     * it is redrawn with notifyDataSetChanged whenever either changes.
     */
    BaseQuickAdapter adapter;
    /**
     * Holds the loaded messages (getmData) and the current page index; the edit and delete code
     * read and remove items through it, so initView must have created it first.
     */
    RefreshHelper refreshHelper;
    @BindView(R.id.rv_list)
    EmptyRecyclerView rvList;
    Unbinder unbinder;
    /**
     * True while the list is in selection mode: convert shows the select icon only then, and row
     * taps toggle selection instead of opening the message.
     */
    boolean isEdit;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_messagelist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has inflated the view, so rvList exists before initView uses
        // it; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initTopBar() {
        getTopBar().setReset(true)
                .setTitle(getString(R.string.message))
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });

        getTopBar().setRightText(getString(R.string.edit))
                .onRightClick(new Runnable() {
                    @Override
                    public void run() {
                        // In selection mode the button acts as delete: the first selected message
                        // found opens the confirm dialog and returns, leaving edit mode on until
                        // the dialog's submit ends it.
                        if (isEdit) {
                            for (int i = 0; i < refreshHelper.getmData().size(); i++) {
                                MessageBean.Message message = (MessageBean.Message) refreshHelper.getmData().get(i);
                                if(message.isSelected()){
                                   showDialog(message.getMsg_id());
                                   return;
                                }
                            }
                            // No message is selected, so the button just leaves selection mode and
                            // the rows are redrawn without select icons.
                            getTopBar().setRightText(getString(R.string.edit));
                            isEdit = false;
                            adapter.notifyDataSetChanged();
                        } else {
                            // Entering selection mode relabels the button as delete and redraws
                            // every row so the select icons appear.
                            getTopBar().setRightText(getString(R.string.delete));
                            isEdit = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void showDialog(String msgIds){
        CommonDialog1 dialog = new CommonDialog1();
        dialog.setTitleStr(getString(R.string.sure_delete_msg))
                .setSubmitRun(new Runnable() {
                    @Override
                    public void run() {
                        // Builds a comma-separated id list of every selected message, e.g.
                        // selected ids a and b give "a,b," and removing the last comma yields
                        // "a,b"; this needs at least one selected message, which the edit handler
                        // checks before opening the dialog.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < refreshHelper.getmData().size(); i++) {
                            MessageBean.Message message = (MessageBean.Message) refreshHelper.getmData().get(i);
                            if(message.isSelected()){
                                sb.append(message.getMsg_id());
                                sb.append(",");
                                // Rows are removed from the local list before the server call, so
                                // they disappear at once; on success delMessage reloads the list
                                // from the server.
                                refreshHelper.getmData().remove(i);
                                // restart the scan after removing an item
                                i=-1;
                            }
                        }
                        sb.deleteCharAt(sb.lastIndexOf(","));
                        // Deleting ends selection mode the same way the edit button does.
                        getTopBar().setRightText(getString(R.string.edit));
                        isEdit = false;
                        adapter.notifyDataSetChanged();
                        delMessage(sb.toString());
                    }
                });
        // The dialog is shown only while the fragment still has its activity.
        if (getSuperActivity() != null) {
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Sends the comma-joined ids for the current repairman; on success the list is reloaded
     * through refreshHelper so it matches the server, otherwise the server message, or the error
     * text prefixed with error_code, is shown as a toast.
     */
    public void delMessage(String msgId){
        FixController.delMessage(AppGlobals.getUser().getRepairman_id(),
                msgId,
                CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(response.isSuccessful()){
                    refreshHelper.reLoad();
                }else
                    ToastUtils.show(response.getMsg());

            }

            @Override
            public void onError(String e) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + e);
            }
        }));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the time, a fixed system-message icon and title, and a content line
        // chosen by getTitle from the message's content type.
        adapter = new BaseQuickAdapter<MessageBean.Message, BaseViewHolder>(R.layout.adapter_message_item) {
            @Override
            protected void convert(BaseViewHolder holder, MessageBean.Message item) {
                holder.setText(R.id.txt_message_time, item.getTime());
                holder.setImageResource(R.id.img_message_flag, R.mipmap.ico_sysmessage);
                holder.setText(R.id.txt_message_title, getString(R.string.sys_message));
                holder.setText(R.id.txt_message_content, getTitle(item.getContent_type()));

                // Status "0" draws the row fully opaque and any other value at half opacity;
                // opening a message sets its status to "1", so it is dimmed on the next redraw.
                if ("0".equals(item.getStatus())) {
                    holder.getView(R.id.ll_content).setAlpha(1.0f);
                } else {
                    holder.getView(R.id.ll_content).setAlpha(0.5f);
                }

                // The selection icon is visible only in edit mode; its image follows the item's
                // selected flag so recycled rows show the right state.
                holder.setGone(R.id.img_select, isEdit);
                if (item.isSelected()) {
                    holder.setImageResource(R.id.img_select, R.mipmap.ico_select);
                } else {
                    holder.setImageResource(R.id.img_select, R.mipmap.ico_select_nor);
                }
            }
        };
        rvList.setAdapter(adapter);

        // RefreshHelper wraps the adapter and list; the runnable given to start requests the page
        // at getPageIndex with LOAD_SIZE items, and openLoadMore enables loading further pages.
        refreshHelper = RefreshHelper.newInstance(adapter, rvList);
        refreshHelper.start(new Runnable() {
                    @Override
                    public void run() {
                        FixController.getMessageList(AppGlobals.getUser().getRepairman_id(),
                                refreshHelper.getPageIndex(), "" + AppGlobals.LOAD_SIZE,
                                CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        if (response.isSuccessful()) {
                                            MessageBean result = response.getResult(MessageBean.class);
                                            // A null result or null list shows the empty cover
                                            // with the no-message text instead of data.
                                            if (result != null && result.getList() != null) {
                                                List data = new ArrayList();
                                                // messages of content type 9 are not listed
                                                for(int i = 0; i<result.getList().size();i++){
                                                    if(result.getList().get(i).getContent_type()!=9)
                                                        data.add(result.getList().get(i));
                                                }
                                                refreshHelper.setData(data);
                                            } else {
                                                refreshHelper.setEmptyCoverView(new EmptyCoverView(getActivity(), R.mipmap.pic_message, getString(R.string.no_message)));
                                                refreshHelper.setEmpty();
                                            }
                                        } else {
                                            ToastUtils.show(response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(String e) {
                                        ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + e);
                                    }
                                }));
                    }
                }).openLoadMore();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean.Message item = (MessageBean.Message) adapter.getItem(position);
                // In edit mode the tap only flips the selection and updates the icon on the tapped
                // row directly, so no full redraw is needed.
                if (isEdit) {
                    ImageView img_select = view.findViewById(R.id.img_select);
                    if(item.isSelected()){
                        item.setSelected(false);
                        img_select.setImageResource(R.mipmap.ico_select_nor);
                    }else{
                        item.setSelected(true);
                        img_select.setImageResource(R.mipmap.ico_select);
                    }
                } else {
                    // Otherwise the message opens in MessageDetail by its id, is marked status "1"
                    // locally, and the list is redrawn so the row appears dimmed.
                    MessageDetail fragment = new MessageDetail();
                    fragment.msg_id = item.getMsg_id();
                    item.setStatus("1");
                    start(fragment);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Maps a content type to its display text: types 1-8 use msg_title_1 to 8, type 9 gives an
     * empty string, types 10-17 use msg_title_9 to 16 (one lower than the type), and any other
     * type returns null.
     */
    private String getTitle(int type) {
        String content = null;
        switch (type) {
            case 1:
                content = getString(R.string.msg_title_1);
                break;
            case 2:
                content = getString(R.string.msg_title_2);
                break;
            case 3:
                content = getString(R.string.msg_title_3);
                break;
            case 4:
                content = getString(R.string.msg_title_4);
                break;
            case 5:
                content = getString(R.string.msg_title_5);
                break;
            case 6:
                content = getString(R.string.msg_title_6);
                break;
            case 7:
                content = getString(R.string.msg_title_7);
                break;
            case 8:
                content = getString(R.string.msg_title_8);
                break;
            case 9:
                content = "";
                break;
            case 10:
                content = getString(R.string.msg_title_9);
                break;
            case 11:
                content = getString(R.string.msg_title_10);
                break;
            case 12:
                content = getString(R.string.msg_title_11);
                break;
            case 13:
                content = getString(R.string.msg_title_12);
                break;
            case 14:
                content = getString(R.string.msg_title_13);
                break;
            case 15:
                content = getString(R.string.msg_title_14);
                break;
            case 16:
                content = getString(R.string.msg_title_15);
                break;
            case 17:
                content = getString(R.string.msg_title_16);
                break;
        }
        return content;
    }

    /**
     * An order_list of 1 opens OrderOffer and any other value opens OrderFix; both receive rec_id
     * under REC_ID.
     */
    private void JumpOrder(int order_list, String rec_id) {
        if (order_list == 1) {
            OrderOffer fragment = new OrderOffer();
            Bundle data = new Bundle();
            data.putString(REC_ID, rec_id);
            fragment.setArguments(data);
            start(fragment);
        } else {
            OrderFix fragment = new OrderFix();
            Bundle data = new Bundle();
            data.putString(REC_ID, rec_id);
            fragment.setArguments(data);
            start(fragment);
        }
    }

    private void JumpMoney() {
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the wallet with the given id under the detail_rc_id extra.
     */
    private void JumpMoneyDetail(String id) {
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        intent.putExtra("detail_rc_id", id);
        startActivity(intent);
    }

    private void JumpApply() {
        Intent intent = new Intent(getContext(), JoinApplyActivity.class);
        intent.putExtra("frag", 110);
        startActivity(intent);
    }

    /**
     * Opens DeliveryDetail by setting its rec_id field directly rather than through arguments.
     */
    private void JumpDelivery(String id) {
        DeliveryDetail fragment = new DeliveryDetail();
        fragment.rec_id = id;
        start(fragment);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears rvList; it relies on onCreateView having set unbinder.
        unbinder.unbind();
    }
}
