package com.nordevex.aicamera.common;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;

/**
 * Base of the app's dialog builders; everything but the host activity comes from BaseDialog.Builder.
 */
public final class MyDialogFragment {

    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        private final FragmentActivity mActivity;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        public FragmentActivity getActivity() {
            return mActivity;
        }
    }
}
