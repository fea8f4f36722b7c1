/*
 * Lists the current user's bank cards page by page through RefreshHelper, with rows offering
 * delete and edit, plus a button to add a card. The TYPE_BANK argument sets the mode. In
 * SELECTED_BANK mode, tapping a row posts a BankSelectedEvent carrying that card over EventBus and
 * goes back; other modes ignore taps. getBankCardList feeds each page into RefreshHelper.
 * Deletions, pull-to-refresh and coming back to the fragment all call reLoad.
 */
package com.lanroren.fixmaster.ui;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.bean.BankCardListBean;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.event.BankSelectedEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.utils.RefreshHelper;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.EmptyCoverView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardFragment extends BaseFragment {

    private static final String  TAG             = "BankCardFragment";
    /**
     * Argument key and its values: SELECTED_BANK makes row taps return a card, while DISPLAY_BANK
     * only shows the list.
     */
    public static final  String  TYPE_BANK       = "type";
    public static final  String  SELECTED_BANK   = "selected_bank";
    public static final  String  DISPLAY_BANK    = "display_bank";
    @BindView(R.id.rv_list)
    RecyclerView         rvList;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout   swipeLayout;
    Unbinder bind;
    BaseQuickAdapter     adapter;
    @BindView(R.id.tv_add_bankcard)
    TextView             tvAddBankCard;
    RefreshHelper refreshHelper;
    /**
     * Stays false until the first onSupportVisible, which only flips it; later calls reload the
     * list.
     */
    private Boolean isFirst = false;
    String type = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bind = ButterKnife.bind(this, view);
        // EventBus register requires the class to declare a @Subscribe method, which onMsg
        // provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_banklist;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setTitle(getString(R.string.bank_card))
                .onBackClick(new Runnable() {
                                 @Override
                                 public void run() {
                                     getActivity().onBackPressed();
                                 }
                             }
                );
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments must be present here. type may still be null, which the item click handler
        // treats like display mode.
        type = getArguments().getString(TYPE_BANK);
        init();
    }

    private void init() {
        tvAddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form opens without arguments, so it is in add mode.
                start(new AddBankCardFragment());
            }
        });
        rvList.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, ViewUtils.dip2px(getContext(), 10), getResources().getColor(R.color.bg_FFF3F3F3)));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Listeners are set again on every bind, so a recycled row acts on the card it currently
        // shows, not on an earlier one.
        adapter = new BaseQuickAdapter<BankCardListBean.ListBean, BaseViewHolder>(R.layout.item_banklist) {
            @Override
            protected void convert(BaseViewHolder helper, BankCardListBean.ListBean item) {
                BankCardListBean.ListBean bean = item;
                Log.d(TAG, "convert: bean " + bean.toString());
                helper.setText(R.id.bank_name, getString(R.string.bank) + bean.getBank_name());
                helper.setText(R.id.card_number, getString(R.string.bank_number) + bean.getCard_number());
                helper.getView(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteBankCard(bean);
                    }
                });
                helper.getView(R.id.rl_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit opens the form with EDIT_CARD set to true and this card's id, so
                        // the form loads and updates that card.
                        AddBankCardFragment addBankCardFragment = new AddBankCardFragment();
                        Bundle              bundle              = new Bundle();
                        bundle.putBoolean(AddBankCardFragment.EDIT_CARD, true);
                        bundle.putString(AddBankCardFragment.CARD_id, bean.getCard_id());
                        addBankCardFragment.setArguments(bundle);
                        start(addBankCardFragment);
                    }
                });
            }
        };
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d(TAG, "onClick: type " + type);
                // Taps do something only when type equals SELECTED_BANK. The tapped card is placed
                // in the event and posted before the fragment is popped.
                if (type != null && !type.isEmpty()) {
                    if (type.equals(SELECTED_BANK)) {
                        Log.d(TAG, "onItemClick: position " + position);
                        BankSelectedEvent bankSelectedEvent = new BankSelectedEvent();
                        bankSelectedEvent.object = adapter.getItem(position);
                        EventBus.getDefault().post(bankSelectedEvent);
                        getActivity().onBackPressed();
                    }
                }
            }
        });
        // RefreshHelper drives paging over the adapter: an EmptyCoverView with the no-card message
        // is its empty state, getBankCardList is its loader, and load-more is turned on.
        refreshHelper = RefreshHelper.newInstance(adapter, rvList);
        EmptyCoverView emptyCoverView = new EmptyCoverView(getActivity());
        emptyCoverView.setMessage(getString(R.string.no_card));
        refreshHelper.setEmptyCoverView(emptyCoverView);
        refreshHelper.start(new Runnable() {
            @Override
            public void run() {
                getBankCardList();
            }
        }).openLoadMore();
        if (swipeLayout == null) {
            Log.e(TAG, "initView: swipeLayout == null");
        } else {
            // Pull-to-refresh hides the spinner after a fixed 1000 ms, whether or not the reload
            // has finished. The inner null check covers a view destroyed within that second, since
            // unbind nulls swipeLayout.
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(false);
                            }
                        }
                    }, 1000);
                    refreshHelper.reLoad();
                }
            });
        }

    }

    /**
     * Reloads the list on any server reply, whatever its status, then shows the server's message;
     * transport errors only show a toast.
     */
    private void deleteBankCard(BankCardListBean.ListBean bean) {
        FixController.delBankCard(AppGlobals.getUser().getRepairman_id(), bean.getCard_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                refreshHelper.reLoad();
                Log.d(TAG, "onSuccess: getBankCardList444");
                ToastUtils.show(data.getMsg());
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                Log.d(TAG, "onError: delBankCard " + msg);
            }
        });
    }

    /**
     * Requests the page that refreshHelper reports, using AppGlobals.LOAD_SIZE as the page size in
     * string form. An empty first page ("1") switches to the empty cover. Any other result,
     * including an empty later page, is passed to setData. A failed status only shows the server
     * message.
     */
    private void getBankCardList() {
        Log.d(TAG, "getBankCardList: AppGlobals.getUser().getRepairman_id() " + AppGlobals.getUser().getRepairman_id());
        FixController.getBankCardList(AppGlobals.getUser().getRepairman_id(), refreshHelper.getPageIndex(), AppGlobals.LOAD_SIZE + "", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Log.d(TAG, "onSuccess:getStatus " + data.getStatus());
                Log.d(TAG, "onSuccess:getMsg " + data.getMsg());
                if (data.isSuccessful()) {
                    BankCardListBean result = data.getResult(BankCardListBean.class);
                    Log.d(TAG, "onSuccess: bean BankCardListBean " + result.toString());
                    if (result.getList().size() <= 0 && refreshHelper.getPageIndex().equals("1")) {
                        Log.d(TAG, "onSuccess: 1111111");
                        refreshHelper.setEmpty();
                    } else {
                        refreshHelper.setData(result.getList());
                        Log.d(TAG, "onSuccess: 22222222");
                    }
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // getContext is null once the fragment is detached; the toast is then skipped and
                // only the log remains.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + msg);
                }
                Log.d(TAG, "onError: getBankCardList " + msg);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The first call only sets isFirst. Each later call, such as on return from the add or
        // edit form, reloads the list.
        if (!isFirst) {
            isFirst = true;
        } else {
            refreshHelper.reLoad();
        }
    }

    /**
     * Receives BankSelectedEvent posts, including the one this fragment sends, and does nothing
     * with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(BankSelectedEvent bankSelectedEvent) {
    }

}
