/*
 * Receives WeChat Pay results through the SDK's handler. The IWXAPI is created once in onCreate
 * and reused when a new intent reaches the running activity. An intent the SDK does not handle
 * closes the screen at once. onResp toasts success, cancel or failure for pay responses only,
 * posts WxPayEvent on success, and finishes in every case.
 */
package com.lanroren.fixmaster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.WxPayEvent;
import com.lanroren.fixmaster.utils.ToastUtils;
import com.lanroren.fixmaster.utils.WxUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the answer to a WxUtil.wxPay request to this activity. A paid answer posts
 * WxPayEvent (the wallet closes, the home screen reloads); the deposit itself counts as paid once
 * the server has WeChat's notice.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxUtil.appId, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent, so later getIntent() calls see this result and not the first
        // one.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.show(this, R.string.pay_success);
                EventBus.getDefault().post(new WxPayEvent());
            } else {
                // A user cancel (ERR_USER_CANCEL) gets its own message; every other error code
                // shows the generic failure.
                ToastUtils.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.pay_cancel : R.string.pay_fail);
            }
        }
        finish();
    }
}
