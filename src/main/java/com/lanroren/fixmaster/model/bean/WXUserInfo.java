package com.lanroren.fixmaster.model.bean;

/**
 * WeChat user-info response; nothing reads its fields yet.
 */
public class WXUserInfo {
}
