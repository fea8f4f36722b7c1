/*
 * Shows the repairman's service orders in a RecyclerView and turns taps on each card into order
 * actions. The list is filled only through EventBus: initView posts an OnSwipeRefeshEvent, and
 * onMsg receives GrabListEvent pages on the main thread, replacing or appending data and switching
 * between the list and the empty view. Button taps arrive through the adapter's listener, which
 * first stores the order's rec_id in a field. The helper methods then read that field, so it must
 * be set before any of them runs. Status changes go through FixController and, on success, post
 * refresh events rather than editing the list here.
 */
package com.lanroren.fixmaster.ui.main.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.CommonBean;
import com.lanroren.fixmaster.model.bean.IndexBean;
import com.lanroren.fixmaster.model.event.GrabListEvent;
import com.lanroren.fixmaster.model.event.OnRefeshListEvent;
import com.lanroren.fixmaster.model.event.OnSwipeRefeshEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.dialog.fragment.MapDialog;
import com.lanroren.fixmaster.ui.fix.FixActivity;
import com.lanroren.fixmaster.ui.main.DeliveryDetailActivity;
import com.lanroren.fixmaster.ui.main.OrderFixActivity;
import com.lanroren.fixmaster.ui.main.OrderOfferActivity;
import com.lanroren.fixmaster.ui.main.adapter.OrderAdapter;
import com.lanroren.fixmaster.ui.offer.OfferActivity;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.CommonDialog1;
import com.lanroren.fixmaster.view.CornfirmMoneyDialog;
import com.lanroren.fixmaster.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ServiceOrderFragment extends BaseFragment {
    private static final String TAG = "ServiceOrderFragment";

    Unbinder unbinder;


    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.iv_img)
    ImageView noDataImg;
    @BindView(R.id.tv_text)
    TextView noDataText;

    public static final String REC_ = "rec_id";
    public static final String CAT_ = "cat";
    public OrderAdapter adapter;

    private int num = 1;
    /**
     * Last page number applied by onMsg, starting at 1; later events at or below it are not
     * appended again.
     */
    private int page = 1;
    private LoadingDialog dialog;

    /**
     * Both are set from the tapped order in the adapter listener and read later by the request and
     * navigation helpers, so they always hold the most recent tap only.
     */
    String rec_id, cat_value;
    public static final String REC_ID = "rec_id";
    /**
     * Kept as a field so cornfiemPay can close it once the server answers.
     */
    private CornfirmMoneyDialog cornfirmMoneyDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView because the views to bind live in the root the
        // base class returns.
        unbinder = ButterKnife.bind(this,view);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay matched.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_grab_order;
    }


    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setReset(true)
                .setTitle(R.string.fix_platform)
                .hideBackIv()
                .hideRightTv().setBadgeHide();
    }

    @Override
    public void initData() {

    }
    @Override
    @SuppressWarnings("ConstantConditions")
    public void initView() {
        super.initView();
        // With nested scrolling off, an enclosing scroll container handles flings instead of the
        // list.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Adds a 10dp gap under every card, the last one included.
                outRect.set(0,0,0, ViewUtils.dp2px(10));
            }
        });
        // Starts with no data; pages are supplied later by onMsg.
        adapter = new OrderAdapter(getContext(), null );
        rvList.setAdapter(adapter);

        // Posted only after the adapter is attached, so the GrabListEvent that answers it has an
        // adapter to fill.
        EventBus.getDefault().post(new OnSwipeRefeshEvent(0,1));
        adapter.setSubmitRun(new OrderAdapter.MyListener() {
            @Override
            public void onListener(IndexBean.OrderListBean bean,int which) {
                Log.d(TAG, "onListener:which " + which);
                Log.d(TAG, "onListener: OrderListBean bean " + bean.toString());
                // Stored before the switch because the helpers called from the branches read this
                // field instead of taking the id as a parameter.
                rec_id = bean.getRec_id();
                switch (which) {
                    case 0://第一个按钮
                        // Item type 1 only shows a reminder toast, type 2 sends the status update,
                        // and any other type does nothing.
                        if (bean.getItemType() == 1) {

                            ToastUtils.show(getString(R.string.please_remind_user));
                        } else {
                            if (bean.getItemType() == 2) {
                                updateOrderStatus();
                            }
                        }

                        break;
                    case 1://报价
                        // cat_value is set only here, right before beginOffer reads it.
                        cat_value = bean.getCat_name();
                        beginOffer(bean.getIncome());
                        break;
                    case 2://开始维修
                        beginFix(bean.getPay_amount(),bean.getPayment());
                        break;
                    case 3://联系客户
                        // Uses the customer's mobile; a null or blank number makes call return
                        // without doing anything.
                        onClickActionDial(bean.getUser_info().getMobile());
                        break;
                    case 4://查看地址
                        MapDialog dialog = new MapDialog();
                        dialog.latitude = bean.getUser_info().getLatitude();
                        dialog.longitude = bean.getUser_info().getLongitude();
                        // Skips showing when the host is not attached; getActivity then supplies
                        // the fragment manager.
                        if (getSuperActivity() != null) {
                            dialog.show(getActivity().getSupportFragmentManager(), "mapdialog");
                        }
                        break;
                    case 5://修改报价
                        // Opens the same screen as tapping a type 2 card, keyed by the stored
                        // rec_id.
                        Intent intent1 = new Intent(getActivity(), OrderFixActivity.class);
                        intent1.putExtra("rec_id", rec_id);
                        startActivity(intent1);
                        break;
                    case 6://结束送货
                        finishDelivery();
                        break;
                    case 7:
                        // Acts only on type 1 orders. When payment is 1 the user confirms the
                        // amount, then confirms again in openPayDialog, and only then does
                        // cornfiemPay send the update; any other payment value sends it at once.
                        if (bean.getItemType() == 1){//已到访
                            if (bean.getPayment() == 1){
                                cornfirmMoneyDialog = new CornfirmMoneyDialog(getContext(),bean.getPay_amount());
                                cornfirmMoneyDialog.setOnCornfirmListener(new CornfirmMoneyDialog.OnCornfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        openPayDialog();
                                    }
                                });
                                cornfirmMoneyDialog.show();
                            }else{
                                updateOrderStatus();
                            }

                        }
                        break;

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes by item type: 1 opens the offer screen, 2 opens the fix screen, and every
                // other type opens delivery details, each keyed by "rec_id".
                IndexBean.OrderListBean item = (IndexBean.OrderListBean) adapter.getItem(position);
                Log.d(TAG, "onItemClick:OrderListBean getItemType " + item.getItemType());
                Log.d(TAG, "onItemClick: OrderListBean toString " + item.toString());
                if (item.getItemType() == 1){//抢单列表
                    Intent intent = new Intent(getActivity(), OrderOfferActivity.class);
                    intent.putExtra("rec_id", item.getRec_id());
                    startActivity(intent);
                } else if (item.getItemType() == 2){//待接单列表
                    Intent intent2 = new Intent(getActivity(), OrderFixActivity.class);
                    intent2.putExtra("rec_id", item.getRec_id());
                    startActivity(intent2);
                }else{//待送货
                    Intent intent3 = new Intent(getActivity(), DeliveryDetailActivity.class);
                    intent3.putExtra("rec_id", item.getRec_id());
                    startActivity(intent3);
                }
            }
        });

    }

    /**
     * Second confirmation before cornfiemPay. It is reached only from case 7 after
     * CornfirmMoneyDialog is confirmed, so cornfirmMoneyDialog is always set when this submit
     * runs.
     */
    private void openPayDialog() {
        CommonDialog1 dialog = new CommonDialog1();
        dialog.setTitleStr(getString(R.string.confirm_money_title))
                .setSubmitStr(getString(R.string.confirm_got_money))
                .setSubmitRun(new Runnable() {
                    @Override
                    public void run() {
                        cornfiemPay();
                    }
                });
        dialog.setContent(getString(R.string.confirm_money_content));
        if (getSuperActivity() != null) {
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Strips trailing zeros after a decimal point, then a dangling point: "12.500" becomes "12.5"
     * and "12.00" becomes "12". Strings with no point after the first character stay unchanged, so
     * "100" is not cut to "1" and ".50" is left as it is. A null argument throws
     * NullPointerException from indexOf.
     */
    public static String removeTrim(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉后面无用的零
            s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return s;
    }

    /**
     * Sends the same status request as updateOrderStatus, but the id first goes through removeTrim
     * and the amount dialog is closed on a response.
     */
    private void cornfiemPay() {
        dialog = new LoadingDialog(getContext());
        dialog.setText(getString(R.string.loading));
        dialog.setCancelable(false);
        // The loading dialog cannot be cancelled, so it blocks input until one of the callbacks
        // dismisses it.
        dialog.show();
        FixController.updateOrderStatus(removeTrim(rec_id), AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dialog.dismiss();
                // Closed before the result is checked, so the amount dialog also closes when the
                // server refuses; it stays open only on onError.
                cornfirmMoneyDialog.dismiss();
                if (response.isSuccessful()) {
                    // Only a successful response posts the two refresh events; the list itself is
                    // not changed here.
                    if (response.isSuccessful()) {
                        ToastUtils.show(getString(R.string.reach_home_success));
                        RefreshEvent refreshEvent = new RefreshEvent();
                        refreshEvent.which = 10005;
                        EventBus.getDefault().post(refreshEvent);
                        EventBus.getDefault().post(new OnRefeshListEvent());
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }

            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                // The fragment may have been detached by the time the request fails, and
                // getContext would then return null.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + msg);
                }
                Log.d(TAG, "onError: updateOrderStatus " + msg);
            }
        });
    }

    /**
     * Sends the status change for the stored rec_id with the signed-in repairman's id. Each call
     * puts a new loading dialog in the shared dialog field and both callbacks dismiss it.
     */
    private void updateOrderStatus() {
        dialog = new LoadingDialog(getContext());
        dialog.setText(getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.show();
        FixController.updateOrderStatus(rec_id, AppGlobals.getUser().getRepairman_id(), new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.isSuccessful()) {
                        ToastUtils.show(getString(R.string.reach_home_success));
                        RefreshEvent refreshEvent = new RefreshEvent();
                        refreshEvent.which = 10005;
                        EventBus.getDefault().post(refreshEvent);
                        EventBus.getDefault().post(new OnRefeshListEvent());

                    }
                } else {

                    // A refusal shows the server's own message instead of the success toast.
                    ToastUtils.show(getContext(), response.getMsg());
                }


            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                // The application-level string lookup keeps this path working without the
                // fragment's context.
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);

            }
        });

    }

    //检查看是否有未读信息
    private void hasUnreadMsg() {
        // Asks the server whether the repairman has unread messages; the listener is wrapped by
        // CallBackFactory before being handed over.
        FixController.hasUnreadMsg(AppGlobals.getUser().getRepairman_id(), CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (!response.isSuccessful()) {

                    ToastUtils.show(response.getMsg());
                    return;
                }
                // A refusal has already returned above, so the result is parsed only from
                // successful responses.
                CommonBean bean = response.getResult(CommonBean.class);
                QBadgeView view = getTopBar().getqBadgeView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                // The badge gets a number only while the fragment is visible and at least one
                // unread message exists; -1 is passed as that number.
                if (bean.getHas_unread_msg() > 0 && isVisible()) {
                    view.setGravityOffset(10, 8, true);
                    view.setBadgeNumber(-1);

                }

            }

            @Override
            public void onError(String msg) {

                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                Log.d(TAG, "onError: hasUnreadMsg " + msg);
            }
        }));

    }

    public void onClickActionDial(String mai) {
        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed on this
        // path.
        call("android.intent.action.DIAL", mai);
    }

    private void finishDelivery() {
        // The repairman id comes first here, unlike updateOrderStatus. On success the list is
        // reloaded by posting OnSwipeRefeshEvent(0, 1).
        FixController.finishDelivery(AppGlobals.getUser().getRepairman_id(), rec_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d(TAG, "onSuccess:finishDelivery " + response.toString());
                if (response.isSuccessful()) {
                    ToastUtils.show(getString(R.string.finish_delivery));
                    //刷新列表
                    EventBus.getDefault().post(new OnSwipeRefeshEvent(0,1));
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + msg);
                Log.d(TAG, "onError: finishDelivery " + msg);
            }
        }));

    }

    /**
     * @param action 一个是直接拨号的 一个是调转到打电话的界面
     * @param number 传入的手机号码
     */
    private void call(String action, String number) {
        // Null or blank numbers are ignored, and the number is trimmed before building the tel:
        // URI, so " 123 " dials "123".
        if (number == null || number.trim().length() <= 0) {
            return;
        }
        Intent intent = new Intent(action, Uri.parse("tel:" + number.trim()));
        startActivity(intent);
    }

    private void beginOffer(String price) {
        if (getSuperActivity() != null) {
            // Passes the stored category and rec_id plus the price; is_supplement travels as the
            // string "0", not a number.
            getActivity().startActivity(new Intent(getActivity(), OfferActivity.class).putExtra(CAT_, cat_value).putExtra(REC_ID, rec_id).putExtra("price", price).putExtra("is_supplement","0"));
        }
    }

    private void beginFix(String price,int payment) {
        if (getSuperActivity() != null) {
            // payment travels as an int extra, so the receiver has to read it with an int getter.
            getActivity().startActivity(new Intent(getActivity(), FixActivity.class).putExtra(REC_ID, rec_id).putExtra("price", price).putExtra("payment",payment));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; unregistering right after keeps onMsg from running
        // against those nulled fields.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN mode delivers on the UI thread, which the adapter and view changes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(GrabListEvent event) {
        // A page 1 event with no list empties the shown list.
        if (event.list == null&&event.page==1){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (event.list != null) {
            Log.d(TAG, "onMsg: GrabListEvent list " + event.list.size());
            Log.d(TAG, "onMsg: GrabListEvent page " + event.page);
            // Page 1 always replaces the data.
            if (event.page == 1) {
                Log.d(TAG, "onMsg: GrabListEvent size 1111   "+event.list.size());
                adapter.setNewData(event.list);

            } else if(event.page>1){
                // Later pages are appended only when newer than the last applied page: with page
                // at 2, another page 2 event is dropped while page 3 is added item by item.
                if (event.page>page){
                    Log.d(TAG, "onMsg: GrabListEvent size 2222   "+event.list.size());
                    for (int i = 0; i < event.list.size(); i++) {
                        adapter.addData(event.list.get(i));
                    }
                }
            }
        }
        // After every event, the empty view is shown whenever the adapter holds no items.
        if (adapter!=null&&adapter.getData()!=null&&adapter.getData().size()>0){
            rvList.setVisibility(View.VISIBLE);
            noData.setVisibility(View.INVISIBLE);
        }else{
            rvList.setVisibility(View.INVISIBLE);
            noData.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.pic_order);
            noDataText.setText(R.string.no_order);
        }
        // Recorded for every event, even when its list was null or not applied.
        page = event.page;
    }

}
