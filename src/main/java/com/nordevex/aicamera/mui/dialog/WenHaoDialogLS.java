/*
 * Builds a centered dialog from the dialog_wenhao_ls layout that uses the bottom animation style,
 * and wires its cancel view so that a tap dismisses it. Callers only construct the Builder with an
 * activity; all other configuration comes from MyDialogFragment.Builder.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.hjq.widget.view.SmartTextView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class WenHaoDialogLS {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private final SmartTextView mCloseView;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_wenhao_ls);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);

            // This view must exist in dialog_wenhao_ls, or the listener call below fails on a null
            // reference.
            mCloseView = findViewById(R.id.versionchecklib_version_dialog_cancel);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }


    }
}
