package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for com.alibaba.baichuan.android.trade.model.AlibcTaokeParams of the Alibaba Baichuan trade
 * SDK (not served by Maven Central): only the parameter type of AlibcTrade.openByUrl() (the app passes null).
 */
public class AlibcTaokeParams {
}
