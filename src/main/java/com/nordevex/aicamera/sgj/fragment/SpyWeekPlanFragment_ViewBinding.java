/*
 * Binds the six views of SpyWeekPlanFragment from its inflated layout and clears them on unbind.
 * Binding happens on the UI thread once per created view. After unbind the fragment's view fields
 * are null, so code that touches them must wait for a new binding.
 */
package com.nordevex.aicamera.sgj.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SpyWeekPlanFragment_ViewBinding implements Unbinder {
    private SpyWeekPlanFragment target;

    @UiThread
    public SpyWeekPlanFragment_ViewBinding(SpyWeekPlanFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class; the message names the field.
        target.tvPlanProgress = Utils.findRequiredViewAsType(source, R.id.tv_plan_progress, "field 'tvPlanProgress'", LinearLayout.class);
        target.imgPlan = Utils.findRequiredViewAsType(source, R.id.img_plan, "field 'imgPlan'", ImageView.class);
        target.tvPlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'tvPlanTitle'", TextView.class);
        target.tvPlanContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_content, "field 'tvPlanContent'", TextView.class);
        target.tv_complete_num = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'tv_complete_num'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpyWeekPlanFragment target = this.target;
        // Guards against a second unbind, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlanProgress = null;
        target.imgPlan = null;
        target.tvPlanTitle = null;
        target.tvPlanContent = null;
        target.tv_complete_num = null;
        target.tv_num = null;
    }
}
