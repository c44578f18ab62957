/*
 * Drives a profile-style edit screen: an avatar with a picker, a nickname field, a year picker,
 * two radio buttons that set `sex`, and an embedded web view that shows a bundled HTML page.
 * `initData` configures the web view before loading the asset page, then loads the avatar with a
 * fallback drawable. Tapping the avatar or its label opens the album picker with request code 101.
 * `onActivityResult` takes the first chosen photo, stores it as a Base64 JPEG in `pic` and shows
 * it in `userImg`.
 */
package com.nordevex.aicamera.mui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.YearDialog;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.utils.GlideEngine;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class CopyActivity extends MyActivity {


    @BindView(R.id.tv_user_img)
    TextView tvUserImg;
    @BindView(R.id.et_nc)
    EditText etNc;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rb_btn1)
    RadioButton rbBtn1;
    @BindView(R.id.rb_btn2)
    RadioButton rbBtn2;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.iv_set_ok)
    ImageView ivSetOk;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * Starts at the value that the `rb_btn1` click also writes, so it matches that button until
     * `rb_btn2` is tapped.
     */
    String sex = "女";
    /**
     * Base64 text of the last picked photo, recompressed as JPEG; null until a pick decodes
     * successfully.
     */
    private String pic;

    /**
     * Must run before the `loadUrl` in `initData` so the settings and clients apply to the first
     * page load.
     */
    private void setWebview() {

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Static call on the `WebView` class, not on `mWebView`.
        WebView.setWebContentsDebuggingEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);
        webSettings.setJavaScriptEnabled(true
        );
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * Keeps link navigation inside this view and, after each page load, calls scripts in the page.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }


        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Only failures of the main document are passed on; failed images or scripts inside
            // the page are dropped here. The overload they go to does nothing.
            if (req.isForMainFrame()) {
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Below this SDK level the script runs through a javascript: URL; otherwise it goes
            // through `evaluateJavascript` with no result callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.loadUrl("javascript:browserRedirect()");
            } else {

                mWebView.evaluateJavascript("javascript:browserRedirect()", null);
            }
            // Runs on every page finish, outside the version branch, passing a fixed argument
            // string to the page's `refreshData`.
            mWebView.evaluateJavascript("javascript:refreshData('100,12','10/11,10/12','day')",null);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Sends the newer callback to the string overload, so both callbacks share one scheme
            // check.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //只在当前 WebView 中加载 http/https 链接
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            // Always returning true means the view never follows a link on its own; only the
            // explicit `loadUrl` above navigates.
            return true;
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Makes the activity title follow the page title, skipping the callback when it
            // carries none.
            if (null != title) {
                setTitle(title);
            }
        }

    }

    @Override
    protected void initData() {
        setWebview();
        mWebView.loadUrl("file:///android_asset/htmlzhdf.html");
        // The string concatenation turns the server address into a String for Glide. The
        // `head_img` drawable is shown while it loads and also if it fails.
        Glide.with(this).load("" + ServerUrl.HTTP).placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .error(getActivity().getResources().getDrawable(R.mipmap.head_img)).into(userImg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the `@BindView` fields and wires `onViewClicked` to the clickable views of this
        // activity's window.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy;
    }

    @Override
    protected void initView() {

    }


    /**
     * A single handler for six views; it picks its branch from the clicked view's id.
     */
    @OnClick({R.id.tv_user_img, R.id.tv_year, R.id.rb_btn1, R.id.rb_btn2, R.id.user_img, R.id.iv_set_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_img:
                // Request code 101 must match the check in `onActivityResult`, or the picked photo
                // is ignored. The authority must match the app's declared FileProvider for camera
                // captures to be shared.
                EasyPhotos.createAlbum(this, true, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                        .start(101);
                break;
            case R.id.tv_year:
                new YearDialog.Builder(this)
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new YearDialog.OnListener() {

                            @Override
                            public void onSelected(BaseDialog dialog, int year) {
                                // Shows the picked year with the 年 suffix, for example 1990
                                // becomes "1990年".
                                tvYear.setText(year + "年");

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.rb_btn1:
                // Only the `sex` field changes here; the buttons' checked state is left to the
                // views themselves.
                sex = "女";
                break;
            case R.id.rb_btn2:
                sex = "男";
                break;
            case R.id.user_img:
                // Same picker and request code as the label click, so both paths end in
                // `onActivityResult`.
                EasyPhotos.createAlbum(this, true, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                        .start(101);
                break;
            case R.id.iv_set_ok:
                // This branch only calls `showLoading`; nothing in this class hides the loading
                // indicator.
                showLoading();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Ignores cancelled picks and results for other request codes.
        if (resultCode != RESULT_OK || requestCode != 101) {
            return;
        }

        ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        // Only the first selected photo is used, even if the picker returned several.
        Photo resultPhoto = resultPhotos.get(0);
        Bitmap myBitmap = null;
        // Try-with-resources closes the stream. A missing file (`FileNotFoundException` is an
        // `IOException`) or an undecodable image leaves `myBitmap` null.
        try (InputStream in = getActivity().getContentResolver().openInputStream(resultPhoto.uri)) {
            myBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (myBitmap == null) {
            // On failure, both `pic` and the displayed avatar stay as they were.
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The quality value of 50 is on the 0–100 JPEG scale.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] bytes = stream.toByteArray();
        // `Base64.DEFAULT` wraps the output with line breaks, so `pic` holds multi-line text.
        pic = Base64.encodeToString(bytes, Base64.DEFAULT);
        // The avatar is displayed from the photo's file path, not from the bitmap decoded above.
        ImageLoader.with(getActivity()).load(resultPhotos.get(0).path).placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                .error(getActivity().getResources().getDrawable(R.mipmap.head_img)).into(userImg);
        data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
    }

}
