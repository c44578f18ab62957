/*
 * Looks up the five views of KnowledgeInfoActivity by id under a root view and stores them in its
 * fields, then clears those fields again on unbind.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordevex.aicamera.R;

public class KnowledgeInfoActivity_ViewBinding implements Unbinder {
  private KnowledgeInfoActivity target;

  /**
   * Uses the activity window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public KnowledgeInfoActivity_ViewBinding(KnowledgeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeInfoActivity_ViewBinding(KnowledgeInfoActivity target, View source) {
    this.target = target;

    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'imgInfo'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", WebView.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", LinearLayout.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgInfo = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.webLayout = null;
    target.imgLayout = null;
  }
}
