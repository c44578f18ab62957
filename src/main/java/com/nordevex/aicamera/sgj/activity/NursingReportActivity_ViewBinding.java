/*
 * Connects NursingReportActivity's view fields to the views with matching ids, and releases them
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * constructor searches any root it is given. Each of the 27 fields is assigned with ButterKnife's
 * Utils.findRequiredViewAsType, which throws an exception naming the field when its id is missing
 * or refers to a different view type. Binding therefore needs a layout that contains every id
 * below. unbind nulls the same fields in the same order and can run only once per binding.
 */
package com.nordevex.aicamera.sgj.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.utils.CustomHorizontalProgresWithNum;
import com.tencent.smtt.sdk.WebView;

public class NursingReportActivity_ViewBinding implements Unbinder {
  private NursingReportActivity target;

  @UiThread
  public NursingReportActivity_ViewBinding(NursingReportActivity target) {
    // Uses the whole window as the search root, so the ids may sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NursingReportActivity_ViewBinding(NursingReportActivity target, View source) {
    // Kept so that unbind knows which activity to clear.
    this.target = target;

    // Each field's declared type must match the actual view, or the cast inside
    // findRequiredViewAsType fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    // Four CustomHorizontalProgresWithNum bars, each paired by number with one of the progress
    // text views bound below.
    target.horizontalProgress1 = Utils.findRequiredViewAsType(source, R.id.horizontalProgress1, "field 'horizontalProgress1'", CustomHorizontalProgresWithNum.class);
    target.horizontalProgress2 = Utils.findRequiredViewAsType(source, R.id.horizontalProgress2, "field 'horizontalProgress2'", CustomHorizontalProgresWithNum.class);
    target.horizontalProgress3 = Utils.findRequiredViewAsType(source, R.id.horizontalProgress3, "field 'horizontalProgress3'", CustomHorizontalProgresWithNum.class);
    target.horizontalProgress4 = Utils.findRequiredViewAsType(source, R.id.horizontalProgress4, "field 'horizontalProgress4'", CustomHorizontalProgresWithNum.class);
    target.tvProgressText1 = Utils.findRequiredViewAsType(source, R.id.tv_progressText1, "field 'tvProgressText1'", TextView.class);
    target.tvProgressText2 = Utils.findRequiredViewAsType(source, R.id.tv_progressText2, "field 'tvProgressText2'", TextView.class);
    target.tvProgressText3 = Utils.findRequiredViewAsType(source, R.id.tv_progressText3, "field 'tvProgressText3'", TextView.class);
    target.tvProgressText4 = Utils.findRequiredViewAsType(source, R.id.tv_progressText4, "field 'tvProgressText4'", TextView.class);
    target.rlFenxianCon = Utils.findRequiredViewAsType(source, R.id.rl_fenxian_con, "field 'rlFenxianCon'", RelativeLayout.class);
    target.llFenxian = Utils.findRequiredViewAsType(source, R.id.ll_fenxian, "field 'llFenxian'", LinearLayout.class);
    // nursingReport must be a FrameLayout and flNursingReport a RelativeLayout, even though their
    // ids are similar.
    target.nursingReport = Utils.findRequiredViewAsType(source, R.id.nursing_report, "field 'nursingReport'", FrameLayout.class);
    target.flNursingReport = Utils.findRequiredViewAsType(source, R.id.fl_nursing_report, "field 'flNursingReport'", RelativeLayout.class);
    target.imgShareInfo = Utils.findRequiredViewAsType(source, R.id.img_share_info, "field 'imgShareInfo'", ImageView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    // The web view is the com.tencent.smtt.sdk WebView, so the layout must declare that class and
    // not the platform WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    // item_time_size is bound only as a TextView here, so any subclass placed under this id also
    // passes the check.
    target.itemTimeSize = Utils.findRequiredViewAsType(source, R.id.item_time_size, "field 'itemTimeSize'", TextView.class);
    target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tvMs'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.shareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'shareTime'", TextView.class);
    target.chartLinePort = Utils.findRequiredViewAsType(source, R.id.chart_line_port, "field 'chartLinePort'", LinearLayout.class);
    target.chartText1 = Utils.findRequiredViewAsType(source, R.id.chart_text1, "field 'chartText1'", LinearLayout.class);
    target.chartText2 = Utils.findRequiredViewAsType(source, R.id.chart_text2, "field 'chartText2'", LinearLayout.class);
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.web_layout, "field 'webLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NursingReportActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the bound views, including the web
    // view.
    target.titleBar = null;
    target.lottieView = null;
    target.horizontalProgress1 = null;
    target.horizontalProgress2 = null;
    target.horizontalProgress3 = null;
    target.horizontalProgress4 = null;
    target.tvProgressText1 = null;
    target.tvProgressText2 = null;
    target.tvProgressText3 = null;
    target.tvProgressText4 = null;
    target.rlFenxianCon = null;
    target.llFenxian = null;
    target.nursingReport = null;
    target.flNursingReport = null;
    target.imgShareInfo = null;
    target.llLoading = null;
    target.mWebView = null;
    target.tvTime = null;
    target.tvDate = null;
    target.itemTime = null;
    target.itemTimeSize = null;
    target.tvMs = null;
    target.tvText = null;
    target.shareTime = null;
    target.chartLinePort = null;
    target.chartText1 = null;
    target.chartText2 = null;
    target.webLayout = null;
  }
}
