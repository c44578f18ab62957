package com.nordevex.aicamera.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * Bridge for the chart pages, exposed to page script as echarttBean: the page reads the series
 * through getData/getTime/getType and sends a tapped point's text to showToast.
 */
public class EchartBean {
    private final Context context;
    private final String data;
    private final String type;

    public EchartBean(Context context, String data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @JavascriptInterface
    public String getData() {
        return data;
    }

    /**
     * This bean carries no time axis, so the page gets an empty list of labels.
     */
    @JavascriptInterface
    public String getTime() {
        return "";
    }

    @JavascriptInterface
    public String getType() {
        return type;
    }

    /**
     * Script calls arrive on the WebView's bridge thread, so the toast is posted to the main
     * thread.
     */
    @JavascriptInterface
    public void showToast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
