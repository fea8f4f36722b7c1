/*
 * Holds the login form state and hands itself to FixController for four requests: sending an SMS
 * code, checking the account, logging in and binding a phone number. Each method passes the
 * caller's listener through unchanged, and because the whole object is handed over, its fields
 * must be filled before the call.
 */
package com.lanroren.fixmaster.model.bean;

import com.lanroren.fixmaster.io.RetrofitListener;
import com.lanroren.fixmaster.io.api.FixController;
import com.lanroren.fixmaster.model.BaseResponse;

/**
 * Description：登录
 */
public class LoginBean {

    /**
     * phoneNum : 手机号码
     * checkCode : 校验码
     * nationCode : 86 国家码
     * auth_user_id : 授权登录后用户id (type为1)
     * user_info : {} 授权登录后用户信息 (type为1)
     * type : 1 微信授权登录 ，2 手机号码登录
     * error : "" 错误码提示
     * repairman_id : ''  //维修员ID
     * login_token : '' //登陆token
     */
    private String invite_code;
    private String error;
    /**
     * Defaults to phone number login, so an instance used for authorized login must set this to 1
     * before any request.
     */
    private String type = "2"; //type  1为微信授权登录，2为免密登录
    private String phoneNum;
    private String checkCode;
    /**
     * Country calling code, defaulting to 86. Setting it to null makes getNationCode return an
     * empty string rather than the default.
     */
    private String nationCode = "86";
    private String auth_user_id;
    private String user_info;
    private String repairman_id;
    private String login_token;

    /**
     * Returns the raw field, so this is the one getter in the class that can yield null.
     */
    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    /**
     * The getters from here on return an empty string for a null field, so callers can compare
     * values without null checks.
     */
    public String getError() {
        return error == null ? "" : error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_info() {
        return user_info == null ? "" : user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getAuth_user_id() {
        return auth_user_id == null ? "" : auth_user_id;
    }

    public void setAuth_user_id(String auth_user_id) {
        this.auth_user_id = auth_user_id;
    }

    public String getCheckCode() {
        return checkCode == null ? "" : checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPhoneNum() {
        return phoneNum == null ? "" : phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNationCode() {
        return nationCode == null ? "" : nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getRepairman_id() {
        return repairman_id == null ? "" : repairman_id;
    }

    public void setRepairman_id(String repairman_id) {
        this.repairman_id = repairman_id;
    }

    public String getLogin_token() {
        return login_token == null ? "" : login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    /**
     * 短信发送
     *
     * @param valueCallback
     */
    public void getVerificationCode(RetrofitListener<BaseResponse> valueCallback) {
        // Nothing is checked here. The bean and listener go to FixController as they are, so any
        // field validation must happen before this call or inside FixController.
        FixController.getVerificationCode(this, valueCallback);
    }

    //验证账号是否有效
    public void checkBinding(RetrofitListener<BaseResponse> valueCallback) {
        FixController.checkBinding(this, valueCallback);
    }

    //登录
    public void login(RetrofitListener<BaseResponse> valueCallback) {
        FixController.login(this, valueCallback);
    }

    //绑定用户
    public void mobileBinding(RetrofitListener<BaseResponse> valueCallback) {
        FixController.mobileBinding(this, valueCallback);
    }
}
