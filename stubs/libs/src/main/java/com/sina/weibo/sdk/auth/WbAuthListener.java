package com.sina.weibo.sdk.auth;

/**
 * Stand-in for com.sina.weibo.sdk.auth.WbAuthListener of the old (4.x) Weibo SDK (not served by Maven
 * Central): the outcome of SsoHandler.authorize().
 */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
