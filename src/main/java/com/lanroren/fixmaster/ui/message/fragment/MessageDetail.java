/*
 * Shows one message's details and turns a tap on its header row into navigation. initData asks
 * FixController.getMessageInfo for the current user's repairman id and msg_id; a successful result
 * is stored in mData and drawn by updateUI, which fills the header, title, description and time
 * from the message's content_type and wires the header click. The click switch routes by the same
 * content_type to order, wallet, join-apply or delivery screens, and some routes are gated by
 * AppGlobals.role. While its view exists the fragment is registered on EventBus, and it finishes
 * the host activity on a JoinApplyEvent.
 */
package com.lanroren.fixmaster.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.MessageInfoBean;
import com.lanroren.fixmaster.model.event.JoinApplyEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.JoinApplyActivity;
import com.lanroren.fixmaster.ui.main.fragment.DeliveryDetail;
import com.lanroren.fixmaster.ui.order.fragment.OrderFix;
import com.lanroren.fixmaster.ui.order.fragment.OrderOffer;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageDetail extends BaseFragment {
    private static final String TAG = "MessageDetail";
    /**
     * Released in onDestroyView; updateUI checks txtSn for null because unbinding clears the bound
     * fields while a request may still be in flight.
     */
    Unbinder unbinder;
    public static final String ORDER_ID = "order_Id";
    /**
     * Same string as the bundle key that JumpOrder uses for rec_id.
     */
    public static final String REC_ID = "rec_id";
    @BindView(R.id.txt_sn)
    TextView txtSn;
    @BindView(R.id.ll_sn)
    LinearLayout llSn;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_describe)
    TextView txtDescribe;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.right_iv)
    ImageView ivRight;
    /**
     * MessageActivity replaces this from the msg_id intent extra before loading the fragment;
     * initData reads it when it builds the request.
     */
    public String msg_id = "580";

    /**
     * Latest response bean, assigned before updateUI runs so that the switch and the click
     * listener can read it; it stays null until a successful response arrives and is overwritten
     * with null if getResult returns null.
     */
    MessageInfoBean mData;

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_messagedetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with unregister in onDestroyView, so events are delivered
        // only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        Log.d(TAG, "initData:msg_id " + msg_id);
        // The request needs AppGlobals.getUser() to be set; the callback can arrive after the view
        // is gone, which updateUI guards against.
        FixController.getMessageInfo(AppGlobals.getUser().getRepairman_id(), msg_id, CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // A response that arrives but is not marked successful shows its message text in a
                // toast; failures that produce only a code go to onError instead.
                if (data.isSuccessful()) {
                    MessageInfoBean bean = data.getResult(MessageInfoBean.class);
                    mData = bean;
                    if (bean != null) {
                        updateUI(bean);
                    }
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String code) {
                // getContext is null once the fragment has detached, so the error toast is skipped
                // then.
                if (getContext() != null) {
                    ToastUtils.show(getContext().getString(R.string.error_code) + code);
                }
            }
        }));
    }

    private void updateUI(final MessageInfoBean info) {
        // txtSn is null after unbind, so a late response leaves the destroyed view untouched.
        if (txtSn == null) {
            return;
        }
        // Only msg_type "1" changes the title; any other type keeps the title the top bar already
        // had.
        if ("1".equals(info.getMsg_type())) {
            getTopBar().setTitle(getString(R.string.sys_message));
        }
        // Default header: join_apply for types 3, 4 and 6, otherwise the sn label plus the order
        // number. The switch below rewrites the header for most listed types, so this default
        // survives only for type 12 and for unlisted types; for example, type 9 shows sn plus
        // order_sn, and its title and description are not set here.
        if (info.getContent_type() == 3
                || info.getContent_type() == 4
                || info.getContent_type() == 6) {
            txtSn.setText(R.string.join_apply);
        } else {
            txtSn.setText(getString(R.string.sn) + info.getOrder_sn());
        }
        txtTime.setText(info.getTime());
        // mData is the same bean as info here, because onSuccess assigns it just before calling
        // updateUI.
        switch (mData.getContent_type()) {
            case 1:
                txtSn.setText(getString(R.string.sn) + info.getOrder_sn());
                txtName.setText(getString(R.string.msg_title_1));
                txtDescribe.setText(getString(R.string.msg_content_1));
                break;
            case 2:
                txtSn.setText(getString(R.string.sn) + info.getOrder_sn());
                txtName.setText(getString(R.string.msg_title_2));
                txtDescribe.setText(getString(R.string.msg_content_2));
                break;
            case 3:
                txtSn.setText(R.string.join_apply);
                txtName.setText(getString(R.string.msg_title_3));
                txtDescribe.setText(getString(R.string.msg_content_3));
                // For type 3 the arrow stays visible only for role 3.
                if (AppGlobals.role != 3) {
                    ivRight.setVisibility(View.GONE);
                }
                break;
            case 4:
                txtSn.setText(R.string.join_apply);
                txtName.setText(getString(R.string.msg_title_4));
                txtDescribe.setText(getString(R.string.msg_content_4));
                break;
            case 5:
                txtSn.setText(getString(R.string.sn) + info.getOrder_sn());
                txtName.setText(getString(R.string.msg_title_5));
                txtDescribe.setText(getString(R.string.msg_content_5));
                break;
            case 6:
                txtSn.setText(R.string.join_apply);
                txtName.setText(getString(R.string.msg_title_6));
                txtDescribe.setText(getString(R.string.msg_content_6));
                ivRight.setVisibility(View.GONE);
                break;
            case 7:
                txtSn.setText(getString(R.string.msg_title_111));
                txtName.setText(getString(R.string.msg_title_7));
                txtDescribe.setText(getString(R.string.stop_order_desc));
                ivRight.setVisibility(View.GONE);
                break;
            case 8:
                txtSn.setText(getString(R.string.msg_title_111));
                txtName.setText(getString(R.string.msg_title_8));
                txtDescribe.setText(getString(R.string.apply_refuse_desc));
                // For type 8 the arrow is hidden for roles 1, 2 and 5, matching JumpApply, which
                // does nothing for those roles.
                if (AppGlobals.role == 1 || AppGlobals.role == 2 || AppGlobals.role == 5) {
                    ivRight.setVisibility(View.GONE);
                }
                break;
            case 11:
                txtSn.setText(getString(R.string.msg_title_111));
                txtName.setText(getString(R.string.msg_title_10));
                txtDescribe.setText(getString(R.string.apply_refuse_desc));
                ivRight.setVisibility(View.GONE);
                break;
            case 10:
                txtSn.setText(getString(R.string.msg_title_111));
                txtName.setText(getString(R.string.msg_title_9));
                txtDescribe.setText(getString(R.string.apply_refuse_desc));
                ivRight.setVisibility(View.GONE);
                break;
            case 12://自定义配送
                txtName.setText(getString(R.string.msg_title_11));
                txtDescribe.setText(getString(R.string.get_new_order_and_go_home_quickly));
                break;
            case 13: //提现到账
                txtSn.setText(getString(R.string.wallet_info));
                txtName.setText(getString(R.string.msg_title_12));
                txtDescribe.setText(getString(R.string.crashout_money_detail));
                break;
            case 14: //提现拒绝
                txtSn.setText(getString(R.string.wallet_info));
                txtName.setText(getString(R.string.msg_title_13));
                // Rejection types 14 and 16 show the server-provided reason rather than a fixed
                // string.
                txtDescribe.setText(mData.getReason());
                break;
            case 15: //返利返现到账
                txtSn.setText(getString(R.string.wallet_info));
                txtName.setText(getString(R.string.msg_title_14));
                txtDescribe.setText(getString(R.string.return_money_detail));
                break;
            case 16: //返利返现拒绝
                txtSn.setText(getString(R.string.wallet_info));
                txtName.setText(getString(R.string.msg_title_15));
                txtDescribe.setText(mData.getReason());
                break;
            case 17: //负责区域变更
                txtSn.setText(getString(R.string.message_type_sys));
                txtName.setText(getString(R.string.msg_title_16));
                txtDescribe.setText(getString(R.string.repair_change_reason));
                break;
        }
        // A new listener is set on each updateUI call and reads mData at click time; types outside
        // the switch do nothing on click, and types 6, 7, 9, 10 and 11 only hide the arrow. info
        // and mData refer to the same bean, so both rec_id sources give the same id.
        llSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (mData.getContent_type()) {
                    case 1:
                    case 2:
                    case 5:
                        JumpOrder();
                        break;
                    case 3:
                        JumpMoney();
                        break;
                    case 4:
                    case 8:
                        JumpApply();
                        break;
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                        ivRight.setVisibility(View.GONE);
                        break;
                    case 12://自定义配送
                        JumpDelivery(mData.getRec_id());
                        break;
                    case 13: //提现到账
                    case 14: //提现拒绝
                    case 15: //返利返现到账
                    case 16: //返利返现拒绝
                        JumpMoneyDetail(info.getRec_id());
                        break;
                }
            }
        });
    }

    private void JumpOrder() {
        // order_type 1 opens OrderOffer and any other value opens OrderFix; both receive rec_id
        // under the key rec_id.
        if (mData.getOrder_type() == 1) {
            OrderOffer offerOrder = new OrderOffer();
            Bundle bundle = new Bundle();
            bundle.putString("rec_id", mData.getRec_id());
            offerOrder.setArguments(bundle);
            start(offerOrder);
        } else {
            OrderFix orderFix = new OrderFix();
            Bundle bundle = new Bundle();
            bundle.putString("rec_id", mData.getRec_id());
            orderFix.setArguments(bundle);
            start(orderFix);
        }
    }

    private void JumpMoney() {
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        startActivity(intent);
    }

    /**
     * The wallet screen gets the record id under detail_rc_id, whereas JumpMoney starts it with no
     * extras.
     */
    private void JumpMoneyDetail(String id) {
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        intent.putExtra("detail_rc_id", id);
        startActivity(intent);
    }

    private void JumpApply() {
        // Roles 1, 2 and 5 are excluded, and for them a tap does nothing; other roles open
        // JoinApplyActivity with frag set to 110.
        if (AppGlobals.role != 1 && AppGlobals.role != 2 && AppGlobals.role != 5) {
            Intent intent = new Intent(getContext(), JoinApplyActivity.class).putExtra("frag", 110);
            startActivity(intent);
        }else{
          return;
        }
    }

    private void JumpDelivery(String id) {
        DeliveryDetail fragment = new DeliveryDetail();
        // rec_id is assigned directly on the new fragment before it is started, not passed through
        // arguments.
        fragment.rec_id = id;
        this.start(fragment);
    }


    @Override
    public void initTopBar() {
        getTopBar().onBackClick(new Runnable() {
            @Override
            public void run() {
                // Skipped when getSuperActivity returns null, for example after detach.
                if (getSuperActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(JoinApplyEvent event){
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is what lets updateUI ignore late
        // responses.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
