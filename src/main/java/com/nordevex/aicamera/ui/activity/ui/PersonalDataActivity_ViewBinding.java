/*
 * Binds the views of PersonalDataActivity's layout to its fields and routes clicks on five of them
 * to its onViewClicked method. The two-argument constructor looks up every view under one root and
 * fails if an id is missing or has the wrong type. Each clickable view is also stored in a private
 * field, so unbind can detach its listener after the activity's fields are nulled. unbind may run
 * only once.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * These fields exist only so unbind can remove the listeners, because it has already nulled the
   * matching activity fields by then.
   */
  private View view2131296858;

  private View view2131297367;

  private View view2131296835;

  private View view2131297053;

  private View view2131297054;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window and
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.ivTx = Utils.findRequiredViewAsType(source, R.id.iv_tx, "field 'ivTx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tx, "field 'llTx' and method 'onViewClicked'");
    target.llTx = Utils.castView(view, R.id.ll_tx, "field 'llTx'", LinearLayout.class);
    view2131296858 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nc, "field 'tvNc' and method 'onViewClicked'");
    target.tvNc = Utils.castView(view, R.id.tv_nc, "field 'tvNc'", TextView.class);
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nl, "field 'llNl' and method 'onViewClicked'");
    target.llNl = Utils.castView(view, R.id.ll_nl, "field 'llNl'", LinearLayout.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNl = Utils.findRequiredViewAsType(source, R.id.tv_nl, "field 'tvNl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.radiobutton1, "field 'radiobutton1' and method 'onViewClicked'");
    target.radiobutton1 = Utils.castView(view, R.id.radiobutton1, "field 'radiobutton1'", RadioButton.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiobutton2, "field 'radiobutton2' and method 'onViewClicked'");
    target.radiobutton2 = Utils.castView(view, R.id.radiobutton2, "field 'radiobutton2'", RadioButton.class);
    view2131297054 = view;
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
    PersonalDataActivity target = this.target;
    // Nulling target first makes a second call fail here rather than dereference the view fields
    // already cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTx = null;
    target.llTx = null;
    target.tvNc = null;
    target.llNl = null;
    target.tvNl = null;
    target.radiobutton1 = null;
    target.radiobutton2 = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // bound views no longer keep it reachable.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131297367.setOnClickListener(null);
    view2131297367 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
  }
}
