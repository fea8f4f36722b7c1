/*
 * Shows the settings screen for a repairman account and routes each row tap to the matching
 * screen, dialog or update check. initView starts an asynchronous request that fills phoneMap with
 * support numbers keyed by nation code, and updateUI paints the application status, language and
 * version rows from values held in AppGlobals. updateUI runs again on every onResume and on every
 * RefreshEvent, so the rows follow status changes made elsewhere, and the isCheck flag it sets
 * decides whether the apply row opens another screen. onDestroyView undoes the event bus
 * registration and the view bindings made in onCreateView, so the two must stay paired.
 */
package com.lanroren.fixmaster.ui.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import com.igexin.sdk.PushManager;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.ServicePhoneBean;
import com.lanroren.fixmaster.model.bean.VersionBean;
import com.lanroren.fixmaster.model.event.CloseMsgEvent;
import com.lanroren.fixmaster.model.event.RefreshEvent;
import com.lanroren.fixmaster.ui.base.BaseFragment;
import com.lanroren.fixmaster.ui.main.JoinApplyActivity;
import com.lanroren.fixmaster.ui.main.fragment.ServiceTelDialog;
import com.lanroren.fixmaster.ui.wallet.WalletActivity;
import com.lanroren.fixmaster.utils.AppUtils;
import com.lanroren.fixmaster.utils.ProgressDialogUtil;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.ViewUtils;
import com.lanroren.fixmaster.view.CommonDialog;
import com.lanroren.fixmaster.view.CommonDialog1;
import com.lanroren.fixmaster.web.BaseWebViewActivity;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it to drop the view
     * references and click listeners.
     */
    Unbinder unbinder;

    @BindView(R.id.txt_language)
    TextView txtLanguage;
    @BindView(R.id.txt_exit)
    TextView txtExit;
    @BindView(R.id.ll_language)
    LinearLayout llLanguage;
    @BindView(R.id.txt_pay)
    TextView txtPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.txt_apply)
    TextView txtApply;
    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.ll_feed_back)
    LinearLayout llFeedBack;
    @BindView(R.id.ll_contact_us)
    LinearLayout llContactUs;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.txt_version)
    TextView txtVersion;
    @BindView(R.id.apply_right_iv)
    ImageView ivApplyRight;

    /**
     * Support phone numbers keyed by nation code, filled only with "86" and "853" entries by the
     * request in initView; until that request succeeds, lookups return null.
     */
    private HashMap<String, String> phoneMap = new HashMap<>();

    /**
     * True when the current role lets the user open a screen from the apply row; recomputed by
     * each updateUI call and read by onClick.
     */
    boolean isCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must run before any method reads the @BindView fields, since they stay null
        // until then.
        unbinder = ButterKnife.bind(this, view);
        // Registration lasts as long as the view, so onMsg only runs while the bound views exist;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * 初始化TopBar
     */
    @Override
    public void initTopBar() {
        getTopBar().setTitle(R.string.setting)
                .onBackClick(new Runnable() {
                    @Override
                    public void run() {
                        // Checks that the fragment is still attached to a host before calling into
                        // the activity when the back arrow is tapped.
                        if (getSuperActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // The response arrives asynchronously, so phoneMap may still be empty when the contact row
        // is tapped; a transport error is ignored and leaves the map as it was.
        FixController.getServicesPhone(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data.isSuccessful()) {
                    List<ServicePhoneBean.ListBean> list = data.getResult(ServicePhoneBean.class).getList();
                    // Cleared first so a repeated response replaces the numbers; if the list holds
                    // two entries with the same code the later one wins, and codes other than 86
                    // and 853 are dropped.
                    phoneMap.clear();
                    for (ServicePhoneBean.ListBean listBean : list) {
                        if (listBean.getNation_code().equals("86")) {
                            phoneMap.put("86", listBean.getMobile());
                        } else if (listBean.getNation_code().equals("853")) {
                            phoneMap.put("853", listBean.getMobile());
                        }
                    }
                } else {
                    // On a server-side failure the server's message is shown and phoneMap keeps
                    // its previous contents.
                    ToastUtils.show(data.getMsg());
                }

            }

            @Override
            public void onError(String msg) {

            }
        });
        // The status rows do not depend on the request above, so they are drawn immediately rather
        // than in its callback.
        updateUI();
        // The prefix is chosen only from the stored number's length: an 11-digit number gives "+86
        // " followed by the number, while an 8-digit number, not longer than 8, gives "+853 ".
        if(AppGlobals.mobile.length() > 8){
            txtPhone.setText("+86 "+AppGlobals.mobile);
        } else {
            txtPhone.setText("+853 "+AppGlobals.mobile);
        }
    }

    private void updateUI() {
        // The arrow and isCheck are reset first because updateUI runs repeatedly; without this a
        // previous role's hidden arrow or enabled tap would carry over.
        ivApplyRight.setVisibility(View.VISIBLE);
        isCheck = false;
        // Roles 0, 3, 4, 6, 7 and 8 enable the apply row, role 1 also hides the arrow, and a role
        // outside 0 to 8 leaves the text unchanged and the row disabled.
        switch (AppGlobals.role) {
            case 0:
                isCheck = true;
                txtApply.setText(R.string.no_apply);
                break;
            case 1:
                txtApply.setText(R.string.in_review);
                ivApplyRight.setVisibility(View.GONE);
                break;
            case 2:
                // Shows the paid deposit amount, formatted by ViewUtils.to2Num, between the two
                // string resources.
                txtApply.setText(getString(R.string.had_pay_deposit) + ViewUtils.to2Num(AppGlobals.role_money) + getString(R.string.yuan));
                // Hides the child at index 2 of the apply row layout.
                llApply.getChildAt(2).setVisibility(View.GONE);
                break;
            case 3:
                isCheck = true;
                txtApply.setText(R.string.review_and_waite_deposit);
                break;
            case 4:
                isCheck = true;
                txtApply.setText(R.string.refused);
                break;
            case 5:
                txtApply.setText(R.string.deposit_back_ing);
                break;
            case 6:
                isCheck = true;
                txtApply.setText(R.string.reapply);
                break;
            case 7:
                isCheck = true;
                txtApply.setText(R.string.expired_str);
                break;
            case 8:
                isCheck = true;
                txtApply.setText(R.string.expired_str);
                break;
        }


        // 设置语言
        FixMasterApp.getSpUtils().getString(AppGlobals.SET_LANGUAGE, "CN");
        // Picks the label from the country of the current configuration locale: "CN" shows
        // simplified Chinese, "TW" shows traditional, and any other country leaves the label
        // unchanged.
        if(getResources().getConfiguration().locale.getCountry().equals("CN")){
            txtLanguage.setText(getString(R.string.simplified_chinese));
        }else if(getResources().getConfiguration().locale.getCountry().equals("TW")){
            txtLanguage.setText(getString(R.string.traditional));
        }

        // 设置版本信息
        txtVersion.setText(String.format(getString(R.string.curr_version_s), AppUtils.getAppVersionName(getContext())));

    }

    @Override
    public void initListener() {
        txtExit.setOnClickListener(new View.OnClickListener() {
            //下线退出
            @Override
            public void onClick(View v) {
                // Nothing in the logout sequence runs unless the user confirms this dialog.
                CommonDialog1 dialog1 = new CommonDialog1();

                dialog1.setTitleStr(getString(R.string.exit_account))
                        .setSubmitRun(new Runnable() {
                            @Override
                            public void run() {
                                // Removes the push alias built from the current repairman id; this
                                // must run before setmUser(null) below, while the user is still
                                // set.
                                PushManager.getInstance().unBindAlias(getContext(), "repairman_" + AppGlobals.getUser().getRepairman_id(), true);
                                EventBus.getDefault().post(new CloseMsgEvent());
                                FixMasterApp.getSpUtils().putString("has_delete_order", "");
                                ToastUtils.show(getContext(), R.string.exit_account);

                                // The restart is requested before the global data and user are
                                // cleared and the hosting activity is finished.
                                FixMasterApp.restart();
                                AppGlobals.mData.clear();
                                AppGlobals.setmUser(null);
                                if (getSuperActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                //点击确定退出账号

                dialog1.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints the status rows each time the fragment returns to the foreground, for example
        // after the application or wallet screen has changed the role.
        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick({R.id.ll_language, R.id.ll_pay, R.id.ll_phone, R.id.ll_account, R.id.ll_apply,
            R.id.ll_feed_back, R.id.ll_contact_us, R.id.ll_rule, R.id.ll_update})
    public void onClick(View v) {
        // Taps on the nine rows wired in SettingFragment_ViewBinding arrive here; a row with no
        // case below does nothing.
        switch (v.getId()) {
            case R.id.ll_apply:
                // Only roles that set isCheck in updateUI open a screen: role 3 goes to the
                // wallet, every other enabled role to the application form with "frag" set to 110.
                if (isCheck) {
                    if (AppGlobals.role == 3) {
                        startActivity(new Intent(getContext(), WalletActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), JoinApplyActivity.class).putExtra("frag", 110));
                    }
                }
                break;
            case R.id.ll_contact_us:
                ServiceTelDialog dialog = new ServiceTelDialog();
                // Either number is null if the phone request has not yet succeeded.
                dialog.setMacaoPhone(phoneMap.get("853"));
                dialog.setMainlandPhone(phoneMap.get("86"));
                // The dialog needs the activity's fragment manager, so it is only shown while a
                // host exists.
                if (getSuperActivity() != null) {
                    dialog.show(getActivity().getSupportFragmentManager(), "telDialog");
                }
                break;
            case R.id.ll_language:
                start(new LanguageFragment());
                break;
            case R.id.ll_pay:
                start(new PayPasswordFragment());
                break;
            case R.id.ll_rule:
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("base_webview_url", "http://api.repairapp.example/maintain/Public/workagree.html");
                intent.putExtra("actionbar_title", getString(R.string.user_protocol));
                startActivity(intent);
                break;
            case R.id.ll_update:
                // Hands the update check to the upgrade SDK as a user-triggered check.
                Beta.checkUpgrade(true, false);
                break;
        }
    }

    /**
     * Fetches the latest version for platform code "4", compares it with the installed version
     * name, and either toasts that the app is current or offers a dialog whose confirm button
     * opens the returned URL in a web view.
     */
    private void checkVersion() {
        // The progress dialog is dismissed on both the success and the error path below.
        ProgressDialogUtil.setProgressDialog2(getContext(), getString(R.string.please_waite_str));
        FixController.getVersion("4", new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                ProgressDialogUtil.dismissProgressDialog2();
                if (data.isSuccessful()) {
                    VersionBean versionBean = data.getResult(VersionBean.class);
                    String version = AppUtils.getAppVersionName(getContext());
                    // Only a result of exactly 1 from compareVersion(server, installed) shows the
                    // update dialog; any other result shows the up-to-date toast.
                    if (AppUtils.compareVersion(versionBean.getVersion(), version) != 1) {
                        ToastUtils.show(getString(R.string.is_newest_version));
                    } else {
                        CommonDialog dialog = new CommonDialog();
                        dialog.setTitleStr(getString(R.string.check_update));
                        dialog.setContent(getString(R.string.has_new_version_for_update));
                        dialog.setCancelStr(getString(R.string.no_update));
                        dialog.setSubmitStr(getString(R.string.update));
                        dialog.setCancelRun(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setSubmitRun(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent =new Intent(getActivity(),BaseWebViewActivity.class);
                                intent.putExtra("actionbar_title",getString(R.string.check_update));
                                intent.putExtra("base_webview_url",versionBean.getUrl());
                                getActivity().startActivity(intent);
                            }
                        });
                        dialog.show(getFragmentManager(),"updateDialog");
                    }
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogUtil.dismissProgressDialog2();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(RefreshEvent event) {
        // Delivered on the main thread, so it can update views directly; any RefreshEvent posted
        // while the view exists repaints the status rows.
        updateUI();
    }

    @Override
    public int provideContentViewId() {
        // Layout resource for this screen; it must contain every id that the @BindView fields and
        // the binding class look up.
        return R.layout.fragment_setting;
    }
}
