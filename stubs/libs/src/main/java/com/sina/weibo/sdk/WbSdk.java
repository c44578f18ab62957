package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for com.sina.weibo.sdk.WbSdk of the old (4.x) Weibo SDK, which Maven Central does not serve
 * (its 11.x artifact has another API). install() keeps the app's AuthInfo; sign-in and share refuse
 * to work before it.
 */
public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** Whether install() has been called. */
    public static boolean isInstalled() {
        return authInfo != null;
    }
}
