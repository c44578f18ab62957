package com.nordevex.aicamera;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.helper.ActivityStackManager;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.EventBusManager;
import com.nordevex.aicamera.utils.SPUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * The set-up the screens take for granted: the preferences, blankj's utilities, toasts, the
 * EventBus with its index, the stack of live activities, and the Weibo SDK (its app key).
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
        Utils.init(this);
        ToastUtils.init(this);
        EventBusManager.init();
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        WbSdk.install(this, new AuthInfo(this, Constant.WB_APP_KEY, Constant.WB_REDIRECT_URL, Constant.WB_SCOPE));
    }
}
