/*
 * Shows a user's skin-report history as a paged list grouped by year, and draws a score trend
 * chart in a WebView for the chosen detection type and day or week interval. Actions go through
 * the presenter with request codes 1009 (delete a report), 1010 (a list page), 1011 (one report's
 * details) and 1012 (chart statistics). setPublicInterfaceData and onPublicInterfaceSuccess switch
 * on the same codes, so shared fields such as itemid, page, op and detectType must be set before
 * the matching request is sent. A 1012 result is turned into comma-joined strings and passed to a
 * bundled HTML page through a JavaScript call.
 */
package com.nordevex.aicamera.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.EchartBean2;
import com.nordevex.aicamera.bean.GetUserReportListBean;
import com.nordevex.aicamera.bean.LineChartBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.activity.CopyActivity;
import com.nordevex.aicamera.ui.activity.ui.CamerActivity;
import com.nordevex.aicamera.ui.activity.ui.CamerRecordActivity;
import com.nordevex.aicamera.ui.activity.ui.JiancexiangqingActivity;
import com.nordevex.aicamera.ui.adapter.TuibianchengzhangAdapter;
import com.nordevex.aicamera.ui.dialog.MessageDialog;
import com.nordevex.aicamera.ui.dialog.WenHaoDialogLS;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.utils.TabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Implements PublicInterfaceView to supply request parameters and receive results, and
 * OnTabSelectListener so that tab changes update detectType and reload the chart.
 */
public final class TbchengzhangFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView,
        OnTabSelectListener {
    @BindView(R.id.rizhou)
    ImageView rizhou;
    @BindView(R.id.tab_layout1)
    CommonTabLayout tabLayout1;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.iv_cyc)
    ImageView ivCyc;
    @BindView(R.id.iv_sclect_img)
    ImageView ivSclectImg;
    @BindView(R.id.tv_sclect_txt)
    TextView tvSclectTxt;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.ll_html2_tag)
    LinearLayout llHtml2Tag;
    @BindView(R.id.horiz_scroll)
    HorizontalScrollView horizScroll;
    @BindView(R.id.ls_scl)
    LinearLayout lsScl;
    @BindView(R.id.ls_null)
    LinearLayout lsNull;

    /**
     * Created in initView; initData creates one only if it is still null, so the order of the two
     * calls does not matter.
     */
    private PublicInterfaceePresenetr presenetr;
    private TuibianchengzhangAdapter adapter;
    private UserDataBean.UserDTO userBean;
    /**
     * Report number of the last tapped or long-pressed row. The 1009 and 1011 parameter maps both
     * read it, so it must be assigned before either request is sent.
     */
    private String itemid = "";
    /**
     * Rows shown by the adapter, in adapter order, so a click position indexes it directly. Each
     * list result replaces it with the new list returned by formatReportList.
     */
    private List<GetUserReportListBean.RecordsDTO> recordsList = new ArrayList<>();
    /**
     * The records from the most recent 1010 response only, before they are merged into
     * recordsList.
     */
    private List<GetUserReportListBean.RecordsDTO> list = new ArrayList<>();

    /**
     * Tab labels, in tab order. onTabSelect turns the selected label into a detectType through
     * StringFormat.setTypeDetect.
     */
    private final String[] mTitles = {
            "综合", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈"
    };
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Sent as detectType in the 1012 request. The value "appearance" also makes setLoadWebview
     * pick htmlzhdf.html instead of htmlzhdf2.html.
     */
    private String detectType = "appearance";
    /**
     * Either "DAY" or "WEEK". The rizhou button toggles it; it is sent as intervalType and also
     * passed on to the chart page.
     */
    private String op = "DAY";
    private Uri uri;
    /**
     * Mirrors op: 1 while op is "DAY", 2 while it is "WEEK".
     */
    private int flag = 1;
    /**
     * One-based page for the 1010 list request. A refresh resets it to 1 and load-more adds one.
     */
    int page = 1;
    /**
     * Asset URL last loaded into the WebView. setLoadWebview compares against it to choose between
     * reloading the page and only running the data script.
     */
    String flagurl = "";
    /**
     * A head fragment with viewport meta tags and styles that stretch img and table elements to
     * the full width.
     */
    public static final String html_adaption = "<html><head><meta charset=\"utf-8\"><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width*0.9,initial-scale=1.0,maximum-scale=1.0,user-scalable=false\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" /><meta name=\"black\" name=\"apple-mobile-web-app-status-bar-style\" /><style>img{width:100%;}</style><style>table{width:100%;}</style><title>webview</title>";

    private final List<String> listdata = new ArrayList<>();
    private final List<String> listtime = new ArrayList<>();
    /**
     * Labels matched against StringFormat.setDetectType output in jcSuccess; their order sets the
     * order of the report entries passed to the detail screen.
     */
    private final String[] tit = {"综合", "肤色", "肤质", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈"};//9
    private final String[] tit2 = {"appearance", "color", "skin_type", "pore"
            , "blackhead", "pockmark", "spot", "wrinkle", "dark_circle"};//9
    private final String[] tit3 = {"粗糙度", "敏感度", "痘痘", "色沉", "黑眼圈", "皱纹", "黑头", "毛孔"};//8

    public static TbchengzhangFragment newInstance() {
        return new TbchengzhangFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tbcz;
    }

    /**
     * Wires the list adapter and its tap and long-press handlers, builds the tabs from mTitles,
     * and configures the WebView. No request is sent here.
     */
    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TuibianchengzhangAdapter(getActivity());
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The report request is sent only when PreventUtils.isClickAllowed returns true.
                if (PreventUtils.isClickAllowed()) {
                    itemid = recordsList.get(position).getReportNo();
                    presenetr.getPostRequest(getActivity(), ServerUrl.getReportInfoById, 1011);
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // itemid is set before the dialog opens, so it changes even if the user then
                // cancels; only Confirm sends the 1009 delete.
                itemid = recordsList.get(position).getReportNo();
                new MessageDialog.Builder(getActivity())
                        .setTitle("")
                        .setMessage("是否删除这条报告？")
                        .setConfirm("是")
                        .setCancel("否")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The loading state is cleared by showComplete in either the 1009
                                // success branch or onPublicInterfaceError.
                                showLoading();
                                presenetr.getPostRequest(getActivity(), ServerUrl.deleteReportInfoById, 1009);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                // Returning true consumes the long-press.
                return true;
            }
        });

        // Each tab's index equals its index in mTitles, which onTabSelect relies on when it reads
        // the title back.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout1.setTabData(mTabEntities);

        if (mTabEntities != null && mTabEntities.size() > 0) {
            tvSclectTxt.setText(mTabEntities.get(0).getTabTitle());
        }

        setWebview();

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        /**
         * When a page finishes loading, it calls that page's browserRedirect function. Releases
         * below JELLY_BEAN_MR2 run it through a javascript: URL in loadUrl.
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.loadUrl("javascript:browserRedirect()");
            } else {
                mWebView.evaluateJavascript("javascript:browserRedirect()", null);
            }
        }

        /**
         * Returns true for every URL, so the WebView never follows a link by itself. Only http and
         * https links are loaded again here; other schemes, and strings with no scheme, are
         * dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView webView, @NonNull String s) {
            String scheme = Uri.parse(s).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                webView.loadUrl(s);
            }
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Passes the request's URL to the string overload so both callbacks apply the same
            // scheme rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        // 报错时触发
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        // 6.0以上执行
        @TargetApi(Build.VERSION_CODES.M)
        //网络错误的回调
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are forwarded to the four-argument overload; failures of
            // images and other subresources are ignored.
            if (request.isForMainFrame()) {
                onReceivedError(view,
                        error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
            }
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }

    /**
     * JavaScript stays on because the chart assets are driven through refreshData and
     * browserRedirect. The wide viewport with overview mode scales the page to fit the view's
     * width.
     */
    private void setWebview() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        WebView.setWebContentsDebuggingEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        // 设置可以自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置可以使用localStorage
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * s, strTime and time are comma-joined series of equal length built in the 1012 branch, and op
     * is the interval. The asset is chosen from detectType before any data checks, so the tag
     * row's visibility changes even when the data turns out empty.
     */
    private void setLoadWebview(String s, String strTime, String op, String time) {
        String url = "file:///android_asset/htmlzhdf2.html";
        if ("appearance".equals(detectType)) {
            if (llHtml2Tag != null) {
                llHtml2Tag.setVisibility(View.GONE);
            }
            url = "file:///android_asset/htmlzhdf.html";
        } else {
            // The tag row is shown 300 ms later through a Handler on the calling thread. The null
            // check inside the runnable covers views that are gone by the time it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llHtml2Tag != null) {
                        llHtml2Tag.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);

        }

        if (mWebView == null) {
            L.e("加载空");
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String[] split = s.split(",");

        if (split.length < 1) {
            L.e("加载split.length < 1");
            return;
        }

        // A fresh EchartBean2 is registered under the name "echarttBean" on every call, carrying
        // the same data that the script passes.
        EchartBean2 e = new EchartBean2(getActivity(), s, strTime, op, time);
        mWebView.addJavascriptInterface(e, "echarttBean");
        String script = "javascript:refreshData('" + escapeJs(s) + "','" + escapeJs(strTime) + "','"
                + escapeJs(op) + "','" + escapeJs(time) + "')";
        // Switching between the two assets clears the X5 cache, loads the new page and then
        // evaluates the script straight away. Staying on the same asset only runs refreshData on
        // the page already loaded.
        if (!flagurl.equals(url)) {
            QbSdk.clearAllWebViewCache(getActivity(), true);    /*清除腾讯内核缓存*/
            L.e("加载flagurl != url");
            mWebView.loadUrl(url);
            mWebView.evaluateJavascript(script, null);

        } else {
            L.e("加载flagurl == url");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.loadUrl(script, null);
            } else {
                mWebView.evaluateJavascript(script, null);
            }
        }
        // Recorded after loading, so the next call with the same detectType family skips the
        // reload.
        flagurl = "" + url;

        // Text the page sends back through the registered object is shown as a toast.
        e.setHtmlClick(new EchartBean2.HtmlClick() {
            @Override
            public void onHtmlClick(String s) {
                ToastUtils.show(s);//html调用java
            }
        });

    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    protected void initData() {

        // Every parameter map calls userBean.getUserId(), so this must run before any request is
        // built.
        userBean = new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);

        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this);
        }
        // One loading indicator covers both requests; the 1010 and 1012 success branches, or the
        // error callback, dismiss it.
        showLoading();
        presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportList, 1010);

        presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportStaticsListByUserId, 1012);

        tabLayout1.setOnTabSelectListener(this);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed after one second whatever the responses are. page is reset
                // before the list request so that the result replaces the rows instead of adding
                // to them.
                refreshLayout.finishRefresh(1000);
                page = 1;
                presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportStaticsListByUserId, 1012);
                presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportList, 1010);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request and is not lowered if that request fails.
                refreshLayout.finishLoadMore(1000);
                page = page + 1;
                presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportList, 1010);
            }
        });

    }

    @OnClick({R.id.iv_sclect_img, R.id.iv_cyc, R.id.rizhou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sclect_img:
                new WenHaoDialogLS.Builder(getActivity())
                        .show();
                break;
            case R.id.iv_cyc:
                // Goes through the static CamerActivity.camerActivity reference, so that
                // activity's instance must already be assigned.
                CamerActivity.camerActivity.onClicked();
                break;
            case R.id.rizhou:
                // Toggles between DAY and WEEK, swaps the button image to match, and reloads the
                // chart for the new interval with the current detectType.
                if (flag == 1) {
                    flag = 2;
                    rizhou.setImageResource(R.mipmap.tb_zhou);
                    op = "WEEK";
                    presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportStaticsListByUserId, 1012);
                } else {
                    flag = 1;
                    rizhou.setImageResource(R.mipmap.tb_ri);
                    op = "DAY";
                    presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportStaticsListByUserId, 1012);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rizhou)
    public void onViewClicked() {
    }

    /**
     * 1009 and 1011 build the same map of userId and reportNo. 1010 uses its own map with current
     * set to page and a size of 10. 1012 sends userId, intervalType and detectType. Any other code
     * returns null. For example, on page 2 the list request carries current=2 and size=10.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> ma = new HashMap<>();
        switch (requestCode) {
            case 1009:
                map.put("userId", "" + userBean.getUserId());
                map.put("reportNo", itemid + "");
                break;
            case 1010:
                ma.put("userId", "" + userBean.getUserId());
                ma.put("current", page);
                ma.put("size", 10);
                return ma;
            case 1011:
                map.put("userId", "" + userBean.getUserId());
                map.put("reportNo", itemid + "");
                break;
            case 1012:
                map.put("userId", "" + userBean.getUserId());
                map.put("intervalType", op + "");
                map.put("detectType", detectType + "");
                return map;
            default:
                return null;
        }

        return map;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onPublicInterfaceSuccess(String succline, int state, int reqwetCode) {
        switch (reqwetCode) {
            case 1009:
                showComplete();
                // autoRefresh triggers the onRefresh listener, which resets page to 1 and reloads
                // both the list and the chart after a delete.
                smartRefresh.autoRefresh();
                break;
            case 1010:
                showComplete();
                list = GsonUtils.getPerson(succline, GetUserReportListBean.class).getRecords();
                if (list == null) {
                    // The record activity is told to show content whenever this page has records,
                    // or when this is a later page. Only an empty or missing first page reports
                    // false.
                    CamerRecordActivity.camerRecordActivity.showInfo(false);
                } else {
                    CamerRecordActivity.camerRecordActivity.showInfo(list.size() > 0 || page != 1);
                }
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the rows and later pages add to them. Either way the whole
                    // list is grouped again, so year headers are recalculated across all pages
                    // loaded so far.
                    if (page <= 1) {
                        recordsList.clear();
                        recordsList.addAll(list);
                        recordsList = formatReportList(recordsList);
                    } else {
                        recordsList.addAll(list);
                        recordsList = formatReportList(recordsList);
                    }
                    adapter.setNewData(recordsList);
                } else {
                    // An empty page 1 clears the rows. Any empty page also stops further
                    // load-more.
                    if (page <= 1) {
                        recordsList.clear();
                        adapter.setNewData(recordsList);
                    }
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1011:
                UserAnalysisByUserImageBean reportBean = GsonUtils.getPerson(succline, UserAnalysisByUserImageBean.class);
                // The report's customer image is downloaded as a bitmap and saved to a file.
                // jcSuccess runs only from onResourceReady, so the detail screen opens only after
                // the image has loaded.
                Glide.with(getActivity()).asBitmap().load(ServerUrl.HTTP_RESOURCE + reportBean.getCustomerImage()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        uri = bitmap2uri(getActivity(), bitmap);
                        jcSuccess(reportBean);
                    }
                });
                break;
            case 1012:
                showComplete();
                LineChartBean lineBean = GsonUtils.getPerson(succline, LineChartBean.class);
                if (lineBean == null) {
                    break;
                }
                List<LineChartBean.LineChartListDTO> lineChartList = lineBean.getLineChartList();
                lineBean.getLevelScale();
                String scoreData = "";
                String timeData = "";
                String timData = "";
                // A missing or empty series leaves the chart as it was.
                if (lineChartList == null || lineChartList.size() <= 0) {
                    break;
                }
                // Each series is joined with a trailing comma, which the substring call then
                // removes. For example, scores 80 and 85 give "80,85," and are passed as "80,85".
                for (int i = 0; i < lineChartList.size(); i++) {
                    scoreData = scoreData + lineChartList.get(i).getScore() + ",";
                    timeData = timeData + lineChartList.get(i).getIntervalBegin() + ",";
                    timData = timData + lineChartList.get(i).getTime() + ",";
                }
                setLoadWebview(scoreData.substring(0, scoreData.length() - 1), timeData.substring(0, timeData.length() - 1), op + "", timData.substring(0, timData.length() - 1));
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private List<GetUserReportListBean.RecordsDTO> formatReportList(List<GetUserReportListBean.RecordsDTO> recordsList) {
        List<String> div = new ArrayList<>();//时间分组
        List<String> div2 = new ArrayList<>();
        for (int i = 0; i < recordsList.size(); i++) {
            div.add(recordsList.get(i).getTestYear());
        }
        List<String> alist = div.stream().distinct().collect(Collectors.toList());
        if (div.size() > 1) {
            div = div.stream().distinct().collect(Collectors.toList());
        }
        List<GetUserReportListBean.RecordsDTO> glist = new ArrayList<>();
        for (int i = 0; i < div.size(); i++) {
            List<GetUserReportListBean.RecordsDTO> ab = new ArrayList<>();
            for (int j = 0; j < recordsList.size(); j++) {
                if (div.get(i).equals(recordsList.get(j).getTestYear())) {
                    ab.add(recordsList.get(j));
                }
            }
            if (ab.size() > 0) {
                ab.get(0).setTitle("历史报告 " + ab.get(0).getTestYear());
                glist.addAll(ab);
            }
        }
        return glist;
    }

    public void jcSuccess(UserAnalysisByUserImageBean reportBean) {
        List<UserAnalysisByUserImageBean.ReportListDTO> reportList = reportBean.getReportList();
        List<UserAnalysisByUserImageBean.ReportListDTO> alist = new ArrayList<>();
        String aMsg = "";
        // Reads reportList.get(i) for indices 0 to 8 (tit.length), so reportList must hold at
        // least nine entries. If several entries map to "region", the last one's drawText is used.
        for (int i = 0; i < tit.length; i++) {
            if ("region".equals(StringFormat.setDetectType(reportList.get(i).getDetectType()))) {
                aMsg = reportList.get(i).getDrawText();
            }
        }
        // Collects the entries whose mapped type matches a tit label, in tit order, and copies the
        // region text into each. Entries that match no label are kept in the full list but left
        // out of alist.
        for (int i = 0; i < tit.length; i++) {
            for (int j = 0; j < reportList.size(); j++) {
                if (tit[i].equals(StringFormat.setDetectType(reportList.get(j).getDetectType()))) {
                    reportList.get(j).setRegion(aMsg);
                    alist.add(reportList.get(j));
                }
            }
        }

        if (reportList == null || reportList.size() < 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), JiancexiangqingActivity.class);
        // The detail screen receives both the ordered subset and the full reportList. The intent
        // data carries the saved image's file Uri, which is null if saving failed.
        intent.putExtra("reportList", (Serializable) alist);
        intent.putExtra("customerImage", reportBean.getCustomerImage());
        intent.putExtra("count", reportBean.getMonthCount());
        intent.putExtra("testtime", reportBean.getTestTime());
        intent.putExtra("sex", reportBean.getSex());
        intent.putExtra("list", (Serializable) reportList);
        intent.putExtra("userImageBean", reportBean);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the external cache directory, named after
     * the current time in milliseconds. Any exception returns null instead of a Uri.
     */
    private Uri bitmap2uri(Context context, Bitmap bitmap) {
        // 将图片写入外部缓存目录并返回其文件 Uri
        File file = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        Uri uri = null;
        try {
            OutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
        return uri;
    }

    @Override
    public void onPublicInterfaceError(String errorMsg, int reqeustCode) {
        // Only dismisses the loading state; page and the other shared fields keep whatever they
        // were set to before the request.
        showComplete();
    }

    @Override
    public void onTabSelect(int position) {
        tabLayout1.setCurrentTab(position);
        // detectType comes from the tab's title, and then the chart is reloaded with the current
        // op.
        detectType = StringFormat.setTypeDetect(mTabEntities.get(position).getTabTitle());

        presenetr.getPostRequest(getActivity(), ServerUrl.getUserReportStaticsListByUserId, 1012);
        tvSclectTxt.setText(mTabEntities.get(position).getTabTitle());
        // From the fifth tab onward, the scroll view moves (position - 3) * 270 pixels; for
        // example, position 6 scrolls to 810. Earlier tabs scroll back to the start.
        if (position >= 4) {
            horizScroll.smoothScrollTo((position - 3) * 270, 0);
        } else {
            horizScroll.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onTabReselect(int position) {
    }


}
