/*
 * Builds a centered dialog that shows an animated GIF, a caller-supplied bitmap and a wave fill
 * level that a timer raises from 0 to 90 as soon as the builder is constructed. The constructor
 * sets the layout, binds the views and starts that timer. setimages can be chained afterwards to
 * put a bitmap into the second image view. The back icon dismisses the dialog.
 */
package com.nordevex.aicamera.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

public final class ConntentSuccessDialog1 {

    public static final class Builder
            extends MyDialogFragment.Builder<Builder> {
        /**
         *  water_view
         */
        private final WaveLoadingView mWaterView;
        /**
         * Current fill level passed to the wave view; it is changed only inside the runnable that
         * each timer tick posts to the UI thread.
         */
        private int progress = 0;
        /**
         * Target view for the bitmap passed to setimages.
         */
        private final ImageView iv_gif1;
        private final Context activity;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
            // The layout must be set before the findViewById calls below, because they look up
            // views inside it.
            setContentView(R.layout.dialog_conntent_succ1);
            setAnimStyle(BaseDialog.AnimStyle.IOS);
            setGravity(Gravity.CENTER);

            //获取GIF控件对象
            ImageView iv_gif = (ImageView) findViewById(R.id.iv_gif);
            iv_gif1 = (ImageView) findViewById(R.id.iv_gif1);
            ImageLoader.with(activity).load(R.mipmap.gif3).gif().into(iv_gif);


            ImageView right =  (ImageView)findViewById(R.id.iv_left_back);
            TextView tv_right_dlog = (TextView)findViewById(R.id.tv_right_dlog);
            mWaterView = (WaveLoadingView) findViewById(R.id.water_view);
            mWaterView.setAnimDuration(1000);
            tv_right_dlog.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }
            );
            right.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the dialog when the back icon is tapped.
                            dismiss();
                        }
                    }
            );

            // 每100毫秒水位上涨2，到90停止
            final Timer timer = new Timer();
            // The first tick runs at once and the next ones every 100 ms on the timer's own
            // thread, so each tick posts its work to the UI thread, where views may be changed.
            // Progress goes 2, 4, ... and reaches 90 on the 45th tick, about 4.4 s in, where the
            // timer is cancelled.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            progress = progress+2;
                            mWaterView.setProgressValue(progress);
                            if(progress >=90 ){
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 0, 100);
        }
        public Builder setimages(Bitmap bitmap) {
            // Both the memory and disk caches are skipped, so each call loads the given bitmap
            // again; the pic drawable is shown while loading and if loading fails.
            Glide.with(getActivity()).load(bitmap).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.mipmap.pic).error(R.mipmap.pic).into(iv_gif1);
            // Returns the same builder so calls can be chained.
            return this;
        }

        public void start2(){
            // Animates an int from 0 to 10000 over 10000 ms, about one unit per millisecond on
            // average, slower at the start and end because of the accelerate-decelerate
            // interpolator.
            ValueAnimator animator = ValueAnimator.ofInt(0, 10000);
            animator.setDuration(10000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                }


            });
            animator.start();
        }

    }
}
