/*
 * Reads its extras once: initView sets up the title and the WebView's clients, and initData then
 * loads the page. The chrome client keeps the progress bar and the title in step with loading. The
 * view client decides which links are loaded inside the view.
 */
package com.nordevex.aicamera.mui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

/**
 * Shows a web page (the user agreement and privacy texts from PactionActivity). Extras: "url" the
 * page, "title" the title bar text (else the page's own title). http/https links open in the same
 * view; back goes back in the page history first.
 */
public class WebActivity extends MyActivity {

    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web_view)
    WebView mWebView;

    private TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.tb_web_title);
        String title = getIntent().getStringExtra("title");
        // An empty or absent title extra leaves the bar for onReceivedTitle to fill.
        if (!TextUtils.isEmpty(title)) titleBar.setTitle(title);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                // It returns true in every case, so links with any other scheme, such as tel: or
                // mailto:, are not loaded at all.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is hidden once a load reports 100 and is shown again when the next load
                // reports less.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Checks the extra again, so a title given by the caller is never replaced by the
                // page's own title.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && title != null) titleBar.setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when no history is left does it fall
        // through and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.stopLoading();
        // After destroy the WebView must not be used again.
        mWebView.destroy();
        super.onDestroy();
    }
}
