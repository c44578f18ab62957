/*
 * Connects the views of the BluetoothActivity layout to the activity's fields and click handler
 * through the ButterKnife helpers, and later undoes that link. The constructor looks up each view
 * by id, casts it to the field's type and stores it on the target. btnCommit and tvCjwt also get
 * listeners that both forward to target.onViewClicked, so that method must tell them apart by the
 * view it receives. unbind may run only once; afterwards the activity's bound fields are null and
 * both listeners are detached.
 */
package com.nordevex.aicamera.mui.bluetooth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class BluetoothActivity_ViewBinding implements Unbinder {
    private BluetoothActivity target;

    private View btnCommitView;
    private View tvCjwtView;

    @UiThread
    public BluetoothActivity_ViewBinding(BluetoothActivity target) {
        // With no source given, views are searched from the window's decor view, so the activity's
        // layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BluetoothActivity_ViewBinding(final BluetoothActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, and the quoted description names the field in the
        // error message, so the field is never left null.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", ShadowLayout.class);
        // The view is kept so that unbind can remove its listener even after the target's field
        // has been cleared.
        btnCommitView = view;
        // The debouncing listener drops further clicks until the previous click's dispatch has
        // finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.txtD1 = Utils.findRequiredViewAsType(source, R.id.txt_d1, "field 'txtD1'", TextView.class);
        target.txtD2 = Utils.findRequiredViewAsType(source, R.id.txt_d2, "field 'txtD2'", TextView.class);
        target.txtD3 = Utils.findRequiredViewAsType(source, R.id.txt_d3, "field 'txtD3'", TextView.class);
        target.llTxt2 = Utils.findRequiredViewAsType(source, R.id.ll_txt2, "field 'llTxt2'", LinearLayout.class);
        target.llTxt3 = Utils.findRequiredViewAsType(source, R.id.ll_txt3, "field 'llTxt3'", LinearLayout.class);
        target.llBlueunopen = Utils.findRequiredViewAsType(source, R.id.ll_blueunopen, "field 'llBlueunopen'", LinearLayout.class);
        target.llBlueguzhang = Utils.findRequiredViewAsType(source, R.id.ll_blueguzhang, "field 'llBlueguzhang'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cjwt, "field 'tvCjwt' and method 'onViewClicked'");
        target.tvCjwt = Utils.castView(view, R.id.tv_cjwt, "field 'tvCjwt'", TextView.class);
        tvCjwtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.bleName = Utils.findRequiredViewAsType(source, R.id.ble_name, "field 'bleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothActivity target = this.target;
        // target is cleared on the first call, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;
        target.tvContent = null;
        target.txtD1 = null;
        target.txtD2 = null;
        target.txtD3 = null;
        target.llTxt2 = null;
        target.llTxt3 = null;
        target.llBlueunopen = null;
        target.llBlueguzhang = null;
        target.tvSearch = null;
        target.tvTips = null;
        target.tvCjwt = null;
        target.line1 = null;
        target.line2 = null;
        target.bleName = null;

        // Removing the listeners from the kept views releases the handlers, which hold a reference
        // to the activity.
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        tvCjwtView.setOnClickListener(null);
        tvCjwtView = null;
    }
}
