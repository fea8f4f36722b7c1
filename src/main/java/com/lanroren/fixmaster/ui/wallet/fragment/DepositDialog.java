/*
 * A dialog that lets the user pick WeChat Pay or Alipay for the deposit given by setPrice, asks
 * the server for a deposit payment order, and hands the returned data to the matching payment SDK.
 * The WeChat path goes through WxUtil. The Alipay path runs PayTask on a worker thread and passes
 * its result map back through mHandler, which turns the status into a DepositPayEvent on the
 * default EventBus and dismisses the dialog. Callers set the price and the activity before show,
 * since the view and the Alipay task read them.
 */
package com.lanroren.fixmaster.ui.wallet.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CallBackFactory;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.AlipayBean;
import com.lanroren.fixmaster.model.bean.PayResult;
import com.lanroren.fixmaster.model.bean.WxPayBean;
import com.lanroren.fixmaster.model.event.DepositPayEvent;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.WxUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DepositDialog extends DialogFragment {
    private static final String TAG = "DepositDialog";
    @BindView(R.id.img_wechat_select)
    ImageView imgWechatSelect;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.img_alipay_select)
    ImageView imgAlipaySelect;
    @BindView(R.id.total_fee)
    TextView txtFee;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    Unbinder unbinder;

    // 2 = WeChat Pay, 4 = Alipay
    private int payment = 2;
    private Activity context;
    /**
     * Deposit amount text for the fee label. It is null until setPrice is called, and
     * String.format would then print "null".
     */
    private String mPrice;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's look comes from style_fragment_dialog. The host activity is captured here
        // too.
        Dialog dialog = new Dialog(getActivity(), R.style.style_fragment_dialog);
        this.context = getActivity();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView through the Unbinder stored there.
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.custom_deposit, null);
        unbinder = ButterKnife.bind(this, root);
        // initView runs after binding because it writes to txtFee.
        initView();
        initListener();
        return root;
    }

    private void initView() {
        // Fills the rmb_s format string with the price text supplied through setPrice.
        txtFee.setText(String.format(getString(R.string.rmb_s), mPrice));
    }

    private void initListener() {

    }


    @OnClick({R.id.ll_wechat, R.id.ll_alipay, R.id.txt_submit})
    public void onClick(View view) {
        // Tapping a payment row stores its code in payment and swaps the two check icons so only
        // that row shows as selected. Tapping submit sends whichever code is current.
        switch (view.getId()) {
            case R.id.ll_wechat:
                payment = 2;
                imgWechatSelect.setImageResource(R.mipmap.ico_select);
                imgAlipaySelect.setImageResource(R.mipmap.ico_select_nor);
                break;
            case R.id.ll_alipay:
                payment = 4;
                imgAlipaySelect.setImageResource(R.mipmap.ico_select);
                imgWechatSelect.setImageResource(R.mipmap.ico_select_nor);
                break;
            case R.id.txt_submit:
                // The payment code is sent as a string, e.g. Alipay's 4 becomes "4". The reply is
                // then parsed as the bean for that same code.
                FixController.depositPay(AppGlobals.getUser().getRepairman_id(),
                        String.valueOf(payment),
                        CallBackFactory.getInstance(new RetrofitListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                            if (response.isSuccessful()) {
                                // payment is read when the reply arrives, not when submit was
                                // tapped. The dialog is already dismissed by then, so the choice
                                // can no longer change.
                                switch (payment) {
                                    // 微信支付
                                    case 2:
                                        WxPayBean wxPayBean = response.getResult(WxPayBean.class);
                                        WxUtil.wxPay(wxPayBean);
                                        break;
                                        // 支付宝支付
                                    case 4:
                                        AlipayBean alipay = response.getResult(AlipayBean.class);
                                        alipay(alipay.getAlipay());
                                        break;
                                }
                            } else {
                                // If the server refuses, its message is shown and nothing is
                                // posted to the bus, so the activity stays open.
                                ToastUtils.show(response.getMsg());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtils.show(FixMasterApp.getStringFromId(R.string.error_code) + errorMsg);
                            }
                        }));
                        // The dialog closes as soon as the request is queued, without waiting for
                        // the reply. The callback above still handles the reply.
                        getDialog().dismiss();
                        break;
        }
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    /**
     * Message code that marks an Alipay result. mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map returned by payV2, attached in alipay below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d(TAG, "handleMessage: PayResult " + payResult.getResultStatus());
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    DepositPayEvent depositPayEvent = new DepositPayEvent();
                    // Example: a resultStatus of "6001" gives which = 1, which WalletActivity
                    // shows as the cancel toast without closing. "9000" gives 0 and closes it.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        depositPayEvent.which = 0;
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户中途取消
                        depositPayEvent.which = 1;
                    } else {
                        // 其他值就可以判断为支付失败，包括用户点击设置—返回—支付—设置的问题导致的支付失败
                        depositPayEvent.which = 2;
                    }
                    // Only subscribers registered at this moment receive the event, such as
                    // WalletActivity while it is alive.
                    EventBus.getDefault().post(depositPayEvent);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Activity passed to PayTask. It is set through setActivity, separately from the context
     * captured in onCreateDialog.
     */
    private Activity act;
    public void alipay(String info) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result goes
        // back as a Message instead of touching views from here.
        Runnable payRunnable = () -> {
            PayTask alipay1 = new PayTask(act);
            Map<String, String> result = alipay1.payV2(info, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setActivity(Activity act) {
        this.act = act;
    }
}
