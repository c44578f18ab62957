/*
 * Shows the report for one skincare record: it fetches the record by number, fills the date,
 * duration and template labels, animates four improvement bars with count-down timers and draws
 * the two trend curves in a local WebView chart page fed through a JavaScript bridge. Data flows
 * from initData through the presenter into onPublicInterfaceSuccess, which parses skincareInfo and
 * calls setReportInfo, which in turn calls setLoadWebview. setLoadWebview schedules two delayed
 * steps; the 3-second one sets finishLoading and may call initShare. finishLoading gates leaving
 * the screen and sharing. initShare snapshots the report and registers the WeChat and Weibo
 * handlers, and toShare later renders the share layout to a bitmap for each target chosen.
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.EchartBean3;
import com.nordevex.aicamera.bean.PointBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.activity.LoginActivity;
import com.nordevex.aicamera.mui.dialog.OnClickShareListener;
import com.nordevex.aicamera.mui.dialog.ShareDialog;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.SkincareInfo;
import com.nordevex.aicamera.utils.ActivityUtils;
import com.nordevex.aicamera.utils.CustomHorizontalProgresWithNum;
import com.nordevex.aicamera.utils.FileImageUtils;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.TimeUtils;
import com.moos.library.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PublicInterfaceView so the presenter reports back through onPublicInterfaceSuccess
 * and onPublicInterfaceError, both keyed here by request code 1034.
 */
public class NursingReportActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.img_share_info)
    ImageView imgShareInfo;
    @BindView(R.id.nursing_report)
    FrameLayout nursingReport;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.item_time_size)
    TextView itemTimeSize;
    @BindView(R.id.tv_ms)
    TextView tvMs;
    @BindView(R.id.tv_progressText1)
    TextView tvProgressText1;
    @BindView(R.id.tv_progressText2)
    TextView tvProgressText2;
    @BindView(R.id.tv_progressText3)
    TextView tvProgressText3;
    @BindView(R.id.tv_progressText4)
    TextView tvProgressText4;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.web_layout)
    FrameLayout webLayout;
    @BindView(R.id.chart_text1)
    LinearLayout chartText1;
    @BindView(R.id.chart_text2)
    LinearLayout chartText2;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.ll_fenxian)
    LinearLayout llFenxian;
    @BindView(R.id.rl_fenxian_con)
    RelativeLayout rlFenxianCon;
    @BindView(R.id.share_time)
    TextView shareTime;
    /**
     * Created in initData with this activity as both the context and the view callback.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * Null until the first successful response; onRightClick checks it before calling initShare.
     */
    private SkincareInfo skincareInfo;
    private String skincareInfoString;
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.horizontalProgress1)
    CustomHorizontalProgresWithNum horizontalProgress1;
    @BindView(R.id.horizontalProgress2)
    CustomHorizontalProgresWithNum horizontalProgress2;
    @BindView(R.id.horizontalProgress3)
    CustomHorizontalProgresWithNum horizontalProgress3;
    @BindView(R.id.horizontalProgress4)
    CustomHorizontalProgresWithNum horizontalProgress4;
    @BindView(R.id.chart_line_port)
    LinearLayout chartLinePort;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.fl_nursing_report)
    RelativeLayout flNursingReport;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Snapshot of the report taken in initShare and shown in imgShareInfo.
     */
    private Bitmap flNursingReportBitmap;
    private String skincareRecordNo;
    private CountDownTimerSupport mTimer1;
    private CountDownTimerSupport mTimer2;
    private CountDownTimerSupport mTimer3;
    private CountDownTimerSupport mTimer4;
    /**
     * One counter per bar, raised by 1 on each timer tick; a timer replaced by setProgressN does
     * not reset it, so a second run continues from the earlier value.
     */
    private int progress1 = 0;
    private int progress2 = 0;
    private int progress3 = 0;
    private int progress4 = 0;
    /**
     * Stays false until the request fails or the 3-second step in setLoadWebview runs. While
     * false, the back button and the left and right title buttons do nothing, and key events go to
     * the superclass.
     */
    private boolean finishLoading = false;
    String flagurl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nursing_report;
    }

    @Override
    protected void initView() {
        // Light status-bar text over the report header.
        getStatusBarConfig().statusBarDarkFont(false).init();
        // Configured before any data arrives, so setLoadWebview can load the chart page straight
        // away.
        setWebview();
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Leaving is blocked until loading has finished.
                if (finishLoading) {
                    finish();
                }
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                if (finishLoading) {
                    // If the 3-second step skipped initShare because the activity was in the
                    // background, the first tap builds the snapshot here. api is non-null once
                    // initShare has run, so later taps go straight to toShare.
                    if (api == null && skincareInfo != null) {
                        initShare();
                    }
                    if (api != null) {
                        toShare();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        skincareRecordNo = getIntent().getStringExtra("skincareRecordNo");
        presenetr = new PublicInterfaceePresenetr(this, this);
        // Code 1034 ties this request to the parameters built in setPublicInterfaceData and to the
        // success branch below.
        presenetr.getPostRequest(this, ServerUrl.queryBySkincareRecordNo, 1034);
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> param = new HashMap<String, Object>();
        // Only code 1034 is known; any other code gets null instead of a map.
        switch (requestCode) {
            case 1034:
                param.put("userId", userBean().getUserId());
                param.put("skincareRecordNo", skincareRecordNo);
                break;
            default:
                return null;
        }
        return param;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int status, int requestCode) {
        if (requestCode == 1034) {
            // setReportInfo assumes the parsed object is non-null and that both trend lists are
            // present.
            skincareInfo = GsonUtils.getPerson(data, SkincareInfo.class);
            setReportInfo();
        }
    }

    @Override
    public void onPublicInterfaceError(String message, int err_code) {
        // On failure the loading state is completed and finishLoading is set so the user can
        // leave. skincareInfo stays null, so the share button cannot build a snapshot.
        showComplete();
        finishLoading = true;
    }

    private void setReportInfo() {
        tvTime.setText(skincareInfo.getReverseHours() + "小时");
        String day = TimeUtils.dataToDay(skincareInfo.getSkincareBeginTime());
        tvDate.setText(day);
        String time = TimeUtils.dataToTime(skincareInfo.getSkincareBeginTime());
        itemTime.setText(time);
        // Minutes come from seconds with at most one decimal: 95 s gives 1.583…, shown as "1.6".
        // The separator follows the default locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        itemTimeSize.setText(numberFormat.format((float) (skincareInfo.getSkincareSeconds()) / 60f));
        tvMs.setText(skincareInfo.getSkincareTemplate());
        List<Integer> progressList = new ArrayList<>();
        progressList.add(skincareInfo.getWrinkleImprove());
        progressList.add(skincareInfo.getCollagenImprove());
        progressList.add(skincareInfo.getPoreImprove());
        progressList.add(skincareInfo.getSkinImprove());

        // Finds the largest of the four improvements, capped at 100. Because of ">=", an equal
        // value still passes through the cap check.
        int max = 0;
        for (int i = 0; i < progressList.size(); i++) {
            if (progressList.get(i) >= max) {
                max = progressList.get(i);
                if (max > 100) {
                    max = 100;
                }
            }
        }
        // If no improvement is above 0, the bars and their percent labels are left untouched.
        if (max > 0) {
            // The integer scale makes the largest bar animate for about 2600 ms. Each timer runs
            // value*aha ms with an aha ms interval, so it gives about "value" ticks of +1.
            // Example: values 40, 20, 10 and 5 give aha 65; bar 1 runs 2600 ms in about 40 ticks
            // and bar 4 runs 325 ms in about 5. With the cap, max 100 gives aha 26, so a value of
            // 150 runs 3900 ms.
            int aha = 2600 / max;
            setProgress1(skincareInfo.getWrinkleImprove() * aha, Math.round(aha));
            setProgress2(skincareInfo.getCollagenImprove() * aha, Math.round(aha));
            setProgress3(skincareInfo.getPoreImprove() * aha, Math.round(aha));
            setProgress4(skincareInfo.getSkinImprove() * aha, Math.round(aha));
            tvProgressText1.setText(skincareInfo.getWrinkleImprove() + "%");
            tvProgressText2.setText(skincareInfo.getCollagenImprove() + "%");
            tvProgressText3.setText(skincareInfo.getPoreImprove() + "%");
            tvProgressText4.setText(skincareInfo.getSkinImprove() + "%");
        }
        tvText.setText(skincareInfo.getText());


        // Only the Y of each point is kept; its list index serves as the X position.
        List<PointBean> reverseTrend = skincareInfo.getReverseTrend();
        List<PointBean> natureTrend = skincareInfo.getNatureTrend();
        List<Float> reverseList = new ArrayList<>();
        for (int i = 0; i < reverseTrend.size(); i++) {
            reverseList.add(reverseTrend.get(i).getY());
        }
        List<Float> natureList = new ArrayList<>();
        for (int i = 0; i < natureTrend.size(); i++) {
            natureList.add(natureTrend.get(i).getY());
        }
        // setLoadWebview reads indexes 24 and 80, so each trend needs at least 81 points.
        // natureTrend must also be at least as long as reverseTrend.
        setLoadWebview(reverseList, natureList);

        startLottie();
    }

    /**
     * Plays the assets animation once, without looping, at normal speed, after the report content
     * has been filled in.
     */
    private void startLottie() {
        lottieView.setAnimation("data.json");//动画json在assets下
        lottieView.setSpeed(1.0f);
        lottieView.loop(false);
        lottieView.playAnimation();
    }

    /**
     * Latest render of the share layout; setShareSendWX recycles it after building the WeChat
     * thumbnail.
     */
    private Bitmap shareBitmap;

    //延迟获取图片
    private void initShare() {
        // flNursingReport is captured first. If its drawing cache can't be built, the whole
        // nursingReport frame is captured instead; both branches then set up the same share
        // handlers.
        flNursingReportBitmap = convertViewToBitmap(flNursingReport);
        if (flNursingReportBitmap != null) {
            Glide.with(this).asBitmap().load(flNursingReportBitmap).into(imgShareInfo);
            // From here api is non-null, which onRightClick uses to go straight to toShare.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
            shareTime.setText(TimeUtils.dataToTimeM(skincareInfo.getSkincareBeginTime()));
        } else {
            flNursingReportBitmap = convertViewToBitmap(nursingReport);
            Glide.with(this).asBitmap().load(flNursingReportBitmap).into(imgShareInfo);
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            shareHandler = new WbShareHandler(this);
            shareHandler.registerApp();
            shareTime.setText(TimeUtils.dataToTimeM(skincareInfo.getSkincareBeginTime()));
        }
    }

    private void toShare() {
        // The share layout is made visible so rlFenxianCon has content to draw; the dismiss
        // listener hides it again.
        llFenxian.setVisibility(View.VISIBLE);
        BaseDialog baseDialog = new ShareDialog.Builder(NursingReportActivity.this)
                .setOnClickShareListener(new OnClickShareListener() {
                    @Override
                    public void setOnClickShareWX() {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.show("您还未安装微信客户端");
                        } else {
                            // setShareSendWX reads mTargetScene, so the scene must be chosen
                            // before the call.
                            mTargetScene = SendMessageToWX.Req.WXSceneSession;
                            // Rendered afresh on each tap so the current share layout is captured.
                            shareBitmap = convertViewToBitmap(rlFenxianCon);
                            setShareSendWX(shareBitmap);
                        }
                    }

                    @Override
                    public void setOnClickShareFRIEND() {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.show("您还未安装微信客户端");
                        } else {
                            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                            shareBitmap = convertViewToBitmap(rlFenxianCon);
                            setShareSendWX(shareBitmap);
                        }
                    }

                    // Despite its name, this callback checks for the Weibo client and shares the
                    // image to Weibo.
                    @Override
                    public void setOnClickShareQQ() {
                        if (!LoginActivity.isInstalled(NursingReportActivity.this, "com.sina.weibo")) {
                            ToastUtils.show("您还未安装微博客户端");
                        } else {
                            shareBitmap = convertViewToBitmap(rlFenxianCon);
                            // Sends the image only, with no text object.
                            sendMultiMessage(false, true, shareBitmap);
                        }
                    }

                    @Override
                    public void setOnClickShareQQKJ() {
                        shareBitmap = convertViewToBitmap(rlFenxianCon);
                        // The save option writes the render to a file through FileImageUtils and
                        // needs no installed client.
                        FileImageUtils.saveBitmap2file(shareBitmap, NursingReportActivity.this);
                    }
                }).show();
        baseDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                llFenxian.setVisibility(View.GONE);
            }
        });
        // No dimming, so the report stays visible behind the dialog.
        baseDialog.setBackgroundDimAmount(0);
    }

    /**
     * Defaults to a chat session; each WeChat option overwrites it before sending.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Null until initShare creates and registers it.
     */
    private IWXAPI api;

    /**
     * Builds a WeChat image message with the full bitmap as media and a 150×150 PNG thumbnail as
     * thumbData.
     */
    private void setShareSendWX(Bitmap bm) {
        WXImageObject imgObj = new WXImageObject(bm);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled before bm is recycled; bmpToByteArray then recycles the
        // thumbnail itself.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, 150, 150, true);
        bm.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true); // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "img" plus the current millis, so each send gets a transaction id that is distinct to
        // the millisecond.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    /**
     * Compresses to PNG in memory, where the quality value 100 has no effect because PNG is
     * lossless. Recycling after compress is harmless because the bytes are already in the stream.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; any exception is only printed.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private String buildTransaction(final String type) {
        // With a null type, the id is just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Created and registered in initShare; sendMultiMessage needs it to be set.
     */
    WbShareHandler shareHandler;

    /**
     * Assembles a Weibo message with an optional text part and image part, then hands it to
     * shareHandler.
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this, bitmap);
        }
        shareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = "这里是分享的内容";
        return textObject;
    }

    private ImageObject getImageObj(Context context, Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }


    /**
     * Stops and drops any earlier timer for bar 1, then starts one lasting max ms that ticks every
     * time ms.
     */
    private void setProgress1(long max, long time) {
        if (mTimer1 != null) {
            mTimer1.stop();
            mTimer1 = null;
        }
        mTimer1 = new CountDownTimerSupport(max, time);
        mTimer1.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks are skipped while the bound view is null.
                if (horizontalProgress1 != null) {
                    progress1 = progress1 + 1;
                    horizontalProgress1.setProgress(progress1);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer1.start();
    }

    /**
     * Same scheme as setProgress1, for bar 2 and progress2.
     */
    private void setProgress2(long max, long time) {
        if (mTimer2 != null) {
            mTimer2.stop();
            mTimer2 = null;
        }
        mTimer2 = new CountDownTimerSupport(max, time);
        mTimer2.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (horizontalProgress2 != null) {
                    progress2 = progress2 + 1;
                    horizontalProgress2.setProgress(progress2);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer2.start();
    }

    /**
     * Same scheme as setProgress1, for bar 3 and progress3.
     */
    private void setProgress3(long max, long time) {
        if (mTimer3 != null) {
            mTimer3.stop();
            mTimer3 = null;
        }
        mTimer3 = new CountDownTimerSupport(max, time);
        mTimer3.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (horizontalProgress3 != null) {
                    progress3 = progress3 + 1;
                    horizontalProgress3.setProgress(progress3);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer3.start();
    }

    /**
     * Same scheme as setProgress1, for bar 4 and progress4.
     */
    private void setProgress4(long max, long time) {
        if (mTimer4 != null) {
            mTimer4.stop();
            mTimer4 = null;
        }
        mTimer4 = new CountDownTimerSupport(max, time);
        mTimer4.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (horizontalProgress4 != null) {
                    progress4 = progress4 + 1;
                    horizontalProgress4.setProgress(progress4);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        mTimer4.start();
    }


    //view生成bitmap
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            view.clearFocus();
            view.setPressed(false);
            // The caching flag and background color are saved so they can be restored after the
            // capture.
            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);
            int color = view.getDrawingCacheBackgroundColor();
            // Forces a transparent cache background; if a colored one had been set, the old cache
            // is dropped so the rebuild uses the new background.
            view.setDrawingCacheBackgroundColor(0);
            if (color != 0) {
                view.destroyDrawingCache();
            }
            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            // The cache can be null, for example for a view of zero size; initShare then falls
            // back to another view.
            if (cacheBitmap == null) {
                return null;
            }
            // The mutable ARGB_8888 copy stays valid after destroyDrawingCache frees the cache
            // below.
            bitmap = Bitmap.createBitmap(cacheBitmap).copy(Bitmap.Config.ARGB_8888, true);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return bitmap;
    }

    /**
     * Configures the WebView for the local chart page and installs the client classes below.
     */
    private void setWebview() {
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(true);//开启调试模式
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);//启用地理定位
        webSettings.setSavePassword(true);
        // Needed for the chart page and for the refreshData and browserRedirect calls made from
        // this activity.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    private void setLoadWebview(List<Float> reverseList, List<Float> natureList) {
        // The container maps 110 X steps across its width and 100 Y units up its height. Example:
        // 330×200 px gives wbi 3 and hbi 2, so reverse[24] = 50 makes chartLinePort 75 px + 3 dp
        // wide and 100 px + 3 dp tall from the bottom. Before the first layout pass both
        // measurements are 0, and only the dp offsets remain.
        float height = webLayout.getMeasuredHeight();
        float width = webLayout.getMeasuredWidth();
        float hbi = (height) / 100;
        float wbi = (width) / 110;
        FrameLayout.LayoutParams tempParams1 = new FrameLayout.LayoutParams(Math.round(25 * wbi) + Utils.dp2px(this, 3), Math.round(reverseList.get(24) * hbi) + Utils.dp2px(this, 3), Gravity.BOTTOM);
        chartLinePort.setLayoutParams(tempParams1);


        // Places the two labels at X index 80. If the curves there differ by more than 10, both
        // labels sit 7 dp above their points; otherwise the reverse label is raised 14 dp to keep
        // it off the other label.
        if (Math.abs(reverseList.get(80) - natureList.get(80)) > 10) {
            FrameLayout.LayoutParams tempParams10 = new FrameLayout.LayoutParams(Math.round(80 * wbi) + Utils.dp2px(this, 31), Math.round(reverseList.get(80) * hbi) + Utils.dp2px(this, 7), Gravity.BOTTOM);
            chartText1.setLayoutParams(tempParams10);
            FrameLayout.LayoutParams tempParams101 = new FrameLayout.LayoutParams(Math.round(80 * wbi) + Utils.dp2px(this, 45), Math.round(natureList.get(80) * hbi) + Utils.dp2px(this, 7), Gravity.BOTTOM);
            chartText2.setLayoutParams(tempParams101);
        } else {
            FrameLayout.LayoutParams tempParams10 = new FrameLayout.LayoutParams(Math.round(80 * wbi) + Utils.dp2px(this, 31), Math.round(reverseList.get(80) * hbi) + Utils.dp2px(this, 14), Gravity.BOTTOM);
            chartText1.setLayoutParams(tempParams10);
            FrameLayout.LayoutParams tempParams101 = new FrameLayout.LayoutParams(Math.round(80 * wbi) + Utils.dp2px(this, 45), Math.round(natureList.get(80) * hbi) + Utils.dp2px(this, 7), Gravity.BOTTOM);
            chartText2.setLayoutParams(tempParams101);
        }

        if (mWebView == null) {
            L.e("加载空");
            return;
        }
        // Builds comma-separated strings and trims the trailing comma, e.g. [1.0, 2.5] becomes
        // "1.0,2.5". The loop runs over reverseList and indexes natureList with the same index.
        String reverse = "";
        String nature = "";
        for (int i = 0; i < reverseList.size(); i++) {
            reverse = reverse + String.valueOf(reverseList.get(i)) + ",";
            nature = nature + String.valueOf(natureList.get(i)) + ",";
        }
        reverse = reverse.substring(0, reverse.length() - 1);
        nature = nature.substring(0, nature.length() - 1);
        if (TextUtils.isEmpty(reverse)) {
            return;
        }
        // The bridge object is exposed to the page scripts under the name "echarttBean".
        EchartBean3 obj = new EchartBean3(reverse, nature, getActivity());// 供 js 调用的接口对象
        mWebView.addJavascriptInterface(obj, "echarttBean");

        // Clears the X5 cache so the page scripts are read again from assets.
        com.tencent.smtt.sdk.QbSdk.clearAllWebViewCache(getActivity(), true);// 清除缓存的js

        String url = "file:///android_asset/htmlnlqx.html";
        L.e("加载flagurl != url");
        mWebView.loadUrl(url);

        String finalReverse = reverse;
        String finalNature = nature;
        // 900 ms after loadUrl, refreshData is called with nature first and reverse second, each
        // in single quotes. The timing is not tied to onPageFinished, so the page must have
        // defined the function by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.evaluateJavascript("javascript:refreshData('" + finalNature + "','" + finalReverse + "')", null);
                }
            }
        }, 900);
        // At 3000 ms the loading overlay is hidden and leaving and sharing are allowed. The share
        // snapshot is built only if this activity is in the foreground; otherwise the right title
        // button builds it later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llLoading != null) {
                    llLoading.setVisibility(View.GONE);
                }
                finishLoading = true;
                if (ActivityUtils.isForeground(NursingReportActivity.this, "com.nordevex.aicamera.sgj.activity.NursingReportActivity")) {
                    initShare();
                }
            }
        }, 3000);
    }


    /**
     * Keeps all navigation inside this WebView and runs a page function after each load.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
        }

        // Android 6 的的错误回调
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame errors are forwarded, and the older overload they reach does
            // nothing.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(),
                        error.getDescription().toString(),
                        request.getUrl().toString());
            }
        }

        /**
         * webView使用错误回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After every finished page, browserRedirect is run in the page; for SDK levels below
            // 18 a javascript: URL is loaded instead of evaluateJavascript.
            java.lang.String link = "javascript:browserRedirect()";
            if(android.os.Build.VERSION.SDK_INT < 18){
                mWebView.loadUrl(link);
            } else {
                mWebView.evaluateJavascript(link, null);
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based variant reduces the request to its URL string and reuses the
            // string overload.
            return shouldOverrideUrlLoading(view, request.getUrl()
                    .toString());
        }

        /**
         * Always returns true, so the WebView never navigates on its own. http and https URLs are
         * loaded again in this same view, and every other scheme is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url)
                    .getScheme();

            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }

            if ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(url);
            }
            return true;
        }
    }


    /**
     * Progress updates are received but not shown.
     */
    private class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView webView, int i) {
        }

    }

    /**
     * Once loading is done, any key closes the screen and returns false; before that, keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (finishLoading) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back is ignored until loading is done.
     */
    @Override
    public void onBackPressed() {
        if (finishLoading) {
            finish();
        }
    }
}
