package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for com.alibaba.baichuan.trade.biz.context.AlibcTradeResult of the Alibaba Baichuan trade
 * SDK (not served by Maven Central): a finished trade. The app reads none of its fields.
 */
public class AlibcTradeResult {
}
