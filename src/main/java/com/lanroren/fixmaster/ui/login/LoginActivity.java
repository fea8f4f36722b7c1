/*
 * Keeps one LoginBean as the shared request state: the nation picker, QR scan, phone field, code
 * box and WeChat answer each write into it, and the send-code, login and binding calls read it. A
 * CountTimer locks the send-code button while a code is pending, and stopCount undoes that on
 * finish, refusal or error. The activity registers with EventBus in initListener and unregisters
 * in onDestroy, so onWxLogin only hears events while the screen exists. Each successful path runs
 * through loginListener, which stores the user, posts the login event and closes the screen.
 */
package com.lanroren.fixmaster.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.model.BaseResponse;
import com.lanroren.fixmaster.model.bean.LoginBean;
import com.lanroren.fixmaster.model.bean.VerifyBean;
import com.lanroren.fixmaster.model.event.LoginEvent;
import com.lanroren.fixmaster.ui.PrivateRuleActivity;
import com.lanroren.fixmaster.ui.base.BaseActivity;
import com.lanroren.fixmaster.ui.code.CustomScanActivity;
import com.lanroren.fixmaster.utils.CountTimer;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.WxUtil;
import com.lanroren.fixmaster.view.TopBar;
import com.lanroren.fixmaster.web.BaseWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

import me.leefeng.libverify.VerificationView;

/**
 * Phone-number login: asks the server for an SMS code, then logs in with phone, country code and
 * code, keeps the returned user in AppGlobals, tells the home screen (LoginEvent which 1) and
 * closes. WeChat login ends the same way, binding a phone first for a new WeChat user.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Order matters: picker row i shows "+" + NATION_CODES[i] and selects the same entry.
     */
    private static final String[] NATION_CODES = {"86", "853"};

    TopBar topBar;
    ImageView imgLocate;
    TextView txtLocateNum;
    TextView protocalTv;
    EditText editPhoneNum;
    VerificationView verificationView;
    TextView recommendTv;
    TextView txtCount;
    LinearLayout llCheck;
    CheckBox checkBox;
    LinearLayout llNextStepDescribe;
    TextView txtNext;
    LinearLayout llPhone;
    LinearLayout ll_recommend;
    RelativeLayout scanRl;
    LinearLayout llFacebook;
    LinearLayout llWechat;
    LinearLayout llThird;
    LinearLayout llThirdLogin;
    TextView privateTv;

    /**
     * Values set on it persist between attempts, e.g. a scanned invite code stays attached to
     * later login calls.
     */
    private LoginBean loginBean = new LoginBean();
    /**
     * Non-null only while a countdown is running; stopCount and onDestroy cancel it.
     */
    private CountTimer countTimer;
    /**
     * Built on first use in onSelect and reused afterwards.
     */
    private OptionsPickerView nationPicker;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void setTopBar() {
        // BaseActivity calls this right after binding and before initView, so topBar is already
        // set.
        mTopBar = topBar;
    }

    @Override
    public void initView() {
        topBar.setTitle(R.string.login_title).onBackClick(this::onBackPressed);
        // Shows whatever nation code LoginBean starts with, before any pick.
        txtLocateNum.setText("+" + loginBean.getNationCode());
    }

    @Override
    public void initListener() {
        txtCount.setOnClickListener(v -> getVerificationCode());
        txtNext.setOnClickListener(v -> login());
        llWechat.setOnClickListener(v -> wxLogin());
        // Registration pairs with the unregister in onDestroy; without it onWxLogin never receives
        // the WeChat answer.
        EventBus.getDefault().register(this);
    }

    /**
     * Country code: +86 (mainland) or +853 (Macau).
     */
    public void onSelect(View view) {
        if (nationPicker == null) {
            nationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the chosen row, e.g. row 1 sets nation code "853" and shows
                    // "+853".
                    loginBean.setNationCode(NATION_CODES[options1]);
                    txtLocateNum.setText("+" + NATION_CODES[options1]);
                }
            })
                    .setSubmitColor(Color.parseColor("#FF4904"))
                    .setCancelColor(Color.parseColor("#FF4904"))
                    .build();
            nationPicker.setTitleText(getString(R.string.select_nation));
            nationPicker.setPicker(Arrays.asList("+" + NATION_CODES[0], "+" + NATION_CODES[1]));
        }
        nationPicker.show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocal_tv:
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra(BaseWebViewActivity.EXTRA_BASE_WEBVIEW_URL, "http://api.repairapp.example/maintain/Public/workagree.html");
                intent.putExtra(BaseWebViewActivity.EXTRA_BASE_WEBVIEW_ACTIONBAR_TITLE, getString(R.string.user_protocol));
                startActivity(intent);
                break;
            case R.id.rl_scan:
                // The recommender's "my code" QR holds the invite code as plain text.
                new IntentIntegrator(this)
                        .setOrientationLocked(false)
                        .setCaptureActivity(CustomScanActivity.class)
                        .initiateScan();
                break;
            case R.id.private_tv:
                startActivity(new Intent(this, PrivateRuleActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that are not from the scanner, and those go
        // to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (result.getContents() != null) {
            // Reached only with scan text; a cancelled scan leaves contents null and changes
            // nothing.
            recommendTv.setText(result.getContents());
            loginBean.setInvite_code(result.getContents());
        }
    }

    private void getVerificationCode() {
        String phone = editPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.login_input_phone));
            return;
        }
        // Stored first because the request sends what loginBean holds.
        loginBean.setPhoneNum(phone);
        // The button locks before the reply, so a second tap cannot send another request; the
        // failure paths unlock it.
        startCount();
        loginBean.getVerificationCode(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.isSuccessful()) {
                    ToastUtils.show(getString(R.string.login_code_sent));
                } else {
                    // A refused request unlocks the button at once instead of making the user wait
                    // out the countdown.
                    stopCount();
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(String err) {
                stopCount();
                ToastUtils.show(getString(R.string.error_code) + err);
            }
        });
    }

    /**
     * Disables txt_count for 60 s, showing the seconds left.
     */
    private void startCount() {
        txtCount.setEnabled(false);
        countTimer = new CountTimer(60, new CountTimer.OnCountdownListener() {
            @Override
            public void countDowm(int time) {
                txtCount.setText(getString(R.string.login_resend_s, time));
            }

            @Override
            public void onFinish() {
                // When the count runs out the button returns to its get-code state.
                stopCount();
            }
        });
    }

    /**
     * Callable with no countdown running; it then just resets the button's state and text.
     */
    private void stopCount() {
        if (countTimer != null) {
            countTimer.countDownTimer.cancel();
            countTimer = null;
        }
        txtCount.setEnabled(true);
        txtCount.setText(R.string.login_get_code);
    }

    private void login() {
        String phone = editPhoneNum.getText().toString().trim();
        String code = verificationView.getContent();
        // Checks run in order phone, code, agreement; the first failure shows its tip and sends
        // nothing.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.login_input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.login_input_code));
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtils.show(getString(R.string.login_agree_tip));
            return;
        }
        loginBean.setPhoneNum(phone);
        loginBean.setCheckCode(code);
        // Type "1", which in this class only onWxLogin sets, sends the phone and code through
        // mobileBinding together with the WeChat fields already in loginBean, instead of plain
        // login.
        if ("1".equals(loginBean.getType())) {
            loginBean.mobileBinding(loginListener);
        } else {
            loginBean.login(loginListener);
        }
    }

    /**
     * The answer of login, mobileBinding or a bound checkBinding: the user is logged in.
     */
    private final RetrofitListener<BaseResponse> loginListener = new RetrofitListener<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse result) {
            // A server-side refusal shows its message and leaves the screen open for another try.
            if (!result.isSuccessful()) {
                ToastUtils.show(result.getMsg());
                return;
            }
            // The user is stored before posting, so subscribers that read AppGlobals already see
            // it.
            AppGlobals.setmUser(result.getResult(LoginBean.class));
            LoginEvent event = new LoginEvent();
            event.which = 1;
            EventBus.getDefault().post(event);
            finish();
        }

        @Override
        public void onError(String err) {
            ToastUtils.show(getString(R.string.error_code) + err);
        }
    };

    /**
     * WeChat login: asks WeChat for a sign-in; its answer comes back as LoginEvent WX_LOGIN.
     */
    private void wxLogin() {
        // The agreement checkbox gates WeChat login just as it gates the phone login.
        if (!checkBox.isChecked()) {
            ToastUtils.show(getString(R.string.login_agree_tip));
            return;
        }
        WxUtil.wxLogin();
    }

    /**
     * The WeChat user (from wxapi.WXEntryActivity): logged in if bound to a phone, else the phone
     * and code on this screen bind it (mobileBinding). Taken before the home screen's onLogin and
     * not handed on, so the home screen doesn't take the WeChat answer for a login.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void onWxLogin(LoginEvent event) {
        if (event.which != LoginEvent.WX_LOGIN) {
            return;
        }
        // EventBus allows cancelling only from a POSTING subscriber during delivery, hence that
        // mode; priority 1 puts this subscriber ahead of default-priority ones.
        EventBus.getDefault().cancelEventDelivery(event);
        // The event's object is taken to be a LoginBean carrying the WeChat type, account id and
        // profile.
        LoginBean wx = (LoginBean) event.object;
        loginBean.setType(wx.getType());
        loginBean.setAuth_user_id(wx.getAuth_user_id());
        loginBean.setUser_info(wx.getUser_info());
        // checkBinding sends the WeChat identity just copied into loginBean.
        loginBean.checkBinding(new RetrofitListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // A reg_status other than 1 on success means no phone is bound yet: the user is
                // asked to bind one, and the next login() sends it with these WeChat fields. A
                // refusal, or reg_status 1, goes to loginListener, which shows the message or logs
                // in.
                if (result.isSuccessful() && result.getResult(VerifyBean.class).getReg_status() != 1) {
                    ToastUtils.show(getString(R.string.login_bind_phone));
                } else {
                    loginListener.onSuccess(result);
                }
            }

            @Override
            public void onError(String err) {
                // Network errors are shown the same way as in phone login.
                loginListener.onError(err);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops pending ticks so they do not touch the views of a destroyed screen.
        if (countTimer != null) {
            countTimer.countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
