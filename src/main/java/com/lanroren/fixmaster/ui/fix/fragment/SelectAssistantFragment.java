/*
 * Lets the user pick any number of repairmen as assistants from a paged server list and sends the
 * final choice back as a comma-joined id string. initData reads preselected ids from the fragment
 * arguments into the shared ids list. It also wires the "none" top row, builds the row adapter and
 * loads the first page through repairmanList. The adapter's rows, the top-row icon no_iv and the
 * finish action in initTopBar all read and change ids, so that list is the only selection state.
 * Finishing posts a SelectAssistantEvent on the default EventBus and then goes back.
 */
package com.lanroren.fixmaster.ui.fix.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.RepairmanListBean;
import com.lanroren.fixmaster.model.event.SelectAssistantEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectAssistantFragment extends BaseFragment {
    private static final String TAG = "SelectAssistantFragment";

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_select_assistant;
    }

    /**
     * These three fields are filled by SelectAssistantFragment_ViewBinding when onCreateView
     * binds, and set to null again in onDestroyView, so they are only usable between those two
     * calls.
     */
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.top_rl) RelativeLayout top_rl;
    @BindView(R.id.no_iv) ImageView no_iv;

    private BaseQuickAdapter adapter;
    /**
     * Selected repairman ids, kept in the order they were added; the finish action joins them in
     * this same order.
     */
    private ArrayList<String> ids = new ArrayList();
    private RefreshHelper refreshHelper;
    private String user_id;

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the root view returned by the superclass, so the three @BindView ids must
        // exist in fragment_select_assistant.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        ids.clear();
        // Arguments must be set, or getArguments() returns null and this call throws; a null or
        // empty "extra_ids" leaves ids empty, which means no assistant is selected.
        String extra_ids = getArguments().getString("extra_ids");
        if(!TextUtils.isEmpty(extra_ids) && !TextUtils.isEmpty(extra_ids)) {
            // For example "12,45" yields ids ["12", "45"], and those rows start out checked.
            String[] strs = extra_ids.split(",");
            for(int i = 0 ;i < strs.length ; i++) {
                ids.add(strs[i]);
            }
        }
        // The top row stands for "no assistant": it clears every selection, redraws all rows so
        // their checkmarks go away, and marks its own icon selected.
        top_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ids.clear();
                adapter.notifyDataSetChanged();
                no_iv.setImageResource(R.mipmap.ico_select);
            }
        });
        // no_iv shows ico_select only while ids is empty; the same rule is applied again after
        // each row tap and top-row tap.
        if (ids.isEmpty()) {
            no_iv.setImageResource(R.mipmap.ico_select);
        } else {
            no_iv.setImageResource(R.mipmap.ico_select_nor);
        }
        // Vertical scrolling is switched off in the layout manager and nested scrolling is
        // disabled, so the list does not scroll by itself.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setNestedScrollingEnabled(false);
        // convert draws a row's checkmark from ids membership, so any change to ids must be
        // followed by a notify call or the rows show stale state.
        adapter = new BaseQuickAdapter<RepairmanListBean.ListBean, BaseViewHolder>(R.layout.adapter_select_assistant) {
            @Override
            protected void convert(BaseViewHolder helper, RepairmanListBean.ListBean item) {
                helper.setText(R.id.name_tv,item.getRepairman_name());
                CircularImageView head_civ = helper.getView(R.id.head_civ);
                ImageLoader.into(getContext(), item.getHeadimg(),head_civ);
                // Registering item_rl routes taps on the row to the OnItemChildClickListener below
                // instead of handling them here.
                helper.addOnClickListener(R.id.item_rl);
                ImageView select_iv = helper.getView(R.id.select_iv);
                if(ids.contains(item.getRepairman_id())) {
                    select_iv.setImageResource(R.mipmap.ico_select);
                } else {
                    select_iv.setImageResource(R.mipmap.ico_select_nor);
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles that repairman's id; for example, with ids ["3"], tapping the row
                // for "3" empties the list, redraws only that row, and switches no_iv to
                // ico_select.
                if(view.getId() == R.id.item_rl) {
                    RepairmanListBean.ListBean listBean = (RepairmanListBean.ListBean) adapter.getItem(position);
                    if(ids.contains(listBean.getRepairman_id())) {
                        ids.remove(listBean.getRepairman_id());
                    } else {
                        ids.add(listBean.getRepairman_id());
                    }
                    adapter.notifyItemChanged(position);
                    if (ids.isEmpty()) {
                        no_iv.setImageResource(R.mipmap.ico_select);
                    } else {
                        no_iv.setImageResource(R.mipmap.ico_select_nor);
                    }
                }
            }
        });
        recycler.setAdapter(adapter);
        // The page index starts at 1, and repairmanList sends whatever index refreshHelper holds
        // at call time.
        refreshHelper = RefreshHelper.newInstance(adapter, recycler).setPageIndex(1);
        refreshHelper.setEmptyCoverView(new EmptyCoverView(getContext(), R.mipmap.pic_noitems, getString(R.string.no_assistant)));
        // The Runnable given to RefreshHelper also calls repairmanList, so later loads go through
        // the same request and response handling.
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                repairmanList();
            }
        }, false).openLoadMore();
        // The first page is requested here directly.
        repairmanList();
    }

    /**
     * Requests one page of up to AppGlobals.LOAD_SIZE repairmen for the logged-in user's repairman
     * id. A successful response with a list goes to refreshHelper.setData, while a null result or
     * null list shows the empty cover. A failed response toasts its message. A transport error
     * toasts only while the fragment still has a context, and it is always logged.
     */
    private void repairmanList() {
        FixController.getRepairmanList(AppGlobals.getUser().getRepairman_id(), String.valueOf(refreshHelper.getPageIndex()), String.valueOf(AppGlobals.LOAD_SIZE), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                if (bean.isSuccessful()) {
                    RepairmanListBean repairmanListBean = bean.getResult(RepairmanListBean.class);
                    if (repairmanListBean == null || repairmanListBean.getList() == null) {
                        refreshHelper.setEmpty();
                    } else {
                        refreshHelper.setData(repairmanListBean.getList());
                    }
                } else {
                    ToastUtils.show( bean.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + error);
                }
                Log.d(TAG, "onError: getRepairmanList " + error);
            }
        });
    }

    @Override
    public void initTopBar() {
        getTopBar().setTitle(getString(R.string.select_assistant)).onBackClick(new Runnable() {
            @Override
            public void run() {
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Joins ids with commas in list order, for example ["3", "7"] becomes "3,7", and posts an
        // empty string when nothing is selected. It then goes back the same way as the back
        // button.
        getTopBar().setRightClickable(true).setRightText(R.string.has_finish).onRightClick(new Runnable() {
            @Override
            public void run() {
                if(ids.isEmpty()) {
                    EventBus.getDefault().post(new SelectAssistantEvent(""));
                } else {
                    StringBuilder strs = new StringBuilder();
                    for(int i = 0; i < ids.size() ;i ++) {
                        if(i == 0) {
                            strs.append(ids.get(i));
                        } else {
                            strs.append(",");
                            strs.append(ids.get(i));
                        }
                    }
                    EventBus.getDefault().post(new SelectAssistantEvent(strs.toString()));
                }

                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}
