package com.lanroren.fixmaster.model.bean;

/**
 * WeChat user-info response; the whole profile goes to the server as LoginBean.user_info.
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }
}
