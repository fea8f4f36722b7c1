package com.lanroren.fixmaster.model.bean;

/**
 * WeChat OAuth token response: the token and the user's openid that the profile request needs.
 */
public class WXAccessToken {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
