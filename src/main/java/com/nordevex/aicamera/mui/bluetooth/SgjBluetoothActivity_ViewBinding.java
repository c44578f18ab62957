/*
 * Binds the activity's layout views to its fields and wires the two clickable views to its
 * onViewClicked method, then undoes this on unbind. The constructor looks up each view by id,
 * throwing if one is missing or of the wrong type. It keeps the two clickable views so that their
 * listeners can be removed later. unbind may run once; afterwards the activity's view fields are
 * null, which is what the activity's null checks test.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class SgjBluetoothActivity_ViewBinding implements Unbinder {

    private SgjBluetoothActivity target;

    /**
     * view7f09009c holds btn_commit and view7f090400 holds tv_cjwt; they are kept only so that
     * unbind can detach their click listeners.
     */
    private View view7f09009c;
    private View view7f090400;

    @UiThread
    public SgjBluetoothActivity_ViewBinding(SgjBluetoothActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SgjBluetoothActivity_ViewBinding(final SgjBluetoothActivity target, View source) {
        this.target = target;

        View view;
            view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
            target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
        view7f09009c = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession. Both
        // clickable views call the same method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtD1 = Utils.findRequiredViewAsType(source, R.id.txt_d1, "field 'txtD1'", TextView.class);
        target.txtD2 = Utils.findRequiredViewAsType(source, R.id.txt_d2, "field 'txtD2'", TextView.class);
        target.txtD3 = Utils.findRequiredViewAsType(source, R.id.txt_d3, "field 'txtD3'", TextView.class);
        target.llTxt2 = Utils.findRequiredViewAsType(source, R.id.ll_txt2, "field 'llTxt2'", LinearLayout.class);
        target.llTxt3 = Utils.findRequiredViewAsType(source, R.id.ll_txt3, "field 'llTxt3'", LinearLayout.class);
        target.llBlueunopen = Utils.findRequiredViewAsType(source, R.id.ll_blueunopen, "field 'llBlueunopen'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
            view = Utils.findRequiredView(source, R.id.tv_cjwt, "field 'tvCjwt' and method 'onViewClicked'");
            target.tvCjwt = Utils.castView(view, R.id.tv_cjwt, "field 'tvCjwt'", TextView.class);
        view7f090400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.bleName = Utils.findRequiredViewAsType(source, R.id.ble_name, "field 'bleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SgjBluetoothActivity target = this.target;
        // The target reference is nulled right after this check, so a second unbind call throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes the activity's view null guards return early in
        // callbacks that arrive after unbinding.
        target.btnCommit = null;
        target.txtD1 = null;
        target.txtD2 = null;
        target.txtD3 = null;
        target.llTxt2 = null;
        target.llTxt3 = null;
        target.llBlueunopen = null;
        target.tvSearch = null;
        target.tvCjwt = null;
        target.line1 = null;
        target.line2 = null;
        target.bleName = null;

        // Removing the listeners drops their references to the activity held by the views.
        view7f09009c.setOnClickListener(null);
        view7f09009c = null;
        view7f090400.setOnClickListener(null);
        view7f090400 = null;

    }
}
