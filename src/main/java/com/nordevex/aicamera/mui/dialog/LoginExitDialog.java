/*
 * A plain Dialog that records a layout resource id. Only the four-argument constructor applies
 * that layout, blocks closing by an outside touch and lets the touch flag decide whether the
 * dialog can be cancelled.
 */
package com.nordevex.aicamera.mui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoginExitDialog extends Dialog {
    private final int res;

    public LoginExitDialog(Context context, int res) {
        super(context);
        this.res = res;
    }

    public LoginExitDialog(Context context, int themeResId, int res, boolean touch) {
        super(context, themeResId);
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);

        this.setCancelable(touch);
    }

    public LoginExitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int res) {
        super(context, cancelable, cancelListener);
        this.res = res;
    }
}
