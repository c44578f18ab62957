/*
 * Receives the finished WeChat profile from WXEntryActivity when login succeeds.
 */
package com.nordevex.aicamera.wxapi;

public interface WxLoginListener {
    void loginListener(WXInfo wxInfo);
}
