/*
 * Builds a centered dialog with the bottom animation style around a text line and a close view
 * that dismisses it on tap. The constructor stores the activity for the formatter and finds the
 * text view last, so setTxt can be chained once the builder is made.
 */
package com.nordevex.aicamera.mui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.utils.StringFormat;

public final class WenHaoDialog9 {

    /**
     * This builder is its own type parameter, so setters from the base class return it and can be
     * chained.
     */
    public static final class Builder extends MyDialogFragment.Builder<WenHaoDialog9.Builder> {

        private final View mCloseView;
        private final Context mContext;
        private final TextView txt;

        public Builder(FragmentActivity activity) {
            super(activity);
            mContext=activity;
            setContentView(R.layout.dialog_wenhao9);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);

            mCloseView = findViewById(R.id.versionchecklib_version_dialog_cancel);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The cast requires tv_text to be a TextView in dialog_wenhao9.
            txt=(TextView)findViewById(R.id.tv_text);
        }

        public Builder setTxt(String txt){
            this.txt.setText(txt);
            // The raw string is set first; the string, the view and the stored context are then
            // handed to StringFormat.formatRichString.
            StringFormat.formatRichString(txt, this.txt,mContext);
            return this;
        }

    }
}
