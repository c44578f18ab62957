package com.sina.weibo.sdk.share;

/**
 * Stand-in for com.sina.weibo.sdk.share.WbShareCallback of the old (4.x) Weibo SDK (not served by Maven
 * Central): the outcome of a share, delivered by WbShareHandler.doResultIntent().
 */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
