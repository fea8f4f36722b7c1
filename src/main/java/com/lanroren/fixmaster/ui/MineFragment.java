/*
 * Shows the repairman's own page. It fills a header from an IndexBean, shows order-count and
 * income figures and the service region and categories, and offers tiles that open other screens.
 * Data arrives only through a DrawerOpen event with which == 1. That event fills the header and
 * then requests the receive record, whose response fills the figures and decides how the region
 * row looks. EventBus delivery is limited to the span between onCreateView and onDestroyView.
 * Bound views are null after unbind, so late network callbacks must check them before use.
 */
package com.lanroren.fixmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import cc.shinichi.library.ImagePreview;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.IndexBean;
import com.lanroren.fixmaster.model.bean.ReceRecordBean;
import com.lanroren.fixmaster.model.event.DrawerOpen;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.code.CustomScanActivity;
import com.lanroren.fixmaster.ui.main.DeliveryActivity;
import com.lanroren.fixmaster.ui.main.JoinApplyActivity;
import com.lanroren.fixmaster.ui.main.MyCodeActivity;
import com.lanroren.fixmaster.ui.order.OrderActivitty;
import com.lanroren.fixmaster.ui.setting.SettingActivity;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.utils.ImageLoader;
import com.lanroren.fixmaster.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 我的 */
public class MineFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which sets every
     * bound view field back to null.
     */
    Unbinder bind;

    @BindView(R.id.offer_order) LinearLayout offerOrder;            // 报价/预约单
    @BindView(R.id.fix_order) LinearLayout fixOrder;                // 维修单
    @BindView(R.id.deliver_order) LinearLayout deliverOrder;        // 派送单
    @BindView(R.id.purchase_order) LinearLayout purchaseOrder;        // 采购单

    @BindView(R.id.wallet) LinearLayout wallet;                     // 我的钱包
    @BindView(R.id.entering) LinearLayout entering;                 // 同事加入
    @BindView(R.id.my_code) LinearLayout myCode;                    // 我的二维码
    @BindView(R.id.edit_bank) LinearLayout editBank;                    // 编辑银行卡
    @BindView(R.id.iv_setting) ImageView ivSetting;                 // 设置
    @BindView(R.id.iv_head) ImageView head;                      // 头像
    @BindView(R.id.tv_name) TextView tvName;                        // 姓名
    @BindView(R.id.tv_service_list) TextView tvServiceList;
    @BindView(R.id.tv_service_city) TextView tvServiceCity;
    @BindView(R.id.rl_edit) LinearLayout rlEdit;
    @BindView(R.id.txt_day_count) TextView txtDayCount;
    @BindView(R.id.txt_moeny) TextView txtMoeny;
    @BindView(R.id.ll_edit) LinearLayout llEdit;
    @BindView(R.id.edit) ImageView edit;
    private static final String TAG = "MineFragment";
    /**
     * Record from the last response whose receive_status was not 4, 5 or 7; it stays null until
     * such a response arrives, and the region row ignores taps while it is null.
     */
    private ReceRecordBean receRecordBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are looked up inside the layout returned by super.onCreateView, so binding has
        // to follow that call.
        bind = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onMsg only runs while the view and
        // its bound fields exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        getTopBar().setReset(true).setHide();
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind means no event can reach onMsg after the view fields have
        // been nulled.
        EventBus.getDefault().unregister(this);
        bind.unbind();
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        offerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same OrderActivitty class opens for both order tiles, so this global value,
                // set before startActivity, is the only difference between the two clicks.
                AppGlobals.order_type = "1";    //报价单/预约单
                startActivity(new Intent(getActivity(), OrderActivitty.class));
            }
        });
        fixOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppGlobals.order_type = "2";    //维修单
                startActivity(new Intent(getActivity(), OrderActivitty.class));
            }
        });
        deliverOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DeliveryActivity.class));
            }
        });
        purchaseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PurchaseActivity.class));
            }
        });
        /** 点击我的钱包 */
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WalletActivity gets the key SettingActivity_which with 2, while the settings
                // icon below sends the same key with 1.
                startActivity(new Intent(getActivity(), WalletActivity.class)
                        .putExtra("SettingActivity_which", 2));
            }
        });

        /** 点击同事加入 */
        entering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a QR scan with CustomScanActivity as the capture screen; because the
                // integrator is built from the host activity, the scan result goes to that
                // activity's onActivityResult, not to this fragment.
                new IntentIntegrator(getActivity())
                        .setOrientationLocked(false)
                        .setCaptureActivity(CustomScanActivity.class)
                        .initiateScan();
            }
        });
        /** 点击我的二维码*/
        myCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCodeActivity.class));
            }
        });
        /** 点击设置 */
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class)
                        .putExtra("SettingActivity_which", 1));
            }
        });

        /** 点击编辑银行卡 */
        editBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BankCardActivity.class)
                        .putExtra("to_type", "BankCardFragment"));
            }
        });

        /** 点击申请加入 */
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a usable receive record has been stored are ignored.
                if (receRecordBean == null) return;
                // receive_status must be a numeric string, as parseInt throws
                // NumberFormatException otherwise.
                if (Integer.parseInt(receRecordBean.getReceive_status()) == 5) {
                    return;
                }
                Intent intent = new Intent(getActivity(), JoinApplyActivity.class);
                intent.putExtra("frag", 111);
                intent.putExtra("receive_status", receRecordBean.getReceive_status());
                intent.putExtra("region_id", receRecordBean.getRegion_id());
                intent.putExtra("region_name", receRecordBean.getRegion_name());
                intent.putExtra("service_category", receRecordBean.getService_category());
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the header from the IndexBean's base_info. It loads the avatar URL into head, shows
     * the repairman name, and makes a tap on the avatar open a full-screen zoomable preview of the
     * same URL. Each DrawerOpen event with which == 1 calls this again and replaces the click
     * listener.
     */
    private void initIndexBean(final IndexBean indexBean) {
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview has no download button and does not close on tap, so only its close
                // button dismisses it.
                ImagePreview
                        .getInstance()
                        .setContext(getActivity())
                        .setImage(indexBean.getBase_info().getHeadimg())
                        .setZoomTransitionDuration(300)
                        .setShowDownButton(false)
                        .setEnableClickClose(false)
                        .setShowCloseButton(true)
                        .start();
            }
        });
        ImageLoader.into(getActivity(), indexBean.getBase_info().getHeadimg(), head);
        tvName.setText(indexBean.getBase_info().getRepairman_name());
    }

    /** 接单记录*/
    private void getReceiveRecord() {
        // The repairman id is read from the current user at the moment each request is made.
        String repairman_id = AppGlobals.getUser().getRepairman_id();
        FixController.getReceiveRecord(
                repairman_id,
                new RetrofitListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isSuccessful()) {
                            ReceRecordBean receRecordBean = response.getResult(ReceRecordBean.class);
                            // The reply can arrive after onDestroyView, when unbind has already
                            // set these views to null; returning here skips the whole update then.
                            if (txtDayCount == null || txtMoeny == null) return;
                            txtDayCount.setText(receRecordBean.getCount());
                            txtMoeny.setText(receRecordBean.getIncome());
                            // Besides the visible text, this call decides whether the record is
                            // kept for the region row's click.
                            initServiceList(receRecordBean);
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // getContext is null once the fragment is detached, so then only the log
                        // line is written.
                        if (getContext() != null) ToastUtils.show(getContext().getString(R.string.error_code) + e);
                        Log.d(TAG, "onError: getReceiveRecord " + e);
                    }
                });
    }

    /**
     * Maps receive_status to the region row. Statuses 4, 5 and 7 hide the row and leave the stored
     * record as it was. Status 6 shows the row with the service_change text in place of a city,
     * hides the category list and stores the record. Any other value shows the region name and
     * categories and stores the record. For example, status 6 makes a later tap open
     * JoinApplyActivity with receive_status 6.
     */
    private void initServiceList(ReceRecordBean receRecordBean) {
        int receive_status = Integer.parseInt(receRecordBean.getReceive_status());
        switch (receive_status) {
            case 4:
            case 5:
            case 7:
                rlEdit.setVisibility(View.GONE);
                break;
            case 6:
                rlEdit.setVisibility(View.VISIBLE);
                tvServiceCity.setText(getString(R.string.service_change));
                tvServiceList.setVisibility(View.GONE);
                this.receRecordBean = receRecordBean;
                break;
            default:
                rlEdit.setVisibility(View.VISIBLE);
                tvServiceList.setVisibility(View.VISIBLE);
                tvServiceCity.setText(receRecordBean.getRegion_name());
                tvServiceList.setText(receRecordBean.getService_category());
                this.receRecordBean = receRecordBean;
                break;
        }
    }

    /**
     * Runs on the main thread. When which is 1, event.object must be an IndexBean, or the cast
     * throws ClassCastException. The header is filled before the record request goes out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DrawerOpen event) {
        if (event.which == 1) {
            initIndexBean((IndexBean) event.object);
            getReceiveRecord();
        }
    }
}
