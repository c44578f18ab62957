/*
 * Groups four no-argument callbacks, one for each share target, so one object can handle every
 * share choice.
 */
package com.nordevex.aicamera.ui.dialog;

public interface OnClickShareListener {
    /**
     * 设置分享微信点击事件
     *
     *
     */
    void setOnClickShareWX();
    /**
     * 设置分享朋友点击事件
     *
     *
     */
    void setOnClickShareFRIEND();
    /*
     * 设置分享QQ点击事件
     *
     *
     */
    void setOnClickShareQQ();

    /**
     * 设置分享QQ空间点击事件
     *
     *
     */
    void setOnClickShareQQKJ();
}
