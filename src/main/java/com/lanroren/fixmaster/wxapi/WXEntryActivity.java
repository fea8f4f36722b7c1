/*
 * Receives the result of a WeChat sign-in request and turns it into a login event. onCreate passes
 * the launching intent to the SDK, which calls onResp. A successful auth response's code is traded
 * for an access token; the token and openid then fetch the user's profile. That profile is posted
 * on the default EventBus as a type-1 LoginBean.
 */
package com.lanroren.fixmaster.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.CommomController;
import com.lanroren.fixmaster.model.bean.LoginBean;
import com.lanroren.fixmaster.model.bean.WXAccessToken;
import com.lanroren.fixmaster.model.bean.WXUserInfo;
import com.lanroren.fixmaster.model.event.LoginEvent;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.WxUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the sign-in request: trades the code for a token and the user's profile and
 * hands them to the login screen (LoginEvent WX_LOGIN with a LoginBean of type 1).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WxUtil.APP_ID, false).handleIntent(getIntent(), this);
        // Finishes at once; the requests started in onResp still run, and they report through
        // toasts and the event bus rather than through this screen.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A non-OK code and any other response type both get the same failure toast; only a
        // SendAuth.Resp carries the code.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || !(resp instanceof SendAuth.Resp)) {
            ToastUtils.show(getString(R.string.login_wx_fail));
            return;
        }
        // First step: the one-time code, with the app id and secret, is exchanged for a token and
        // an openid.
        CommomController.getAccessToken(WxUtil.APP_ID, WxUtil.APP_SECRET, ((SendAuth.Resp) resp).code, new RetrofitListener<WXAccessToken>() {
            @Override
            public void onSuccess(WXAccessToken token) {
                CommomController.getUserInfo(token.getAccess_token(), token.getOpenid(), new RetrofitListener<WXUserInfo>() {
                    @Override
                    public void onSuccess(WXUserInfo info) {
                        LoginBean bean = new LoginBean();
                        bean.setType("1");
                        bean.setAuth_user_id(info.getOpenid());
                        // The whole profile is sent along as JSON, and the openid becomes
                        // auth_user_id.
                        bean.setUser_info(new Gson().toJson(info));
                        LoginEvent event = new LoginEvent();
                        event.which = LoginEvent.WX_LOGIN;
                        event.object = bean;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(String err) {
                        // Both steps report a failure the same way: the error_code text followed
                        // by the message.
                        ToastUtils.show(getString(R.string.error_code) + err);
                    }
                });
            }

            @Override
            public void onError(String err) {
                ToastUtils.show(getString(R.string.error_code) + err);
            }
        });
    }
}
