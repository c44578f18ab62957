package com.sina.weibo.sdk.auth;

/**
 * Stand-in for com.sina.weibo.sdk.auth.WbConnectErrorMessage of the old (4.x) Weibo SDK (not served by
 * Maven Central): why an authorization failed.
 */
public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
