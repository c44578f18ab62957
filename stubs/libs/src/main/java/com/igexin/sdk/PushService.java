package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for com.igexin.sdk.PushService of the Getui push SDK (not served by Maven Central): the
 * service that would run the push core. There is no push server here: it runs and does nothing.
 */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
