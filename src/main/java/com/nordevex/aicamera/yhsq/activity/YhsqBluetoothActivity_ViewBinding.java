/*
 * Binds YhsqBluetoothActivity's five view fields by id from a root view and clears them again on
 * unbind. findRequiredViewAsType looks up each id and casts the view to the field's type, and the
 * quoted field name serves its error message. unbind may run only once; a second call throws.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordevex.aicamera.R;

public class YhsqBluetoothActivity_ViewBinding implements Unbinder {
    private YhsqBluetoothActivity target;

    @UiThread
    public YhsqBluetoothActivity_ViewBinding(YhsqBluetoothActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YhsqBluetoothActivity_ViewBinding(YhsqBluetoothActivity target, View source) {
        this.target = target;

        target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
        target.flLottie = Utils.findRequiredViewAsType(source, R.id.fl_lottie, "field 'flLottie'", FrameLayout.class);
        target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.tv_step_title, "field 'tvStepTitle'", TextView.class);
        target.tvStepCotent = Utils.findRequiredViewAsType(source, R.id.tv_step_cotent, "field 'tvStepCotent'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YhsqBluetoothActivity target = this.target;
        // target is set to null first, so a second unbind finds null and throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieView = null;
        target.flLottie = null;
        target.tvStepTitle = null;
        target.tvStepCotent = null;
        target.imgClose = null;
    }
}
