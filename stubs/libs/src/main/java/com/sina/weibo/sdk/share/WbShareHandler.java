package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for com.sina.weibo.sdk.share.WbShareHandler of the old (4.x) Weibo SDK (not served by Maven
 * Central). The SDK would hand the message to the Weibo client; here shareMessage() starts nothing and
 * keeps the message (lastSharedMessage(), for runs and tests), so nothing is reported shared unless a
 * result intent comes back: doResultIntent() reads EXTRA_ERRCODE (ERR_OK, ERR_CANCEL, ERR_FAIL) from
 * the intent the client would send to onNewIntent, and tells the callback; any other intent is ignored.
 */
public class WbShareHandler {
    public static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
    public static final int ERR_OK = 0, ERR_CANCEL = 1, ERR_FAIL = 2;
    private static WeiboMultiMessage lastMessage;
    private boolean registered;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        registered = WbSdk.isInstalled();
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (registered) lastMessage = message;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) return;
        switch (intent.getIntExtra(EXTRA_ERRCODE, -1)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            case ERR_FAIL:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }

    /** The message of the latest shareMessage() after a successful registerApp(), or null. */
    public static WeiboMultiMessage lastSharedMessage() {
        return lastMessage;
    }
}
