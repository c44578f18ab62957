/*
 * Declares four no-argument callbacks, one for each share target, for a click handler to
 * implement.
 */
package com.nordevex.aicamera.mui.dialog;

public interface OnClickShareListener {
    public void setOnClickShareWX();

    public void setOnClickShareFRIEND();

    public void setOnClickShareQQ();

    public void setOnClickShareQQKJ();
}
