/*
 * Fragment that shows a report list grouped by year and a score line chart drawn by a bundled HTML
 * page in the WebView. Both are fetched through PublicInterfaceePresenetr. Each call uses a
 * request code (1009, 1010, 1011, 1012). setPublicInterfaceData builds the parameters for a code,
 * and onPublicInterfaceSuccess and onPublicInterfaceError handle replies by the same codes. Each
 * resume triggers a pull-to-refresh that resets page to 1 and requests the chart (1012) and the
 * first list page (1010); load-more requests later pages. The selected tab sets detectType and the
 * rizhou toggle sets op, and both feed the chart request. Tapping a row fetches that report
 * (1011), saves its image and opens JiancexiangqingActivity; a confirmed long press posts 1009 and
 * then refreshes.
 */
package com.nordevex.aicamera.mui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
import com.nordevex.aicamera.mui.adapter.TuibianchengzhangAdapter;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.mui.dialog.WenHaoDialogLS;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.L;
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

public final class TbchengzhangFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView,OnTabSelectListener {
    /**
     * HTML head prefix that sets a viewport and stretches img and table elements to full width; it
     * leaves the html and head elements open, so text appended after it becomes part of the
     * document.
     */
    public static final String html_adaption = "<html><head><meta charset=\"utf-8\"><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width*0.9,initial-scale=1.0,maximum-scale=1.0,user-scalable=false\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" /><meta name=\"black\" name=\"apple-mobile-web-app-status-bar-style\" /><style>img{width:100%;}</style><style>table{width:100%;}</style><title>webview</title>";

    public static TbchengzhangFragment newInstance() {
        return new TbchengzhangFragment();
    }
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tab_layout1)
    CommonTabLayout tabLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.horiz_scroll)
     HorizontalScrollView horizScroll;

    @BindView(R.id.rizhou)
    ImageView rizhou;

    @BindView(R.id.ll_html2_tag)
    LinearLayout llHtml2Tag;
    @BindView(R.id.iv_cyc)
    ImageView ivCyc;
    @BindView(R.id.ls_null)
    LinearLayout lsNull;
    @BindView(R.id.ls_scl)
    LinearLayout lsScl;
    /**
     * Created lazily in onResume or initData; every request in this fragment is posted through it
     * with a request code.
     */
    private PublicInterfaceePresenetr presenetr;
    private TuibianchengzhangAdapter adapter;
    private UserDataBean.UserDTO userBean;
    /**
     * Report number of the row last tapped or long-pressed; sent as reportNo by codes 1009 and
     * 1011, so it has to be set before either is posted.
     */
    private String itemid="";
    /**
     * Backing data of the adapter, rebuilt by formatReportList after each page; row click handlers
     * index into it by adapter position.
     */
    private List<GetUserReportListBean.RecordsDTO> recordsList = new ArrayList();
    /**
     * Records of the most recent 1010 reply only, as opposed to the accumulated recordsList.
     */
    private List<GetUserReportListBean.RecordsDTO> list = new ArrayList();

    /**
     * File URI of the last report image saved by bitmap2uri; jcSuccess attaches it as intent data,
     * and it is null when saving failed.
     */
    private Uri uri;
    /**
     * Progress dialog for a 1011 request and its image load; closed by resetItemLoading, jcSuccess
     * or the 1011 error branch.
     */
    private BaseDialog waitDialog;
    @BindView(R.id.tv_sclect_txt)
    TextView tvSclectTxt;
    @BindView(R.id.iv_sclect_img)
    ImageView ivSclectImg;

    /**
     * Tab titles in display order; a tab position indexes this array, and
     * StringFormat.setTypeDetect turns the selected title into detectType.
     */
    private final String[] mTitles = {"\u7efc\u5408\u5f97\u5206", "\u6bdb\u5b54", "\u9ed1\u5934", "\u8272\u6c89",
            "\u76b1\u7eb9", "\u9ed1\u773c\u5708"};
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final List<String> listdata = new ArrayList<>();
    private final List<String> listtime = new ArrayList<>();
    /**
     * Order that jcSuccess uses to filter and sort the report entries it passes on as reportList.
     */
    private final String[] tit = {"\u7efc\u5408", "\u80a4\u8272", "\u80a4\u8d28", "\u6bdb\u5b54", "\u9ed1\u5934",
            "\u75d8\u75d8", "\u8272\u6c89", "\u76b1\u7eb9", "\u9ed1\u773c\u5708"};
    /**
     * Detect-type keys; the first one equals the initial value of detectType.
     */
    private final String[] tit2 = {"appearance", "color", "skin_type", "pore", "blackhead", "pockmark", "spot",
            "wrinkle", "dark_circle"};
    private final String[] tit3 = {"\u7c97\u7cd9\u5ea6", "\u654f\u611f\u5ea6", "\u75d8\u75d8", "\u8272\u6c89",
            "\u9ed1\u773c\u5708", "\u76b1\u7eb9", "\u9ed1\u5934", "\u6bdb\u5b54"};

    @Override
    public void onResume() {
        super.onResume();
        // Only creates the presenter if initData has not done so, then pulls to refresh so every
        // resume reloads the chart and the first list page.
        if (presenetr==null) presenetr = new PublicInterfaceePresenetr(this, getActivity());
        smartRefresh.autoRefresh();
    }
    /**
     * Sets up the WebView, the list with its tap and long-press handlers, and the tab strip;
     * tvSclectTxt starts with the first title to match tab 0.
     */
    @Override
   protected void initView() {
        setWebview();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
         adapter=new TuibianchengzhangAdapter(getActivity());
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // loadingSuccess works as a single-request guard: further taps are ignored until
                // resetItemLoading, the 1011 error branch or the delayed reset in jcSuccess sets
                // it back to true.
                if (loadingSuccess){
                    loadingSuccess = false;
                    // The position indexes recordsList, the same list last handed to the adapter
                    // by setNewData, so it matches the tapped row.
                    itemid=recordsList.get(position).getReportNo();
                    presenetr.getPostRequest(getActivity(), ServerUrl.getReportInfoById,1011);
                    waitDialog = new WaitDialog.Builder(getActivity()).setMessage("加载中...").create();
                    waitDialog.show();
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored right away, but the report number is only sent if the dialog is
                // confirmed; the 1009 success branch then triggers a refresh.
                itemid=recordsList.get(position).getReportNo();
                new MessageDialog.Builder(getActivity())
                        .setTitle("")
                        .setMessage("是否删除这条报告？")
                        .setConfirm("是")
                        .setCancel("否")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The loading state shown here is cleared by showComplete in the
                                // 1009 success branch or in onPublicInterfaceError.
                                showLoading();
                                presenetr.getPostRequest(getActivity(),ServerUrl.deleteReportInfoById,1009);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();


                return true;
            }
        });
        // One tab entry per mTitles element, in the same order, so tab positions line up with
        // mTitles indexes.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tabLayout.setTabData(mTabEntities);
        if (mTabEntities!=null&&mTabEntities.size()>0){
            tvSclectTxt.setText(mTabEntities.get(0).getTabTitle());

        }

    }

    /**
     * Loads the stored user, whose userId every request map needs, then wires tab selection and
     * the refresh and load-more listeners.
     */
    @Override
    protected void initData() {
        // Parsed from the JSON saved under the userbean key; setPublicInterfaceData reads userId
        // from it for every request code.
        userBean = new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
        if (presenetr==null) presenetr = new PublicInterfaceePresenetr(this, getActivity());
        presenetr = new PublicInterfaceePresenetr(this, getActivity());
        tabLayout.setOnTabSelectListener(this);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(500) only ends the refresh animation after 500 ms; it does not
                // wait for the two replies.
                refreshLayout.finishRefresh(500);
                // Resetting page to 1 makes the 1010 reply replace recordsList instead of
                // appending to it.
                page=1;
                presenetr.getPostRequest(getActivity(),ServerUrl.getUserReportStaticsListByUserId,1012);
                presenetr.getPostRequest(getActivity(),ServerUrl.getUserReportList,1010);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after 500 ms either way; page is advanced before the post so
                // the parameters send the next page as current, e.g. 1 becomes 2.
                refreshLayout.finishLoadMore(500);
                page++;
                presenetr.getPostRequest(getActivity(),ServerUrl.getUserReportList,1010);
            }
        });
    }




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tbcz;
    }

    /**
     * Called once from initView; JavaScript is enabled because the chart pages are driven through
     * refreshData and browserRedirect.
     */
    private void setWebview(){
        mWebView.setVerticalScrollBarEnabled(false);//垂直不显示
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        WebView.setWebContentsDebuggingEnabled(true);
        com.tencent.smtt.sdk.WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);//告诉webview应用密码
        webSettings.setJavaScriptEnabled(true);//设置JS可用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDomStorageEnabled(true);//激活DOM存储API
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小

        mWebView.setWebViewClient(new MyWebViewClient());
    }
    /**
     * Loads one of two bundled chart pages and feeds it comma-joined series; detectType picks both
     * the page and whether llHtml2Tag is shown.
     */
    private void setLoadWebview(String echartsData,String echartsTime,String op,String testTime) {
        QbSdk.clearAllWebViewCache(getActivity(), true);

        //加载指定的url,并给这个url做一个标记
        String url="file:///android_asset/htmlzhdf2.html";
        // Only the appearance type uses htmlzhdf.html and hides llHtml2Tag at once; every other
        // type uses htmlzhdf2.html and shows llHtml2Tag 300 ms later.
        if ("appearance".equals(detectType)) {
            url = "file:///android_asset/htmlzhdf.html";
            if (llHtml2Tag != null) {
                llHtml2Tag.setVisibility(View.GONE);
            }
        } else {
            // The runnable checks llHtml2Tag for null because the bound view may already be gone
            // when it fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llHtml2Tag != null) {
                        llHtml2Tag.setVisibility(View.VISIBLE);
                    }
                }
            }, 300);
        }
        // These checks come after the llHtml2Tag step, so the tag visibility still changes when
        // the WebView is missing or there is no data.
        if (TbchengzhangFragment.this.mWebView==null){
            L.e("加载空");
            return;
        }
          if (TextUtils.isEmpty(echartsData)){
              return;
          }else {
              String[] s = echartsData.split(",");
              if (s.length<1){
                  L.e("加载split.length < 1");
              }else {
                  // EchartBean2 receives the same four strings and is exposed to page scripts as
                  // echarttBean; its HtmlClick callback toasts whatever text the page passes back.
                  EchartBean2 bean = new EchartBean2(getActivity(), echartsData,echartsTime,op,testTime);
                  //bean是js中要调用的方法的类
                  mWebView.addJavascriptInterface(bean, "echarttBean");
                  L.e("加载flagurl != url");
                  mWebView.loadUrl(url);//线性布局内部使用webview加载图表
                  // refreshData runs 500 ms after loadUrl so it targets the page just requested;
                  // each argument is wrapped in single quotes, e.g.
                  // refreshData('80,85','a,b','DAY','c,d').
                  new Handler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          if (mWebView!=null){
                              mWebView.evaluateJavascript("javascript:refreshData('" +echartsData+ "','"+echartsTime+ "','"+op+ "','"+testTime+ "')", null);
                          }
                      }
                  }, 500);
                  // Records which asset page was loaded last.
                  flagurl = "" + url;
                  bean.setHtmlClick(new EchartBean2.HtmlClick() {
                      @Override
                      public void onHtmlClick(String type) {
                          //显示html传来的内容
                          ToastUtils.show(type);
                      }
                  });
              }



          }

    }



    /**
     * iv_cyc goes through the static CamerActivity.camerActivity instance, so that activity must
     * already exist; iv_sclect_img opens WenHaoDialogLS; rizhou switches the chart interval.
     */
    @OnClick({R.id.iv_cyc, R.id.iv_sclect_img,R.id.rizhou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cyc:

                CamerActivity.camerActivity.onClicked();
                break;
            case R.id.iv_sclect_img:
                new WenHaoDialogLS.Builder(getActivity())
                        .show();
                break;
            case R.id.rizhou:
                // flag 1 goes with op DAY and the tb_ri icon, and flag 2 with WEEK and tb_zhou;
                // each press flips both and re-requests the chart for the current detectType.
                if (flag==1) {
                    flag=2;
                    rizhou.setImageResource(R.mipmap.tb_zhou);
                    op="WEEK";
                    presenetr.getPostRequest(getActivity(),ServerUrl.getUserReportStaticsListByUserId,1012);
                }
                else {
                    flag=1;
                    rizhou.setImageResource(R.mipmap.tb_ri);
                    op="DAY";
                    presenetr.getPostRequest(getActivity(),ServerUrl.getUserReportStaticsListByUserId,1012);
                }

                break;
        }
    }

    /**
     * Builds the parameters for each request code from the fragment's current fields; ids and
     * types are sent as strings, while current and size stay numbers. Unknown codes return null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
    HashMap<String,Object> map  = new HashMap<>();
    switch (requestCode){
        case 1009:
            map.put("userId",""+userBean.getUserId());
            map.put("reportNo",""+itemid);
            break;
        // Page size is fixed at 10, and current is the 1-based counter kept by the refresh and
        // load-more listeners.
        case 1010:
            map.put("userId",""+userBean.getUserId());
            map.put("current",page);
            map.put("size",10);
            break;
        case 1011:
            map.put("userId",""+userBean.getUserId());
            map.put("reportNo",""+itemid);
            break;
        // The chart request combines the interval toggle (op) with the selected tab (detectType).
        case 1012:
            map.put("userId",""+userBean.getUserId());
            map.put("intervalType",""+op);
            map.put("detectType",""+detectType);
            break;
        default:
            return null;
    }
    return map;
    }

    /**
     * Handles replies by request code; API level N is required because the 1010 branch calls
     * formatReportList, which uses streams.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
        public void onPublicInterfaceSuccess(String response, int flag,int requestCode) {
        switch (requestCode){
            // After 1009 succeeds, autoRefresh reloads page 1 of the list and the chart.
            case 1009:
                showComplete();
                smartRefresh.autoRefresh();
                break;
            case 1010:
                showComplete();
               GetUserReportListBean bean= GsonUtils.getPerson(response,GetUserReportListBean.class);
                // showInfo gets false when the reply does not parse or has no records list.
                // Otherwise it gets true if the page has records or is not page 1, so only an
                // empty first page reports false.
                if (bean!=null){
                    list=bean.getRecords();
                    if (list==null){
                        CamerRecordActivity.camerRecordActivity.showInfo(false,1);
                    }else {
                        CamerRecordActivity.camerRecordActivity.showInfo(list.size()>0||page!=1?true : false,1);
                    }
                } else {
                    CamerRecordActivity.camerRecordActivity.showInfo(false,1);
                }
                // A non-empty page is merged, replacing the list on page 1 and appending on later
                // pages. formatReportList then regroups it, and the new list replaces recordsList
                // before going to the adapter.
                if (list!=null&&list.size()>0){
                    if (page<=1){
                        recordsList.clear();
                        recordsList.addAll(list);
                        recordsList = formatReportList(recordsList);
                    }else {
                        recordsList.addAll(list);
                        recordsList = formatReportList(recordsList);
                    }
                    adapter.setNewData(recordsList);
                }else {
                    if (page<=1){
                        recordsList.clear();
                        adapter.setNewData(recordsList);
                    }
                    if (smartRefresh!=null) smartRefresh.finishLoadMoreWithNoMoreData();
                }
                break;
            case 1011:
                // A reply that does not parse clears the busy state at once, since no image load
                // or activity start will follow to do it.
                UserAnalysisByUserImageBean userImageBean = GsonUtils.getPerson(response, UserAnalysisByUserImageBean.class);
                if (userImageBean == null) {
                    resetItemLoading();
                    break;
                }
                // The image is fetched as a Bitmap from ServerUrl.HTTP_RESOURCE plus the relative
                // path. The detail screen opens only after the bitmap is written to the cache dir,
                // and a failed load restores the tap guard.
                Glide.with(getActivity()).asBitmap().load(ServerUrl.HTTP_RESOURCE + userImageBean.getCustomerImage()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        uri = bitmap2uri(getActivity(), resource);
                        jcSuccess(userImageBean);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        resetItemLoading();
                    }
                });
                break;
            case 1012:
                // Each chart point adds to three parallel strings: score, interval begin and time.
                // For example, scores 80 and 85 build "80,85," and substring drops the trailing
                // comma. An empty or missing list leaves the WebView unchanged.
                showComplete();
                LineChartBean bean12=GsonUtils.getPerson(response,LineChartBean.class);
                if (bean12!=null){
                    List<LineChartBean.LineChartListDTO> list=bean12.getLineChartList();
                    bean12.getLevelScale();
                    if (list!=null&&list.size()>0) {
                        String data="";
                        String time="";
                        String testY="";
                        for (int i = 0; i < list.size(); i++) {
                            data=data+list.get(i).getScore()+",";
                            time=time+list.get(i).getIntervalBegin()+",";
                            testY=testY+list.get(i).getTime()+",";
                        }
                       setLoadWebview(data.substring(0,data.length()-1),time.substring(0,time.length()-1),""+op,testY.substring(0,testY.length()-1));
                    }

                }
                break;
        }
    }

    /**
     * Groups records by test year, keeping the years in first-seen order and the records' relative
     * order inside each year. For example, years A, B, A on records r0, r1, r2 give r0, r2, r1,
     * and r0 and r1 get year titles.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private List<GetUserReportListBean.RecordsDTO> formatReportList(List<GetUserReportListBean.RecordsDTO> data) {
        List<GetUserReportListBean.RecordsDTO> list =new ArrayList();
        List<String> testYear=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            testYear.add(data.get(i).getTestYear());
        }
        List<String> collect = testYear.stream().distinct().collect(Collectors.toList());
        if (testYear != null && testYear.size() > 1) {
            collect = testYear.stream().distinct().collect(Collectors.toList());
        }
        List<List<GetUserReportListBean.RecordsDTO>> list1 =new ArrayList<>();
        for (int i = 0; i < collect.size(); i++) {
            List<GetUserReportListBean.RecordsDTO> listB =new ArrayList<>();

            for (int j = 0; j < data.size(); j++) {
                if (collect.get(i).equals(data.get(j).getTestYear())){
                    listB.add(data.get(j));
                }

            }
            if (listB.size()>0){
                // setTitle changes the shared record object itself, so the title stays on that
                // record across later calls.
                listB.get(0).setTitle("历史报告 "+listB.get(0).getTestYear());
                list.addAll(listB);
            }


        }


        return list;
    }

    /**
     * Re-enables row taps and closes the wait dialog when a 1011 request ends without opening the
     * detail screen.
     */
    private void resetItemLoading() {
        loadingSuccess = true;
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a new file in the external cache dir, named by
     * the current time in milliseconds, and returns its file URI. Any exception yields null, and
     * the stream is closed in finally even if compress throws.
     */
    private Uri bitmap2uri(Context context, Bitmap bitmap) {
        //以当前系统时间命名
        File file = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Builds the detail intent from a 1011 reply. The drawText of a region entry (the last one if
     * several) is copied onto each kept entry. Entries are kept when their
     * StringFormat.setDetectType value is in tit, ordered by tit; unmatched entries appear only in
     * the full list extra.
     */
    public void jcSuccess(UserAnalysisByUserImageBean userImageBean) {
        List<UserAnalysisByUserImageBean.ReportListDTO> reportList = userImageBean.getReportList();
        List<UserAnalysisByUserImageBean.ReportListDTO> reportList1=new ArrayList<>();
        String region="";
        for (int i = 0; i < reportList.size(); i++) {
            if ("region".equals(reportList.get(i).getDetectType())){
                region=reportList.get(i).getDrawText();
            }
        }
        for (int i = 0; i < tit.length; i++) {
            for (int j = 0; j < reportList.size(); j++) {
                if (tit[i].equals(StringFormat.setDetectType(reportList.get(j).getDetectType()))) {
                    reportList.get(j).setRegion(region);
                    reportList1.add(reportList.get(j));
                }
            }

        }
        if (reportList!=null&&reportList.size()>=0) {
            Intent intent = new Intent(getActivity(), JiancexiangqingActivity.class);
            intent.putExtra("reportList", (Serializable) reportList1);
            intent.putExtra("customerImage",userImageBean.getCustomerImage());
            intent.putExtra("count",userImageBean.getMonthCount());
            intent.putExtra("testtime",userImageBean.getTestTime());
            intent.putExtra("sex",userImageBean.getSex());
            intent.putExtra("list",(Serializable)reportList);
            intent.putExtra("userImageBean",userImageBean);
            intent.setData(uri);
           startActivity(intent);
            // The wait dialog closes at once, but taps stay blocked for another 1500 ms after the
            // activity starts.
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingSuccess=true;
                }
            },1500);
        }
    }


    /**
     * showComplete runs for every failing code, but only 1011 gets extra cleanup, restoring the
     * tap guard and closing the wait dialog.
     */
    @Override
    public void onPublicInterfaceError(String error, int requestCode) {
        showComplete();
        switch (requestCode){
            case 1011:
                //加载状态 true 是 加载成功 false是加载中
                loadingSuccess = true;
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Current chart type, initially appearance and updated by onTabSelect; it is sent with 1012
     * and picks the HTML page in setLoadWebview.
     */
    private String detectType="appearance";
    /**
     * Interval type sent with 1012 and passed on to the chart page; rizhou toggles it between DAY
     * and WEEK.
     */
    private String op="DAY";
    /**
     * State of the rizhou toggle, 1 for DAY and 2 for WEEK; separate from the flag parameter of
     * onPublicInterfaceSuccess.
     */
    private int flag=1;
    /**
     * Switches the chart type and re-requests 1012. From position 3 on, the strip scrolls to
     * (position-2)*270 px, e.g. 3 gives 270 and 5 gives 810; earlier tabs scroll back to 0.
     */
    @Override
    public void onTabSelect(int position) {
        tabLayout.setCurrentTab(position);
        detectType= StringFormat.setTypeDetect(mTabEntities.get(position).getTabTitle());
        presenetr.getPostRequest(getActivity(),ServerUrl.getUserReportStaticsListByUserId,1012);
        tvSclectTxt.setText(mTabEntities.get(position).getTabTitle());

        if (position>=3){
            horizScroll.smoothScrollTo((position-2)*270,0);
        }else {
            horizScroll.smoothScrollTo(0,0);
        }


    }

    @Override
    public void onTabReselect(int position) {

    }

    @OnClick(R.id.rizhou)
    public void onViewClicked() {
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QbSdk.clearAllWebViewCache(getActivity(), true);
    }

  /**
   * True when a row tap may start a 1011 request; a tap sets it false, and each handled end of
   * that request sets it back.
   */
  private boolean loadingSuccess = true;
    /**
     * 1-based list page; refresh resets it and load-more advances it.
     */
    int page=1;

    String flagurl = "";//记录mWebView加载的html

    /**
     * Handles load errors, page completion and link navigation for mWebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Only main-frame failures are forwarded to the older overload, which toasts the error
            // code; failed sub-resources are ignored.
            if (request.isForMainFrame()) {
                onReceivedError(view,
                        error.getErrorCode(), error.getDescription().toString(),
                        request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
          ToastUtils.show("web加载出错了" + errorCode);
        }


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }

        @Override
        public void onPageFinished(WebView webView, String s) {

            // After each page finishes, the page's browserRedirect function is run, through a
            // javascript: URL below API 18 and with evaluateJavascript otherwise.
            if (Build.VERSION.SDK_INT < 18) {

                TbchengzhangFragment.this.mWebView.loadUrl("javascript:browserRedirect()");

            } else {

                TbchengzhangFragment.this.mWebView.evaluateJavascript("javascript:browserRedirect()", null);

            }

        }

        @TargetApi(24)
        @Override

        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            // Forwards to the String overload so both API paths follow one rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Uri uri = Uri.parse(url);

            String scheme = uri.getScheme();

            if (scheme != null) {

                scheme = scheme.toLowerCase();

            }

            // Always returns true, so the WebView never navigates on its own: http and https links
            // are loaded into the same view explicitly, and any other scheme, or a URL without
            // one, is dropped.
            if ("http".equalsIgnoreCase(scheme)

                    || "https".equalsIgnoreCase(scheme)) {

                view.loadUrl(url);
            }

            return true;

        }
    }




}
