/*
 * Connects UserInfoActivity's bound fields and its single click handler to the views of the given
 * root, and reverses that in unbind. The constructor looks up each view by id and casts it to the
 * field's type. It routes the six clickable views to onViewClicked through
 * DebouncingOnClickListener, which ignores repeated clicks in quick succession. unbind may run
 * only once: it clears the target reference, the activity's fields and every listener it added.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks bindings that are already
     * cleared.
     */
    private UserInfoActivity target;

    /**
     * The six clickable views are kept only so unbind can remove their listeners; ll_tx and ll_nl
     * have no field in the activity, so these are their only stored references.
     */
    private View view7f090457;
    private View view7f09031d;
    private View view7f09031e;
    private View view7f09008f;
    private View view7f09025a;
    private View view7f090243;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing from the layout or its view has another
        // type; the description string names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
        // tv_nc is both a bound field and a click source, so one lookup serves both and the view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_nc, "field 'tvNc' and method 'onViewClicked'");
        target.tvNc = Utils.castView(view, R.id.tv_nc, "field 'tvNc'", TextView.class);
        view7f090457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNl = Utils.findRequiredViewAsType(source, R.id.tv_nl, "field 'tvNl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.radiobutton1, "field 'radiobutton1' and method 'onViewClicked'");
        target.radiobutton1 = Utils.castView(view, R.id.radiobutton1, "field 'radiobutton1'", RadioButton.class);
        view7f09031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radiobutton2, "field 'radiobutton2' and method 'onViewClicked'");
        target.radiobutton2 = Utils.castView(view, R.id.radiobutton2, "field 'radiobutton2'", RadioButton.class);
        view7f09031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_tx and ll_nl only receive clicks; no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.ll_tx, "method 'onViewClicked'");
        view7f09025a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nl, "method 'onViewClicked'");
        view7f090243 = view;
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
        UserInfoActivity target = this.target;
        // A second call fails here instead of dereferencing the already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbind.
        target.titleBar = null;
        target.tvTitle = null;
        target.ivTx = null;
        target.tvNc = null;
        target.tvNl = null;
        target.radiobutton1 = null;
        target.radiobutton2 = null;
        target.btnCommit = null;

        // Each listener refers to the activity, so removing it before dropping the view stops the
        // view from keeping the activity reachable.
        view7f090457.setOnClickListener(null);
        view7f090457 = null;
        view7f09031d.setOnClickListener(null);
        view7f09031d = null;
        view7f09031e.setOnClickListener(null);
        view7f09031e = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
        view7f09025a.setOnClickListener(null);
        view7f09025a = null;
        view7f090243.setOnClickListener(null);
        view7f090243 = null;
    }
}
