package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stand-in for com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType of the Alibaba Baichuan
 * trade SDK (not served by Maven Central): the fallback the app uses when the client cannot open.
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
