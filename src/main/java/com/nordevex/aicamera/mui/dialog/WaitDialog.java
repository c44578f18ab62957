/*
 * Builds a waiting dialog with an optional message line and a spinning image. The constructor
 * inflates the layout, looks up both views and starts the rotation at once, so the image is
 * already turning when the dialog is shown. setMessage can then be chained to fill or hide the
 * text.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

public final class WaitDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> {

        private final TextView mMessageView;
        private final ImageView imgLoading;

        private RotateAnimation rotateAnimation;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_wait);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(false);
            // The dialog is not cancelable, so the caller has to dismiss it once the wait ends.
            setCancelable(false);

            mMessageView = findViewById(R.id.tv_wait_message);

            imgLoading = findViewById(R.id.img_loading);
            startAnimation(imgLoading, R.anim.rotate_anim,activity);
        }

        /**
         * Resolves the string resource and goes through the CharSequence overload, so the same
         * visibility rule applies.
         */
        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            // A null text hides the view with GONE so it takes no space; an empty string keeps it
            // visible but blank.
            mMessageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }
        /**
         * 开启动画
         */
        private void startAnimation(ImageView imageView,int anim,FragmentActivity activity) {
            imageView.setClickable(false);
            // The cast requires the rotate_anim resource to hold a single rotate animation; any
            // other root type throws ClassCastException here.
            rotateAnimation = (RotateAnimation)
                    AnimationUtils.loadAnimation(activity, anim);//获取Animation对象
            // Replacing the loaded interpolator keeps the spin at a constant speed.
            LinearInterpolator lin = new LinearInterpolator();//设置动画的插入器，动画是均匀的
            rotateAnimation.setInterpolator(lin);
            imageView.startAnimation(rotateAnimation);

        }
    }
}
