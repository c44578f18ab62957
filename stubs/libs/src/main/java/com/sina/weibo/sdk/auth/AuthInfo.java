package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for com.sina.weibo.sdk.auth.AuthInfo of the old (4.x) Weibo SDK (not served by Maven
 * Central): the app key, redirect URL and scope handed to WbSdk.install().
 */
public class AuthInfo {
    private final String appKey, redirectUrl, scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
