/*
 * Binds twelve view fields of TbchengzhangFragment by id and wires click handlers on three image
 * views. unbind nulls each of those fields and detaches the three handlers. Because the class is
 * final, unbind cannot be overridden, and a second call throws.
 */
package com.nordevex.aicamera.mui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.nordevex.aicamera.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public final class TbchengzhangFragment_ViewBinding implements Unbinder {
  private TbchengzhangFragment target;

  private View sclectImgClickView;

  private View cycClickView;

  private View rizhouClickView;

  @UiThread
  public TbchengzhangFragment_ViewBinding(final TbchengzhangFragment target, View source) {
    this.target = target;

    // Each required lookup fails with its quoted field description when the id is missing or the
    // view has a different type; tabLayout is read from tab_layout1.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout1, "field 'tabLayout'", CommonTabLayout.class);
    target.tvSclectTxt = Utils.findRequiredViewAsType(source, R.id.tv_sclect_txt, "field 'tvSclectTxt'", TextView.class);
    // This single local is reused for each clickable lookup, so every clickable view is also saved
    // in its own field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_sclect_img, "field 'ivSclectImg' and method 'onViewClicked'");
    target.ivSclectImg = Utils.castView(view, R.id.iv_sclect_img, "field 'ivSclectImg'", ImageView.class);
    sclectImgClickView = view;
    // ivSclectImg and ivCyc both call the same onViewClicked(View), which must tell them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web_view element must be the com.tencent.smtt.sdk WebView, not android.webkit.WebView,
    // or the typed lookup fails.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.lsScl = Utils.findRequiredViewAsType(source, R.id.ls_scl, "field 'lsScl'", LinearLayout.class);
    target.lsNull = Utils.findRequiredViewAsType(source, R.id.ls_null, "field 'lsNull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cyc, "field 'ivCyc' and method 'onViewClicked'");
    target.ivCyc = Utils.castView(view, R.id.iv_cyc, "field 'ivCyc'", ImageView.class);
    cycClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHtml2Tag = Utils.findRequiredViewAsType(source, R.id.ll_html2_tag, "field 'llHtml2Tag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rizhou, "field 'rizhou', method 'onViewClicked', and method 'onViewClicked'");
    target.rizhou = Utils.castView(view, R.id.rizhou, "field 'rizhou'", ImageView.class);
    rizhouClickView = view;
    // A rizhou tap runs two handlers in order: first onViewClicked with the tapped view, then the
    // no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.horizScroll = Utils.findRequiredViewAsType(source, R.id.horiz_scroll, "field 'horizScroll'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    TbchengzhangFragment target = this.target;
    // The first unbind sets target to null, so any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvSclectTxt = null;
    target.ivSclectImg = null;
    target.mWebView = null;
    target.recycler = null;
    target.smartRefresh = null;
    target.lsScl = null;
    target.lsNull = null;
    target.ivCyc = null;
    target.llHtml2Tag = null;
    target.rizhou = null;
    target.horizScroll = null;

    // Listeners are removed through the saved views, since the matching target fields were already
    // nulled above.
    sclectImgClickView.setOnClickListener(null);
    sclectImgClickView = null;
    cycClickView.setOnClickListener(null);
    cycClickView = null;
    rizhouClickView.setOnClickListener(null);
    rizhouClickView = null;
  }
}
