package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

/** Stand-in for okhttputils (com.zhy.http.okhttp) OkHttpUtils: builds GET requests run on one shared okhttp3 client. */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Runs the task on the main thread. */
    public static void deliver(Runnable task) {
        MAIN.post(task);
    }
}
