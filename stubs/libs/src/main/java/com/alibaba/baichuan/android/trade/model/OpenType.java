package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for com.alibaba.baichuan.android.trade.model.OpenType of the Alibaba Baichuan trade SDK (not
 * served by Maven Central): the open mode the app uses.
 */
public enum OpenType {
    Auto
}
