package com.lanroren.fixmaster.model.bean;

/**
 * WeChat OAuth token response; nothing reads its fields yet.
 */
public class WXAccessToken {
}
