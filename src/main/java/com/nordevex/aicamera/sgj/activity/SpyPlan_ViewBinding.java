/*
 * Butter Knife binding for SpyPlan. The constructor looks up each required view in the source tree
 * and stores it in the activity's fields. It also wires both confirm buttons to onViewClicked
 * through debouncing listeners. unbind reverses this once by nulling every field and listener; a
 * second call throws.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.R;

public class SpyPlan_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind and used there as the marker that unbinding already happened.
     */
    private SpyPlan target;

    /**
     * Held so unbind can remove the click listener set on it.
     */
    private View tvConfirmView;
    private View tvConfirmOtherView;

    @UiThread
    public SpyPlan_ViewBinding(SpyPlan target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpyPlan_ViewBinding(SpyPlan target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // name appears in that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.tvRf = Utils.findRequiredViewAsType(source, R.id.tv_rf, "field 'tvRf'", TextView.class);
        target.imgRfProgress = Utils.findRequiredViewAsType(source, R.id.img_rf_progress, "field 'imgRfProgress'", ImageView.class);
        target.tvOems = Utils.findRequiredViewAsType(source, R.id.tv_oems, "field 'tvOems'", TextView.class);
        target.imgOemsProgress = Utils.findRequiredViewAsType(source, R.id.img_oems_progress, "field 'imgOemsProgress'", ImageView.class);
        target.tvRfCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_complete_num, "field 'tvRfCompleteNum'", TextView.class);
        target.tvRfNum = Utils.findRequiredViewAsType(source, R.id.tv_rf_num, "field 'tvRfNum'", TextView.class);
        target.tvOemsCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_oems_complete_num, "field 'tvOemsCompleteNum'", TextView.class);
        target.tvOemsNum = Utils.findRequiredViewAsType(source, R.id.tv_oems_num, "field 'tvOemsNum'", TextView.class);
        target.tvConfirmText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_text, "field 'tvConfirmText'", TextView.class);
        target.llNoPlan = Utils.findRequiredViewAsType(source, R.id.ll_no_plan, "field 'llNoPlan'", LinearLayout.class);
        target.llHavePlan = Utils.findRequiredViewAsType(source, R.id.ll_have_plan, "field 'llHavePlan'", LinearLayout.class);
        target.tvSkinInfo = Utils.findRequiredViewAsType(source, R.id.tv_skin_info, "field 'tvSkinInfo'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        // Both confirm ids call the same onViewClicked, which tells them apart by view id. The
        // debouncing listener drops a click that arrives right after one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_other, "method 'onViewClicked'");
        tvConfirmOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpyPlan target = this.target;
        // Nulling target before clearing the fields makes a second unbind fail fast with this
        // exception instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.tvRf = null;
        target.imgRfProgress = null;
        target.tvOems = null;
        target.imgOemsProgress = null;
        target.tvRfCompleteNum = null;
        target.tvRfNum = null;
        target.tvOemsCompleteNum = null;
        target.tvOemsNum = null;
        target.tvConfirmText = null;
        target.llNoPlan = null;
        target.llHavePlan = null;
        target.tvSkinInfo = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold it after unbinding.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvConfirmOtherView.setOnClickListener(null);
        tvConfirmOtherView = null;
    }
}
