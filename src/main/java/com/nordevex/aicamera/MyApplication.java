package com.nordevex.aicamera;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.igexin.sdk.PushManager;
import com.nordevex.aicamera.helper.ActivityStackManager;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.EventBusManager;
import com.nordevex.aicamera.service.GtIntentService;
import com.nordevex.aicamera.service.PushService;
import com.nordevex.aicamera.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import cn.jpush.android.api.JPushInterface;

/**
 * The set-up the screens take for granted: the preferences, blankj's utilities, toasts, the
 * EventBus with its index, the stack of live activities, the pull-to-refresh header and load-more
 * footer of every SmartRefreshLayout (the layouts declare none), the two push SDKs and the Weibo
 * SDK (its app key).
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
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(hint(context, "下拉刷新")));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(hint(context, "加载更多")));
        JPushInterface.init(this);
        PushManager.getInstance().initialize(this, PushService.class);
        PushManager.getInstance().registerPushIntentService(this, GtIntentService.class);
    }

    private static TextView hint(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 40, 0, 40);
        return view;
    }
}
