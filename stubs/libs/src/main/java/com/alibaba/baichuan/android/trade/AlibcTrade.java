package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;

import java.util.Map;

/**
 * Stand-in for com.alibaba.baichuan.android.trade.AlibcTrade of the Alibaba Baichuan trade SDK (not
 * served by Maven Central). The SDK would open the URL in the Taobao client or a web page; here
 * openByUrl() opens nothing and keeps the callback pending, so no trade is reported unless a run or
 * a test takes the callback (takePendingCallback()) and calls it.
 */
public class AlibcTrade {
    private static AlibcTradeCallback pending;

    public static void openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                 WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback tradeCallback) {
        pending = tradeCallback;
    }

    /** The callback of the latest openByUrl(), once; null when none waits. */
    public static AlibcTradeCallback takePendingCallback() {
        AlibcTradeCallback callback = pending;
        pending = null;
        return callback;
    }
}
