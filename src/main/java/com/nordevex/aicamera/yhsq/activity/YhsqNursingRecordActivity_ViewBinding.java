/*
 * Connects a YhsqNursingRecordActivity to its layout by finding the title bar, refresh layout,
 * list and the two summary text views, and storing them in the activity's fields. unbind nulls
 * those fields, and a second call throws.
 */
package com.nordevex.aicamera.yhsq.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**护理记录
 * */
public class YhsqNursingRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private YhsqNursingRecordActivity target;

  /**
   * Searches the whole window's decor view for the ids.
   */
  @UiThread
  public YhsqNursingRecordActivity_ViewBinding(YhsqNursingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from the layout or the view has another
   * class. This binding sets no click listeners, so there is nothing to detach when it is unbound.
   */
  @UiThread
  public YhsqNursingRecordActivity_ViewBinding(YhsqNursingRecordActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.recyclerNursing = Utils.findRequiredViewAsType(source, R.id.recycler_nursing, "field 'recyclerNursing'", RecyclerView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YhsqNursingRecordActivity target = this.target;
    // Prevents clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.smartRefresh = null;
    target.recyclerNursing = null;
    target.tvHours = null;
    target.tvDays = null;
  }
}
