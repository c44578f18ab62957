/*
 * Builds a centered dialog with the bottom animation style, a close view that dismisses it, and a
 * text view that setTxt fills.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class WenHaoDialogCCD {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private final View mCloseView;
        private final TextView txt;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_wenhao_ccd);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);

            mCloseView = findViewById(R.id.iv_update_close);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The cast requires tv_text to be a TextView in dialog_wenhao_ccd, since setTxt writes
            // through this field.
            txt=(TextView)findViewById(R.id.tv_text);
        }

        public Builder setTxt(String txt){
            // Sets the string as given, with no further formatting step, then returns the builder
            // for chaining.
            this.txt.setText(txt);
            return this;
        }

    }
}
