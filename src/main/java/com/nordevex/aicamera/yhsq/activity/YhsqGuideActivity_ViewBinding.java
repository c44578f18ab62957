/*
 * Connects YhsqGuideActivity's tv_next view to its OnClick method and undoes that on unbind. The
 * view is found under the window's decor view unless another root is passed, and a
 * DebouncingOnClickListener forwards the click so rapid repeats are filtered out. unbind removes
 * the listener and drops both references; calling it twice throws.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class YhsqGuideActivity_ViewBinding implements Unbinder {
    private YhsqGuideActivity target;

    private View tvNextView;

    @UiThread
    public YhsqGuideActivity_ViewBinding(YhsqGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YhsqGuideActivity_ViewBinding(final YhsqGuideActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'OnClick'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the view's reference to the click handler and, through it,
        // to the activity.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
