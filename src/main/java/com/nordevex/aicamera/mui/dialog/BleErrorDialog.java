/*
 * Builds a Bluetooth-error dialog from dialog_ble_error with two actions. The btn_commit button
 * hands the dialog to an optional OnListener through onRush. The tv_cjwt text opens WentiActivity.
 * The Builder is the click listener for both views and tells them apart by reference.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.mui.bluetooth.WentiActivity;

public final class BleErrorDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> implements View.OnClickListener {
        private final FragmentActivity activity;
        private final AppCompatButton rush;
        private final TextView tvCjwt;

        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.dialog_ble_error);
            rush = findViewById(R.id.btn_commit);
            tvCjwt = findViewById(R.id.tv_cjwt);

            rush.setOnClickListener(this);
            tvCjwt.setOnClickListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Without a listener the commit button does nothing, and this method never dismisses
            // the dialog itself, so closing it is left to onRush.
            if (v == rush) {
                if (mListener != null) {
                    mListener.onRush(getDialog());
                }
            } else if (v == tvCjwt) {
                // The dialog stays open while WentiActivity is started on top.
                ActivityUtils.startActivity(WentiActivity.class);
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }

    /**
     * Receives the dialog so that the handler can decide whether to close it.
     */
    public interface OnListener {
        void onRush(BaseDialog dialog);
    }

}
