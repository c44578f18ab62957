/*
 * A plain Android Dialog that remembers a layout resource id; only the four-argument constructor
 * actually inflates that layout.
 */
package com.nordevex.aicamera.mui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class   VerUpBaseDialog extends Dialog{

    private final int res;

    /**
     * Stores res without inflating it, as the cancel-listener constructor below also does, so a
     * content view has to come from elsewhere.
     */
    public VerUpBaseDialog(Context context, int res) {
        super(context);
        this.res=res;

    }
    public VerUpBaseDialog(Context context, int themeResId,int res,boolean ifCancel) {
        super(context, themeResId);
        setContentView(res);
        this.res=res;
        // Outside taps never close this dialog, even when ifCancel lets the back key cancel it.
        setCanceledOnTouchOutside(false);
        setCancelable(ifCancel);

    }

    public VerUpBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int res) {
        super(context, cancelable, cancelListener);
        this.res = res;

    }


}
