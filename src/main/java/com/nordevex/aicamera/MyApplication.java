package com.nordevex.aicamera;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.helper.ActivityStackManager;
import com.nordevex.aicamera.other.EventBusManager;
import com.nordevex.aicamera.utils.SPUtils;

/**
 * The set-up the screens take for granted: the preferences, blankj's utilities, toasts, the
 * EventBus with its index, and the stack of live activities.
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
    }
}
