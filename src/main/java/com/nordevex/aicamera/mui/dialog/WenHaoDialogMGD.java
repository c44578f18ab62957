/*
 * Builds a centered, bottom-animated dialog from dialog_wenhao_mgd with a close view that
 * dismisses it and a text view that callers fill through setTxt. The constructor looks up both
 * views, so setTxt works at any time after construction.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class WenHaoDialogMGD {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private final View mCloseView;
        private final TextView txt;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_wenhao_mgd);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);

            mCloseView = findViewById(R.id.iv_update_close);
            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            txt = (TextView) findViewById(R.id.tv_text);

        }



        /**
         * Returns the same Builder so the text call can be chained with the inherited setters.
         */
        public Builder setTxt(String s) {
            txt.setText(s);
            return this;
        }
    }
}
