/*
 * Ties QuesonYhsqFragment to its view. The constructor fills the list and button fields and
 * forwards button clicks to onViewClicked. unbind clears the fields and the listener and throws if
 * it is called again.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.lihang.ShadowLayout;

public class QuesonYhsqFragment_ViewBinding implements Unbinder {
    private QuesonYhsqFragment target;

    private View btnCommitView;

    @UiThread
    public QuesonYhsqFragment_ViewBinding(final QuesonYhsqFragment target, View source) {
        this.target = target;

        // Throws with the quoted description when el_mj_question is absent or not an
        // ExpandableListView.
        target.elMjQuestion = Utils.findRequiredViewAsType(source, R.id.el_mj_question, "field 'elMjQuestion'", ExpandableListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", ShadowLayout.class);
        // Holding the button view here lets unbind remove its listener independently of the
        // target's field.
        btnCommitView = view;
        // The debouncing wrapper ignores quick repeat taps before calling the fragment with the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuesonYhsqFragment target = this.target;
        // Repeated unbind is rejected, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elMjQuestion = null;
        target.btnCommit = null;

        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
    }
}
