package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import java.lang.ref.WeakReference;

/**
 * Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler of the old (4.x) Weibo SDK (not served by Maven
 * Central). The SDK would open the Weibo client (or its web page) to sign in; here authorize() starts
 * nothing and only keeps the listener, so no sign-in happens unless a result arrives:
 * authorizeCallBack() with REQUEST_CODE_SSO_AUTH, as the client would return it to onActivityResult,
 * or deliverResult(), the hook through which a run or a test hands that result to the waiting
 * handler. A result: RESULT_OK with extras access_token, uid, expires_in (or error, error_description);
 * RESULT_CANCELED for a cancel.
 */
public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static WeakReference<SsoHandler> waiting = new WeakReference<>(null);
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        if (!WbSdk.isInstalled()) {
            listener.onFailure(new WbConnectErrorMessage("Weibo SDK not installed: call WbSdk.install() first"));
            return;
        }
        this.listener = listener;
        waiting = new WeakReference<>(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) return;
        WbAuthListener l = listener;
        listener = null;
        if (waiting.get() == this) waiting.clear();
        Bundle extras = data == null ? null : data.getExtras();
        String error = extras == null ? null : extras.getString("error", extras.getString("error_type"));
        if (error != null) {
            String description = extras.getString("error_description");
            l.onFailure(new WbConnectErrorMessage(description == null ? error : error + ": " + description));
        } else if (resultCode != Activity.RESULT_OK) {
            l.cancel();
        } else {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(extras);
            if (token != null && token.isSessionValid()) l.onSuccess(token);
            else l.onFailure(new WbConnectErrorMessage("Failed to receive access token"));
        }
    }

    /** Hands a result to the handler whose authorize() waits; false when none waits. */
    public static boolean deliverResult(int resultCode, Intent data) {
        SsoHandler handler = waiting.get();
        if (handler == null || handler.listener == null) return false;
        handler.authorizeCallBack(REQUEST_CODE_SSO_AUTH, resultCode, data);
        return true;
    }
}
