/*
 * Builds a centered dialog from its own layout, animated in with the bottom style, where a single
 * close view dismisses the dialog on tap.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class WenHaoDialog11 {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private final View mCloseView;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_wenhao11);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);

            // The close id must be present in dialog_wenhao11, because the listener is set without
            // checking for null.
            mCloseView = findViewById(R.id.iv_update_close);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
}
