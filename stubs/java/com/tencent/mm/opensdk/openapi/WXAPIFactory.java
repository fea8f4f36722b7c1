// Stand-in for the WeChat open SDK (sign-in/payment service that can't be had here): no WeChat app, answers come from the test hooks below.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {

    /** Test hook: a payment is answered as paid only while a test has set this. Default: unpaid (user cancel). */
    public static boolean testPaid = false;
    /** Test hook: sign-in answers this code while a test has set it; null answers user cancel. */
    public static String testAuthCode = null;

    private static final String EXTRA_TYPE = "standin_wx_type";
    private static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    private static final String EXTRA_TRANSACTION = "standin_wx_transaction";
    private static final String EXTRA_PREPAY_ID = "standin_wx_prepay_id";
    private static final String EXTRA_CODE = "standin_wx_code";
    private static final String EXTRA_STATE = "standin_wx_state";

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here, while the real SDK uses it to check the WeChat app's
     * signature; the handle built here never talks to a WeChat app.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext(), appId);
    }

    /**
     * Like the real service, the answer goes back to the app's own entry activity
     * (<package>.wxapi.WXPayEntryActivity / WXEntryActivity), which hands its intent to handleIntent.
     */
    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            String entry;
            if (req instanceof PayReq) {
                entry = "WXPayEntryActivity";
                // The payment is answered at once from testPaid alone, with no check of the prepay
                // ID, nonce or signature, unlike the real service.
                intent.putExtra(EXTRA_ERR_CODE, testPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            } else if (req instanceof SendAuth.Req) {
                entry = "WXEntryActivity";
                intent.putExtra(EXTRA_ERR_CODE, testAuthCode != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_CODE, testAuthCode);
                intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            } else {
                // Any other request type, such as sharing a message, gives false in this stub,
                // while the real SDK hands it to WeChat.
                return false;
            }
            String pkg = context.getPackageName();
            intent.setComponent(new ComponentName(pkg, pkg + ".wxapi." + entry));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp payResp = new PayResp();
                    payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    resp = payResp;
                    break;
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_CODE);
                    authResp.state = intent.getStringExtra(EXTRA_STATE);
                    resp = authResp;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
