/*
 * Connects NursingRecordActivity's view fields to the views with matching ids, and releases them
 * again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument constructor searches any root it is given. Every field is assigned with
 * ButterKnife's Utils.findRequiredViewAsType, which throws an exception naming the field when an
 * id is missing or refers to a different view type. unbind is valid only after binding and only
 * once.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NursingRecordActivity_ViewBinding implements Unbinder {
  private NursingRecordActivity target;

  @UiThread
  public NursingRecordActivity_ViewBinding(NursingRecordActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingRecordActivity_ViewBinding(NursingRecordActivity target, View source) {
    // Kept so that unbind knows which activity to clear.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'back'", ImageView.class);
    target.recyclerNursing = Utils.findRequiredViewAsType(source, R.id.recycler_nursing, "field 'recyclerNursing'", RecyclerView.class);
    target.tvReverseHours = Utils.findRequiredViewAsType(source, R.id.tv_reverse_hours, "field 'tvReverseHours'", TextView.class);
    target.tvSkincareSeconds = Utils.findRequiredViewAsType(source, R.id.tv_skincare_seconds, "field 'tvSkincareSeconds'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NursingRecordActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.titleBar = null;
    target.lottieView = null;
    target.back = null;
    target.recyclerNursing = null;
    target.tvReverseHours = null;
    target.tvSkincareSeconds = null;
    target.tvDayCount = null;
    target.smartRefresh = null;
  }
}
