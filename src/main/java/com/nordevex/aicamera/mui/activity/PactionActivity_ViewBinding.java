/*
 * Finds the text view and both buttons in the activity's view tree and assigns tvData and
 * btnRefuse. Clicks on either button are routed to onViewClicked. The two button views are also
 * kept in their own fields, because btn_agree has no field in the activity and unbind needs both
 * views to remove their listeners.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class PactionActivity_ViewBinding implements Unbinder {
    private PactionActivity target;

    private View viewBtnRefuse;

    private View viewBtnAgree;

    @UiThread
    public PactionActivity_ViewBinding(PactionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PactionActivity_ViewBinding(final PactionActivity target, View source) {
        this.target = target;

        View view;
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
        target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", TextView.class);
        viewBtnRefuse = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_agree is looked up only to attach its listener. If the view is missing, the lookup
        // throws with a message naming the method.
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        viewBtnAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PactionActivity target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvData = null;
        target.btnRefuse = null;

        // Removing the listeners also drops their captured reference to the activity.
        viewBtnRefuse.setOnClickListener(null);
        viewBtnRefuse = null;
        viewBtnAgree.setOnClickListener(null);
        viewBtnAgree = null;
    }
}
