/*
 * Looks up MessageActivity's three views by id, stores them in its fields, and nulls those fields
 * in unbind. No listeners are attached, so unbind only clears fields. A second call throws
 * IllegalStateException because target is already null.
 */
package com.nordevex.aicamera.mui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // Fails fast with an exception naming the field if the layout lacks the id or holds a
    // different view type.
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message_recycler, "field 'messageRecycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.llNullStatus = Utils.findRequiredViewAsType(source, R.id.ll_null_status, "field 'llNullStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecycler = null;
    target.smartRefresh = null;
    target.llNullStatus = null;
  }
}
