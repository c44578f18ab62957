/*
 * Shows one knowledge record passed in through the intent, either as a web page in a WebView or as
 * a scrolling image, and reports to the server that the record was read. initView configures the
 * WebView settings first. initData then reads the record, picks the layout by its knowledge type
 * and sends request 1032 through the presenter, which calls back into setPublicInterfaceData for
 * its parameters. The two inner clients drive the progress bar and the loading or error state
 * while a page loads, and they keep every http or https navigation inside the same WebView.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.KnowlefgeListBean;

import java.util.HashMap;
import java.util.Map;

public class KnowledgeInfoActivity extends MyActivity implements PublicInterfaceView {
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;   // 进度条
    @BindView(R.id.wv_web_view)
    WebView mWebView;         //  WebView 对象
    @BindView(R.id.img_info)
    ImageView imgInfo;
    @BindView(R.id.web_layout)
    LinearLayout webLayout;
    @BindView(R.id.img_layout)
    NestedScrollView imgLayout;
    /**
     * Created on first use in initData and kept, so a later initData call reuses the same
     * presenter.
     */
    private PublicInterfaceePresenetr presenetr;

    /**
     * Set from the intent extra in initData; loadWebView and setPublicInterfaceData read it
     * afterwards, so both depend on initData having run first.
     */
    private KnowlefgeListBean.RecordsDTO records;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_info;
    }

    @Override
    protected void initView() {
        // 滚动条不显示
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // 硬件加速
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = mWebView.getSettings();
        //允许js脚本执行
        webSettings.setJavaScriptEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置JavaScript能否打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);          // 允许访问文件
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setDomStorageEnabled(true);        // 支持 DOM storage api
        webSettings.setSavePassword(true);             // 设置保持密码数据
        // 允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(0);
        }
    }

    @Override
    protected void initData() {
        // The key is spelled 'knowlefge' and must match the sender's key; the result is used
        // straight away, so the extra is required.
        records = (KnowlefgeListBean.RecordsDTO) getIntent().getSerializableExtra("knowlefge");
        // Only the exact strings 'H5' and 'IMAGE' are handled; any other type leaves both
        // containers as the layout sets them, yet the read report below is still sent.
        if (records.getKnowledgeType().equals("H5")){
            loadWebView();
        }else if (records.getKnowledgeType().equals("IMAGE")){
            webLayout.setVisibility(View.GONE);
            imgLayout.setVisibility(View.VISIBLE);
            // The image address is the server resource prefix joined with the record's relative
            // content path, the same rule loadWebView uses.
            Glide.with(this).load(ServerUrl.HTTP_RESOURCE+records.getContentUrl()).into(imgInfo);
        }
        // Both branches send the same read request 1032; the only difference is creating the
        // presenter when none exists yet.
        if (presenetr!=null){
            presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeRead,1032);
        }else {
            presenetr = new PublicInterfaceePresenetr(this,this);
            presenetr.getPostRequest(getActivity(), ServerUrl.getKnowledgeRead,1032);
        }
    }

    /**
     * Shows the web container and attaches both clients before loading, so the first page's
     * progress and errors are already observed.
     */
    private void loadWebView() {
        webLayout.setVisibility(View.VISIBLE);
        imgLayout.setVisibility(View.GONE);
        mWebView.setWebViewClient(new MyWebViewClient());       // 设置 WebViewClient 对象
        mWebView.setWebChromeClient(new MyWebChromeClient());   // 设置 WebChromeClient 对象
        String url = ServerUrl.HTTP_RESOURCE + records.getContentUrl();
        mWebView.loadUrl(url); // 加载指定url的网页内容
    }
    @Override
    public Map<String, Object> setPublicInterfaceData(int type) {
        // Only request type 1032 has parameters: the user id turned into a string and the record's
        // knowledge number; any other type returns null rather than an empty map.
        Map map = new HashMap();
        switch (type){
            case 1032:
                map.put("userId",""+userBean().getUserId());
                map.put("knowledgeNo",records.getKnowledgeNo());
                break;
            default:
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceError(String e, int type) {
        // A failed read report only clears the loading state; the content already shown is left as
        // it is.
        showComplete();
    }

    /**
     * The read report's response is not used.
     */
    @Override
    public void onPublicInterfaceSuccess(String json, int type, int code) {

    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * On API 23 and later, errors for sub-resources such as images are ignored; only a
         * main-frame failure is forwarded to the older overload, so one error path serves both API
         * levels.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // handle request error
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(),error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            post(() -> showError());
        }

        // 开始加载网页时要做的工作
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        // 完成载入页面时要做的工作
        @Override
        public void onPageFinished(WebView view, String url) {
            // 隐藏进度条
            mProgressBar.setVisibility(View.GONE);
            showComplete();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with any certificate problem is not loaded at all.
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form used on API 24 and later is reduced to its URL string so both forms
            // share one rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                mWebView.loadUrl(url);
            }
            // Returning true for every URL stops the WebView from handling any navigation itself,
            // so links with other schemes do nothing.
            return true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        // 获取网页加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Passes the WebView's 0 to 100 load progress straight to the bar.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

    }
}
