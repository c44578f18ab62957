/*
 * Holds one toast message string, which is null until set.
 */
package com.nordevex.aicamera.sgj.bean;

public class SpyLevelBean {
    private String toastMsg;
    public String getToastMsg() {
        return toastMsg;
    }
    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }
}
