package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * Stand-in for com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback of the Alibaba Baichuan
 * trade SDK (not served by Maven Central): the outcome of AlibcTrade.openByUrl().
 */
public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
