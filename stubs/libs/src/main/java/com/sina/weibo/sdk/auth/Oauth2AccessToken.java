package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for com.sina.weibo.sdk.auth.Oauth2AccessToken of the old (4.x) Weibo SDK (not served by
 * Maven Central): the token and user id of a Weibo authorization, read from the result bundle
 * (access_token, uid, expires_in in seconds). Valid while it has a token that has not expired.
 */
public class Oauth2AccessToken {
    private final String token, uid;
    private final long expiresAt;

    private Oauth2AccessToken(String token, String uid, long expiresAt) {
        this.token = token;
        this.uid = uid;
        this.expiresAt = expiresAt;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) return null;
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(String.valueOf(bundle.get("expires_in")));
        } catch (NumberFormatException ignored) {
            // absent or not a number: no known expiry
        }
        return new Oauth2AccessToken(bundle.getString("access_token"), bundle.getString("uid"),
                expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && (expiresAt == 0 || System.currentTimeMillis() < expiresAt);
    }
}
