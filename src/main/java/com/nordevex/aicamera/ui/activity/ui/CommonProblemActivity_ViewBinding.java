/*
 * Wires CommonProblemActivity's view fields and click handling to the views under a given root.
 * The constructor looks up each id, checks its type and stores it in the activity's field. For the
 * eleven clickable ids it also keeps the view in a field of its own and installs a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind undoes both halves,
 * first clearing the activity's fields and then detaching each listener, and it can succeed only
 * once per instance.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class CommonProblemActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as already released.
   */
  private CommonProblemActivity target;

  /**
   * Views that received a click listener, kept so that unbind can detach exactly those listeners.
   */
  private View cbCheck1Click;
  private View cbCheck2Click;
  private View tv11Click;
  private View tv12Click;
  private View tv13Click;
  private View tv14Click;
  private View img11sClick;
  private View tv21Click;
  private View tv22Click;
  private View tv23Click;
  private View img23sClick;

  @UiThread
  public CommonProblemActivity_ViewBinding(CommonProblemActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemActivity_ViewBinding(final CommonProblemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, using this description
    // in its message; castView throws in the same way when the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_check1, "field 'cbCheck1' and method 'onViewClicked'");
    target.cbCheck1 = Utils.castView(view, R.id.cb_check1, "field 'cbCheck1'", CheckBox.class);
    cbCheck1Click = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread post. A second tap that lands before then, on this view or any other
    // bound view, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures target, so the activity stays reachable from this view
        // until unbind removes the listener.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_check2, "field 'cbCheck2' and method 'onViewClicked'");
    target.cbCheck2 = Utils.castView(view, R.id.cb_check2, "field 'cbCheck2'", CheckBox.class);
    cbCheck2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that are only changed by the handler get no listener and no matching Click field.
    target.tvTv1 = Utils.findRequiredViewAsType(source, R.id.tv_tv1, "field 'tvTv1'", TextView.class);
    target.tvTv2 = Utils.findRequiredViewAsType(source, R.id.tv_tv2, "field 'tvTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_1_1, "field 'tv11' and method 'onViewClicked'");
    target.tv11 = Utils.castView(view, R.id.tv_1_1, "field 'tv11'", TextView.class);
    tv11Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1_2, "field 'tv12' and method 'onViewClicked'");
    target.tv12 = Utils.castView(view, R.id.tv_1_2, "field 'tv12'", TextView.class);
    tv12Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1_3, "field 'tv13' and method 'onViewClicked'");
    target.tv13 = Utils.castView(view, R.id.tv_1_3, "field 'tv13'", TextView.class);
    tv13Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1_4, "field 'tv14' and method 'onViewClicked'");
    target.tv14 = Utils.castView(view, R.id.tv_1_4, "field 'tv14'", TextView.class);
    tv14Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRenmen = Utils.findRequiredViewAsType(source, R.id.ll_renmen, "field 'llRenmen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_2_1, "field 'tv21' and method 'onViewClicked'");
    target.tv21 = Utils.castView(view, R.id.tv_2_1, "field 'tv21'", TextView.class);
    tv21Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2_2, "field 'tv22' and method 'onViewClicked'");
    target.tv22 = Utils.castView(view, R.id.tv_2_2, "field 'tv22'", TextView.class);
    tv22Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2_3, "field 'tv23' and method 'onViewClicked'");
    target.tv23 = Utils.castView(view, R.id.tv_2_3, "field 'tv23'", TextView.class);
    tv23Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSuoyou = Utils.findRequiredViewAsType(source, R.id.ll_suoyou, "field 'llSuoyou'", LinearLayout.class);
    target.img11 = Utils.findRequiredViewAsType(source, R.id.img_1_1, "field 'img11'", ImageView.class);
    target.img12 = Utils.findRequiredViewAsType(source, R.id.img_1_2, "field 'img12'", ImageView.class);
    target.img13 = Utils.findRequiredViewAsType(source, R.id.img_1_3, "field 'img13'", ImageView.class);
    target.img14 = Utils.findRequiredViewAsType(source, R.id.img_1_4, "field 'img14'", ImageView.class);
    target.img21 = Utils.findRequiredViewAsType(source, R.id.img_2_1, "field 'img21'", ImageView.class);
    target.img22 = Utils.findRequiredViewAsType(source, R.id.img_2_2, "field 'img22'", ImageView.class);
    target.img23 = Utils.findRequiredViewAsType(source, R.id.img_2_3, "field 'img23'", ImageView.class);
    // img_1_1s is bound as a plain View, so no cast is done and any view type in the layout is
    // accepted.
    view = Utils.findRequiredView(source, R.id.img_1_1s, "field 'img11s' and method 'onViewClicked'");
    target.img11s = view;
    img11sClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_2_3s, "field 'img23s' and method 'onViewClicked'");
    target.img23s = view;
    img23sClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemActivity target = this.target;
    // A second call finds target already null and throws, so each instance releases its bindings
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, 22 in all, so the activity no longer holds the bound
    // views.
    target.cbCheck1 = null;
    target.cbCheck2 = null;
    target.tvTv1 = null;
    target.tvTv2 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tv13 = null;
    target.tv14 = null;
    target.llRenmen = null;
    target.tv21 = null;
    target.tv22 = null;
    target.tv23 = null;
    target.llSuoyou = null;
    target.img11 = null;
    target.img12 = null;
    target.img13 = null;
    target.img14 = null;
    target.img21 = null;
    target.img22 = null;
    target.img23 = null;
    target.img11s = null;
    target.img23s = null;

    // Removing each listener breaks the link from the view to the captured activity; after this,
    // clicks on these views reach nothing.
    cbCheck1Click.setOnClickListener(null);
    cbCheck1Click = null;
    cbCheck2Click.setOnClickListener(null);
    cbCheck2Click = null;
    tv11Click.setOnClickListener(null);
    tv11Click = null;
    tv12Click.setOnClickListener(null);
    tv12Click = null;
    tv13Click.setOnClickListener(null);
    tv13Click = null;
    tv14Click.setOnClickListener(null);
    tv14Click = null;
    tv21Click.setOnClickListener(null);
    tv21Click = null;
    tv22Click.setOnClickListener(null);
    tv22Click = null;
    tv23Click.setOnClickListener(null);
    tv23Click = null;
    img11sClick.setOnClickListener(null);
    img11sClick = null;
    img23sClick.setOnClickListener(null);
    img23sClick = null;
  }
}
