package com.nordevex.aicamera.mui.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

/**
 * Bottom share sheet of the report screens. Each target calls its OnClickShareListener method and
 * closes the sheet; the caller renders and sends the picture (WeChat friend / timeline, Weibo, or
 * save to a file, in the listener's WX, FRIEND, QQ, QQKJ order). Cancel only closes it.
 */
public final class ShareDialog {

    public static final class Builder
            extends MyDialogFragment.Builder<ShareDialog.Builder>
            implements View.OnClickListener {

        private OnClickShareListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_share);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            findViewById(R.id.share_wx).setOnClickListener(this);
            findViewById(R.id.share_friend).setOnClickListener(this);
            findViewById(R.id.share_qq).setOnClickListener(this);
            findViewById(R.id.share_qqkj).setOnClickListener(this);
            findViewById(R.id.share_cancel).setOnClickListener(this);
        }

        public Builder setOnClickShareListener(OnClickShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The listener runs first: it renders the share card, which the dismiss listener hides.
            if (mListener != null) switch (v.getId()) {
                case R.id.share_wx:
                    mListener.setOnClickShareWX();
                    break;
                case R.id.share_friend:
                    mListener.setOnClickShareFRIEND();
                    break;
                case R.id.share_qq:
                    mListener.setOnClickShareQQ();
                    break;
                case R.id.share_qqkj:
                    mListener.setOnClickShareQQKJ();
                    break;
            }
            dismiss();
        }
    }
}
