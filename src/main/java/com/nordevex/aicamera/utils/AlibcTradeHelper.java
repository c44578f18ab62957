/*
 * Opens a web link through the Baichuan trade SDK using one fixed set of display options for every
 * call. The SDK chooses how to open the link, and a native-open failure falls back to the download
 * mode. The result only reaches the log.
 */
package com.nordevex.aicamera.utils;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

public class AlibcTradeHelper {


    /**
     * 通过百川SDK打开链接
     */
    public static void byUrl(final Activity activity, final String url) {

        // The open type is Auto, the client type and back URL are fixed, and the download fail
        // mode covers the case where the native open fails.
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        // The callback only logs, so the caller of byUrl never learns whether the request
        // succeeded or failed.
        AlibcTradeCallback tradeCallback = new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                AlibcLogger.i("AlibcTrade", "request success");
            }

            @Override
            public void onFailure(int code, String msg) {
                AlibcLogger.e("AlibcTrade", "code=" + code + ", msg=" + msg);
            }
        };

        // Fresh WebViewClient and WebChromeClient instances give default page handling if the SDK
        // shows the link in a web view.
        AlibcTrade.openByUrl(activity, "", url, null,
                new WebViewClient(), new WebChromeClient(), showParams, null,
                null, tradeCallback);


    }


}
