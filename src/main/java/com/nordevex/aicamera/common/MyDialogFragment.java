package com.nordevex.aicamera.common;

import androidx.fragment.app.FragmentActivity;

import com.hjq.dialog.base.BaseDialog;

/**
 * Base of the app's dialog builders; all they use comes from BaseDialog.Builder.
 */
public final class MyDialogFragment {

    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        public Builder(FragmentActivity activity) {
            super(activity);
        }
    }
}
