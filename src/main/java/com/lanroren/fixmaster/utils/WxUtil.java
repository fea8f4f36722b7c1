package com.lanroren.fixmaster.utils;

import com.lanroren.fixmaster.FixMasterApp;
import com.lanroren.fixmaster.R;
import com.lanroren.fixmaster.model.bean.WxPayBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: hands the server's pay parameters to WeChat; the result comes back to
 * wxapi.WXPayEntryActivity. WeChat sign-in: asks WeChat for an auth code; the answer comes back to
 * wxapi.WXEntryActivity.
 */
public class WxUtil {
    /** The app's id and secret on the WeChat open platform (placeholders). */
    public static final String APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "00000000000000000000000000000000";

    public static void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(FixMasterApp.getContext(), APP_ID, false);
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "fixmaster_login";
        if (!api.sendReq(req)) {
            ToastUtils.show(FixMasterApp.getStringFromId(R.string.login_wx_fail));
        }
    }

    /** App id of the last pay request; WXPayEntryActivity reads the answer with it. */
    public static String appId;

    public static void wxPay(WxPayBean bean) {
        appId = bean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(FixMasterApp.getContext(), bean.getAppid(), false);
        api.registerApp(bean.getAppid());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        if (!api.sendReq(req)) {
            ToastUtils.show(FixMasterApp.getStringFromId(R.string.pay_fail));
        }
    }
}
