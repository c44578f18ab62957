package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

/**
 * Stand-in for com.igexin.sdk.PushManager of the Getui push SDK (not served by Maven Central). It
 * keeps which push service and intent service the app named, and starts nothing: with no push server
 * there is no client id and no message (a run or a test starts the intent service itself, see
 * GTIntentService).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        intentService = userIntentServiceClass;
    }

    /** The intent service named by registerPushIntentService(), or null. */
    public Class<? extends GTIntentService> getPushIntentService() {
        return intentService;
    }
}
