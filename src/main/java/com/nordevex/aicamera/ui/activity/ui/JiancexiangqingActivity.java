/*
 * Shows one skin analysis report: the photo at the top with per-category drawings made on a copy
 * of it, a tab strip and a list of report entries kept in step, and a hidden share card that is
 * filled from a server reply and captured as an image. initView reads the report, photo and test
 * data from the launching intent and wires scrolling, tab taps and photo presses to get4tab and
 * setCanvasBitmap. Both of those treat one index as the tab index, the list position and the
 * reportList index. Server calls go through the presenter by type code: setPublicInterfaceData
 * builds the parameters and onPublicInterfaceSuccess handles the replies.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gcssloop.widget.ArcSeekBar;
import com.google.gson.Gson;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.BandianBean;
import com.nordevex.aicamera.bean.CategoryBean;
import com.nordevex.aicamera.bean.CategoryBean2;
import com.nordevex.aicamera.bean.DarawBean;
import com.nordevex.aicamera.bean.FzBean;
import com.nordevex.aicamera.bean.FzOtherBean;
import com.nordevex.aicamera.bean.GetUserReportStaticsListByUserIdBean;
import com.nordevex.aicamera.bean.MKDrawTextBean;
import com.nordevex.aicamera.bean.PointBean;
import com.nordevex.aicamera.bean.RegionBean;
import com.nordevex.aicamera.bean.ShareDataBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.bean.ZhouwenBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.MGsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.adapter.JiancexiangqingAdapter;
import com.nordevex.aicamera.ui.dialog.ChangeOwnerDialog;
import com.nordevex.aicamera.ui.dialog.OnClickShareListener;
import com.nordevex.aicamera.ui.dialog.ShareDialog;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog1;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog2;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog3;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog4;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog5;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog6;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog7;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog8;
import com.nordevex.aicamera.ui.dialog.WenHaoDialog9;
import com.nordevex.aicamera.utils.FileImageUtils;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.TabEntity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, the list's child-click handler and the Weibo share callback. All
 * of these flows meet on reportList, whose index doubles as tab index and recycler position.
 */
public final class JiancexiangqingActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener, PublicInterfaceView, WbShareCallback {

    // 第一步：声明变量
    @BindView(R.id.tab_layout1)
    CommonTabLayout mTabLayout1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Touch target over the top photo. Holding a finger on it swaps the overlay for the plain
     * photo (see the touch listener in initView).
     */
    @BindView(R.id.fl_top_image)
    FrameLayout flTopImage;

    /**
     * Rows 1 to 4 each have a heading and two detail lines. get4tab uses only row 1 for a single
     * category and all four rows for the summary at index 0.
     */
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title11)
    TextView tvTitle11;
    @BindView(R.id.tv_title12)
    TextView tvTitle12;

    @BindView(R.id.tv_bgsj)
    TextView tvBgsj;
    @BindView(R.id.tv_bycs)
    TextView tvBycs;

    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title21)
    TextView tvTitle21;
    @BindView(R.id.tv_title22)
    TextView tvTitle22;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title31)
    TextView tvTitle31;
    @BindView(R.id.tv_title32)
    TextView tvTitle32;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.tv_title41)
    TextView tvTitle41;
    @BindView(R.id.tv_title42)
    TextView tvTitle42;
    /**
     * Legend image. get4tab shows it for some categories and hides it for others and for the
     * summary.
     */
    @BindView(R.id.rb_img)
    ImageView rbImg;

    /**
     * Holds the share card. It is visible only while the share dialog is open, so the card is laid
     * out when it gets captured.
     */
    @BindView(R.id.ll_fenxian)
    LinearLayout llFenxian;

    //分享控件
    @BindView(R.id.horiz_scroll)
    HorizontalScrollView horiz_scroll;
    /**
     * The view convertViewToBitmap captures as the image sent to each share target or saved to a
     * file.
     */
    @BindView(R.id.rl_fenxian_con)
    RelativeLayout rlFenxianCon;
    @BindView(R.id.share_time)
    TextView shareTime;
    @BindView(R.id.share_sex)
    ImageView shareSex;
    @BindView(R.id.sahre_fuzhi)
    TextView shareFuzhi;
    @BindView(R.id.share_fuse)
    TextView shareFuse;
    @BindView(R.id.share_jiling)
    TextView shareJiling;
    @BindView(R.id.share_title1)
    TextView shareTitle1;
    @BindView(R.id.share_title2)
    TextView shareTitle2;
    @BindView(R.id.share_title3)
    TextView shareTitle3;
    @BindView(R.id.share_title4)
    TextView shareTitle4;
    @BindView(R.id.share_title5)
    TextView shareTitle5;
    @BindView(R.id.share_title6)
    TextView shareTitle6;
    @BindView(R.id.share_pro1)
    TextView sharePro1; //显示分数
    /**
     * Arc gauge set straight from the share score in setShareData, next to the two text copies of
     * the same score.
     */
    @BindView(R.id.share_pro2)
    ArcSeekBar sharePro2;
    @BindView(R.id.share_pro3)
    TextView sharePro3;//显示分数
    @BindView(R.id.share_ewm)
    ImageView shareEwm;

    /**
     * Report entries from the intent. Entry i is tab i and list row i, and get4tab and
     * setCanvasBitmap read fixed indices up to 8 from it.
     */
    private List<UserAnalysisByUserImageBean.ReportListDTO> reportList;
    /**
     * Second entry list from the intent. setCanvasBitmap searches it only for the entry whose
     * detect type is region, to get the face zone outlines for index 2.
     */
    private List<UserAnalysisByUserImageBean.ReportListDTO> list;
    /**
     * Test count, shown as the ordinal in tvBycs.
     */
    private int count;
    /**
     * Test time text. initView and setShareData both split it on a space, then on - and :, to
     * build shorter forms.
     */
    private String testtime;
    private String customerImage;
    private String sex;
    /**
     * Mutable copy of the decoded photo and the base of every overlay. setCanvasBitmap always
     * draws on a fresh copy, so this bitmap itself is never drawn on. It is null when the photo
     * stream could not be opened.
     */
    private Bitmap finalBmcopy;
    /**
     * WeChat API handle registered in initView. The share callbacks use it to check for the client
     * and to send image requests.
     */
    private IWXAPI api;

    /**
     * Report number of the first entry. It is sent as a parameter of the share info request 1028.
     */
    private String reportNo;

    /**
     * Entries 4 to 7 of reportList, stored by the last summary render in get4tab.
     */
    private UserAnalysisByUserImageBean.ReportListDTO listBean1;
    private UserAnalysisByUserImageBean.ReportListDTO listBean2;
    private UserAnalysisByUserImageBean.ReportListDTO listBean3;
    private UserAnalysisByUserImageBean.ReportListDTO listBean4;

    /**
     * Customer id picked in the change owner dialog. It is set before request 1005 is posted,
     * because setPublicInterfaceData puts it into that request.
     */
    public String ownerId;

    /**
     * Parsed reply of request 1028. setShareData reads it right after it is assigned.
     */
    private ShareDataBean shareDataBean;

    private BaseDialog wenHaoDialog1;

    /**
     * Fixed category order. onItemChildClick uses it to pick a help dialog by row position, so it
     * matches the rows only when reportList comes in this same order.
     */
    private final String[] titles = {"综合", "肤色", "肤质", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈"};
    /**
     * Tab entries, built once in initView from the labels of the report entries.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    // 第二步：设置变量
    private LinearLayoutManager mManager;
    private JiancexiangqingAdapter mAdapter;
    /**
     * Last tapped tab. It is 0 when passed to the adapter constructor and is updated on each tab
     * selection.
     */
    private int pos = 0;

    /**
     * Shows the current photo, plain or with an overlay. setCanvasBitmap replaces its drawable on
     * every tab change, scroll step or press.
     */
    @BindView(R.id.top_iamg)
    AppCompatImageView topIamg;

    //微博分享
    WbShareHandler shareHandler;
    //图片和请求数据的实体类
    UserAnalysisByUserImageBean userImageBean;
    //请求数据的类
    private PublicInterfaceePresenetr presenetr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jcfz;
    }

    @Override
    protected void initData() {
        // Creates the presenter first, because the delayed share request and the owner switch both
        // go through it. The share info request (type 1028) is then posted 200 ms later on the
        // current thread's handler; its parameters include reportNo.
        presenetr = new PublicInterfaceePresenetr(this);
        //请求分享需要的数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenetr.getPostRequest(getActivity(), ServerUrl.getShareInfo, 1028);
            }
        }, 200);

    }

    /**
     * Reads the report data from the intent, decodes the photo, registers both share SDKs, and
     * fills the header and tabs. It then wires the three listeners that keep tabs, list, photo
     * overlay and caption rows in step.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        //上个界面 传过来的实体类和数据
        Intent intent = getIntent();
        // Every extra read here is required: reportList needs at least one entry for reportNo, and
        // userImageBean and testtime are dereferenced directly.
        userImageBean = (UserAnalysisByUserImageBean) intent.getSerializableExtra("userImageBean");
        reportList = (List<UserAnalysisByUserImageBean.ReportListDTO>) intent.getSerializableExtra("reportList");
        customerImage = intent.getStringExtra("customerImage");
        count = intent.getIntExtra("count", 0);
        //检测时间
        testtime = intent.getStringExtra("testtime");
        //性别
        sex = intent.getStringExtra("sex");
        list = (List<UserAnalysisByUserImageBean.ReportListDTO>) intent.getSerializableExtra("list");
        //上个界面传过来的报告编码
        reportNo = reportList.get(0).getReportNo();

        // When the report asks for it, the owner switch dialog is offered before the rest of the
        // screen is set up; the choice goes out as request 1005.
        if (userImageBean.isNeedChangeOwner()) {
            changeOwner(userImageBean);
        }


        Uri uri = intent.getData();
        Bitmap bitmap = null;
        // Opens the photo named by the intent's data URI and copies the decoded bitmap to a
        // mutable ARGB_8888 one, so Canvas can draw on its copies later. An IOException is only
        // logged and leaves bitmap null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registers the app id with WeChat and the Weibo handler with its SDK before any share
        // button can reach them.
        api.registerApp("YOUR_WECHAT_APP_ID");
        //微博
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        // Shortens a time shaped like yyyy-MM-dd HH:mm:ss to MM/dd HH:mm. The parts [yyyy, MM, dd]
        // and [HH, mm, ss] give time0[1]/time0[2] time1[0]:time1[1]. Text without a space is shown
        // as it is.
        String[] timetime = testtime.split(" ");
        if (timetime.length >= 2) {
            String[] time0 = timetime[0].split("-");
            String[] time1 = timetime[1].split(":");
            tvBgsj.setText(time0[1] + "/" + time0[2] + " " + time1[0] + ":" + time1[1]);
        } else {
            tvBgsj.setText("" + testtime);
        }
        tvBycs.setText("第  " + count + "  次");

        List<String> list_title = new ArrayList<>();
        // One tab label per report entry comes from setDetectType. Entries with an unknown type
        // get no tab, and every later tab index then points one entry earlier than its reportList
        // index.
        for (int i = 0; i < reportList.size(); i++) {
            String ssssss = setDetectType(reportList.get(i).getDetectType());
            if (!TextUtils.isEmpty(ssssss)) {
                list_title.add(ssssss);
            }
        }
        mTabLayout1.setTabWidth(60);
        for (int i = 0; i < list_title.size(); i++) {
            mTabEntities.add(new TabEntity(list_title.get(i)));
        }
        mTabLayout1.setTabData(mTabEntities);
        mTabLayout1.setIconGravity(Gravity.LEFT);

        // 第三步：创建布局管理器
        mManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mManager);
        // The adapter shows every report entry. Clicks on the help and camera icons inside its
        // rows come back to onItemChildClick.
        mAdapter = new JiancexiangqingAdapter(this, pos);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(reportList);
        mAdapter.setOnItemChildClickListener(this);

        // Keeps the decoded photo as the base of every overlay and shows it plain until a tab,
        // scroll or press picks a category.
        finalBmcopy = bitmap;
        topIamg.setImageBitmap(finalBmcopy);

        // Follows the list: the first visible row selects the tab, the caption and the overlay,
        // and the tab strip scrolls to keep the active tab in view. From row 4 on it scrolls to
        // (row - 3) * 270, so row 5 gives 540; rows 0 to 3 scroll back to 0.
        mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mTabLayout1.setCurrentTab(mManager.findFirstVisibleItemPosition());
                get4tab(mManager.findFirstVisibleItemPosition());
                if (TextUtils.isEmpty(reportList.get(mManager.findFirstVisibleItemPosition()).getFilename())) {
                    setCanvasBitmap(finalBmcopy, mManager.findFirstVisibleItemPosition());

                } else {
                    setCanvasBitmap(finalBmcopy, mManager.findFirstVisibleItemPosition());
                }
                if (mManager.findFirstVisibleItemPosition() >= 4) {
                    horiz_scroll.smoothScrollTo((mManager.findFirstVisibleItemPosition() - 3) * 270, 0);
                } else {
                    horiz_scroll.smoothScrollTo(0, 0);

                }
            }
        });
        mTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap records the tab in pos, pins that row to the top of the list with zero
                // offset, and redraws the overlay and caption for it.
                pos = position;
                mRecyclerView.scrollToPosition(position);
                mManager.scrollToPositionWithOffset(position, 0);
                setCanvasBitmap(finalBmcopy, position);
                get4tab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Pressing the photo shows it plain with every caption row removed (index -1); lifting the
        // finger restores the overlay and caption of the current tab. Returning true claims the
        // gesture, which is what lets the view receive the later ACTION_UP.
        flTopImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //显示原图
                        setCanvasBitmap(finalBmcopy, -1);
                        get4tab(-1);
                        break;
                    case MotionEvent.ACTION_UP:
                        //显示抠图
                        setCanvasBitmap(finalBmcopy, mTabLayout1.getCurrentTab());
                        get4tab(mTabLayout1.getCurrentTab());
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows the owner switch dialog with auto dismiss off, so each button closes it itself.
     * Confirm stores the picked id in ownerId before posting request 1005, since
     * setPublicInterfaceData puts ownerId into that request.
     */
    private void changeOwner(UserAnalysisByUserImageBean userImageBean) {
        new ChangeOwnerDialog.Builder(getActivity())
                .setMessage(userImageBean)
                .setAutoDismiss(false)
                .setListener(new ChangeOwnerDialog.OnListener() {


                    @Override
                    public void onConfirm(BaseDialog dialog, String item) {
                        //切换机主
                        ownerId = item;
                        presenetr.getPostRequest(JiancexiangqingActivity.this, ServerUrl.changeOwnerUser, 1005);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Fills the caption rows over the photo for one index. Above 0, row 1 shows a single category.
     * Below 0, every row is hidden. At 0, rows 1 to 4 show a summary from entries 4 to 7. Indices
     * 1 to 8 are read straight from reportList, so they must follow the order 肤色, 肤质, 毛孔, 黑头, 痘痘,
     * 色沉, 皱纹, 黑眼圈.
     */
    private void get4tab(int position) {
        if (position > 0) {
            tvTitle1.setVisibility(View.VISIBLE);
            tvTitle11.setVisibility(View.VISIBLE);
            tvTitle12.setVisibility(View.VISIBLE);
            // A single category needs only row 1, so rows 2 to 4 are hidden with INVISIBLE, which
            // keeps their space in the layout.
            tvTitle2.setVisibility(View.INVISIBLE);
            tvTitle21.setVisibility(View.INVISIBLE);
            tvTitle22.setVisibility(View.INVISIBLE);
            tvTitle3.setVisibility(View.INVISIBLE);
            tvTitle31.setVisibility(View.INVISIBLE);
            tvTitle32.setVisibility(View.INVISIBLE);
            tvTitle4.setVisibility(View.INVISIBLE);
            tvTitle41.setVisibility(View.INVISIBLE);
            tvTitle42.setVisibility(View.INVISIBLE);
            UserAnalysisByUserImageBean.ReportListDTO listBean = reportList.get(position);
            // map holds the level or grade text from setEndstr. It is appended after the category
            // name in the heading.
            String map = setEndstr(listBean.getDetectType(), listBean);
            // Removes the colored dot the summary puts on row 1, so it does not stay on a
            // single-category heading.
            tvTitle1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (position == 1) {//肤色
                tvTitle1.setText("肤色-" + map);
                // Result codes map to tone grades one to six. An unknown code sets nothing, so
                // tvTitle11 keeps its previous text.
                if ("toubai".equals(listBean.getResult())) {
                    tvTitle11.setText("色调：一级");
                } else if ("baixi".equals(listBean.getResult())) {
                    tvTitle11.setText("色调：二级");
                } else if ("ziran".equals(listBean.getResult())) {
                    tvTitle11.setText("色调：三级");
                } else if ("xiaomai".equals(listBean.getResult())) {
                    tvTitle11.setText("色调：四级");
                } else if ("anchen".equals(listBean.getResult())) {
                    tvTitle11.setText("色调：五级");
                } else if ("youhei".equals(listBean.getResult())) {
                    tvTitle11.setText("色调：六级");
                }

                // Tone cold and tone hot have their own labels, and anything else reads as
                // neutral. getExtData and getTone must be non null for index 1.
                if (listBean.getExtData().getTone().equals("cold")) {//肤色
                    tvTitle12.setText("色调：偏冷");
                } else if (listBean.getExtData().getTone().equals("hot")) {//肤色
                    tvTitle12.setText("色调：偏暖");
                } else {
                    tvTitle12.setText("色调：中性");
                }
                rbImg.setVisibility(View.GONE);
            } else if (position == 2) {
                tvTitle1.setText("肤质-" + map);
                tvTitle11.setText("");
                tvTitle12.setText("");
                rbImg.setVisibility(View.VISIBLE);

                rbImg.setImageResource(R.mipmap.rb_fz);
            } else if (position == 3) {
                // The draw text arrives with escaping backslashes. They are stripped and the text
                // wrapped in braces so Gson reads it as an object; for example \"k\":1 becomes
                // {"k":1}.
                String s = "{" + reportList.get(3).getDrawText().replaceAll("\\\\", "") + "}";
                L.e("Https", "毛孔:" + s);
                CategoryBean persons = GsonUtils.getPerson(s, CategoryBean.class);
                DecimalFormat df = new DecimalFormat("######0.00");
                tvTitle1.setText("毛孔-" + map);
                tvTitle11.setText("");
                if (persons != null) {
                    tvTitle12.setText("");

                } else {
                    tvTitle12.setText("");
                }
                rbImg.setVisibility(View.GONE);
            } else if (position == 4) {
                String s = "{" + reportList.get(4).getDrawText().replaceAll("\\\\", "") + "}";
                L.e("Https", "黑头:" + s);
                CategoryBean2 persons = GsonUtils.getPerson(s, CategoryBean2.class);
                DecimalFormat df = new DecimalFormat("######0.00");

                tvTitle1.setText("黑头-" + map);
                tvTitle11.setText("");
                if (persons != null) {
                    tvTitle12.setText("");

                } else {
                    tvTitle12.setText("");
                }
                rbImg.setVisibility(View.GONE);
            } else if (position == 5) {
                tvTitle1.setText("痘痘-" + map);
                tvTitle11.setText("");
                tvTitle12.setText("");
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_dd);
            } else if (position == 6) {
                tvTitle1.setText("色沉-" + map);
                tvTitle11.setText("");
                tvTitle12.setText("");
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_bd);
            } else if (position == 7) {
                tvTitle1.setText("皱纹-" + map);
                // Shows the wrinkle count from the entry and removes the second detail line from
                // the layout.
                tvTitle11.setText("皱纹数量 " + listBean.getCount() + " 条");
                tvTitle12.setVisibility(View.GONE);
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_zw);
            } else if (position == 8) {
                tvTitle1.setText("黑眼圈-" + map);
                rbImg.setVisibility(View.GONE);
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_hyq);
                // Dark circle type codes map to four named kinds. NONE and any unknown code leave
                // the detail line blank.
                if ("NONE".equals(listBean.getType())) {
                    tvTitle11.setText("");
                } else if ("HHX".equals(listBean.getType())) {
                    tvTitle11.setText("黑眼圈类型 混合型");
                } else if ("SSX".equals(listBean.getType())) {
                    tvTitle11.setText("黑眼圈类型 色素型");
                } else if ("XGX".equals(listBean.getType())) {
                    tvTitle11.setText("黑眼圈类型 血管型");
                } else if ("YYX".equals(listBean.getType())) {
                    tvTitle11.setText("黑眼圈类型 阴影型");
                } else {
                    tvTitle11.setText("");
                }
                tvTitle12.setVisibility(View.GONE);
            } else {
                // Indices past 8 hide row 1 and the legend as well.
                tvTitle1.setVisibility(View.INVISIBLE);
                tvTitle11.setVisibility(View.INVISIBLE);
                tvTitle12.setVisibility(View.INVISIBLE);
                rbImg.setVisibility(View.GONE);

            }
        } else if (position < 0) {
            // Index -1 comes from pressing the photo. Every row and the legend leave the layout so
            // nothing covers the plain photo.
            rbImg.setVisibility(View.GONE);
            tvTitle1.setVisibility(View.GONE);
            tvTitle11.setVisibility(View.GONE);
            tvTitle12.setVisibility(View.GONE);
            tvTitle2.setVisibility(View.GONE);
            tvTitle21.setVisibility(View.GONE);
            tvTitle22.setVisibility(View.GONE);
            tvTitle3.setVisibility(View.GONE);
            tvTitle31.setVisibility(View.GONE);
            tvTitle32.setVisibility(View.GONE);
            tvTitle4.setVisibility(View.GONE);
            tvTitle41.setVisibility(View.GONE);
            tvTitle42.setVisibility(View.GONE);
        } else {
            // Summary at index 0: all four rows are shown, and each heading gets a dot drawable on
            // its left. The rows read entries 4 (黑头), 5 (痘痘), 6 (色沉) and 7 (皱纹), so reportList
            // needs at least eight entries.
            rbImg.setVisibility(View.GONE);
            tvTitle1.setVisibility(View.VISIBLE);
            tvTitle11.setVisibility(View.VISIBLE);
            tvTitle12.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle21.setVisibility(View.VISIBLE);
            tvTitle22.setVisibility(View.VISIBLE);
            tvTitle3.setVisibility(View.VISIBLE);
            tvTitle31.setVisibility(View.VISIBLE);
            tvTitle32.setVisibility(View.VISIBLE);
            tvTitle4.setVisibility(View.VISIBLE);
            tvTitle41.setVisibility(View.VISIBLE);
            tvTitle42.setVisibility(View.VISIBLE);


            //黑头
            listBean1 = reportList.get(4);
            // The four summary entries are also stored in listBean1 to listBean4 as they are read.
            String map4 = setEndstr(listBean1.getDetectType(), listBean1);
            tvTitle1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_yuan_ht), null, null, null);
            tvTitle1.setText("黑头-" + map4);
            tvTitle11.setText("");
            String s = "{" + listBean1.getDrawText().replaceAll("\\\\", "") + "}";
            L.e("Https", "黑头:" + s);
            CategoryBean2 persons = GsonUtils.getPerson(s, CategoryBean2.class);
            DecimalFormat df = new DecimalFormat("######0.00");
            if (persons != null) {
                tvTitle12.setText("");

            } else {
                tvTitle12.setText("");
            }

            //痘痘
            listBean2 = reportList.get(5);
            String map5 = setEndstr(listBean2.getDetectType(), listBean2);
            tvTitle2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_yuan_dd), null, null, null);
            tvTitle2.setText("痘痘-" + map5);

            tvTitle21.setText("");

            tvTitle22.setText("");


            //色沉
            listBean3 = reportList.get(6);
            String map6 = setEndstr(listBean3.getDetectType(), listBean3);
            tvTitle3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_yuan_bd), null, null, null);
            tvTitle3.setText("色沉-" + map6);

            tvTitle31.setText("");

            tvTitle32.setText("");


            //皱纹
            listBean4 = reportList.get(7);
            String map8 = setEndstr(listBean4.getDetectType(), listBean4);
            tvTitle4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_yuan_zw), null, null, null);
            tvTitle4.setText("皱纹-" + map8);
            tvTitle41.setText("");
            // The wrinkle summary uses its heading and one blank detail line and removes the
            // second line from the layout.
            tvTitle42.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Routes child clicks from list rows: two fixed help dialogs, a call to
        // GoCamerUtil.startBluetooth, and for the title's right icon a help dialog picked by
        // titles[position] and filled with that entry's question info. 肤色 and 肤质 share
        // WenHaoDialog3. 综合 matches no branch, so row 0 opens nothing.
        switch (view.getId()) {
            case R.id.iv_fzxx_wh:
                new WenHaoDialog1.Builder(getActivity()).show();
                break;

            case R.id.iv_jkzk_wh:
                new WenHaoDialog2.Builder(getActivity()).show();
                break;

            case R.id.iv_bom_cyc:
                new GoCamerUtil(this).startBluetooth();
                break;

            case R.id.item_titl_right:
                if ("肤色".equals(titles[position])) {
                    new WenHaoDialog3.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("肤质".equals(titles[position])) {
                    new WenHaoDialog3.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("毛孔".equals(titles[position])) {
                    new WenHaoDialog4.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("黑头".equals(titles[position])) {
                    new WenHaoDialog5.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("痘痘".equals(titles[position])) {
                    new WenHaoDialog6.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("色沉".equals(titles[position])) {
                    new WenHaoDialog7.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("皱纹".equals(titles[position])) {
                    new WenHaoDialog8.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                } else if ("黑眼圈".equals(titles[position])) {
                    new WenHaoDialog9.Builder(getActivity()).setTxt(reportList.get(position).getQuestionInfo()).show();
                }
                break;
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int Type) {
        // Returns the parameter map for a request type code, each with the user id from userBean.
        // 1005 adds the chosen customer id, 1012 adds op=day, and 1028 adds reportNo. Any other
        // code gets null, not an empty map.
        Map<String, Object> map = new HashMap<>();
        switch (Type) {
            case 1005://切换机主
                map.put("userId", userBean().getUserId());
                map.put("customerId", ownerId);
                break;
            case 1012:
                UserDataBean.UserDTO bean = new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
                map.put("userId", userBean().getUserId());
                map.put("op", "day");
                break;
            case 1028:
                map.put("userId", userBean().getUserId());
                map.put("reportNo", reportNo);
                break;
            default:
                return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String json, int code, int Type) {
        // Handles replies by type code. 1005 only logs, 1012 builds trend series into the static
        // listdata and listtime, and 1028 parses the share card data and fills the card.
        switch (Type) {
            case 1005:
                LogUtils.e("yhy", "切换机主成功");
                break;

            case 1012:
                showComplete();
                // Sorts the statistics by category label into seven value series and seven
                // matching date series, each as comma separated text. Entries whose label is none
                // of the seven are skipped.
                GetUserReportStaticsListByUserIdBean userReportStaticsListByUserIdBean = GsonUtils.getPerson(json, GetUserReportStaticsListByUserIdBean.class);
                if (userReportStaticsListByUserIdBean != null) {
                    List<GetUserReportStaticsListByUserIdBean.StaticsListBean> staticsList = userReportStaticsListByUserIdBean.getStaticsList();

                    if (staticsList != null && staticsList.size() > 0) {

                        // Both static lists are replaced rather than appended to, so they hold
                        // only the series from the latest successful reply.
                        listdata = new ArrayList<>();
                        listtime = new ArrayList<>();
                        // The accumulators are kept in the order listdata will hold them: 0 综合, 1
                        // 毛孔, 2 黑头, 3 痘痘, 4 色沉, 5 皱纹, 6 黑眼圈.
                        String list0 = "";    //综合值
                        String listdate0 = ""; //综合日期

                        String list1 = "";    //毛孔值
                        String listdate1 = ""; //毛孔日期

                        String list2 = "";
                        String listdate2 = "";

                        String list3 = "";
                        String listdate3 = "";

                        String list4 = "";
                        String listdate4 = "";

                        String list5 = "";
                        String listdate5 = "";

                        String list6 = "";
                        String listdate6 = "";

                        for (int i = 0; i < staticsList.size(); i++) {
                            // The overall entry stores its raw score. Its date keeps only month
                            // and day, so yyyy-MM-dd HH:mm:ss becomes MM/dd. When the test time is
                            // null or empty the raw text is kept, which is the string null for a
                            // null value.
                            if ("综合".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate0 += (time + ",");
                                list0 += (staticsList.get(i).getScore() + ",");
                            } else if ("毛孔".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate1 += (time + ",");
                                // The other six categories store a level number instead of a
                                // score: 无 or 良好 give 0, 轻度 1, 中度 2, 严重 3. setEndstr2 returns 无
                                // for any unknown level, so each matched entry adds exactly one
                                // value and each value series stays as long as its date series.
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i))) || "良好".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list1 += ("0" + ",");
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list1 += ("1" + ",");
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list1 += ("2" + ",");
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list1 += ("3" + ",");
                                }
                            } else if ("黑头".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate2 += (time + ",");
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i))) || "良好".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list2 += ("0" + ",");
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list2 += ("1" + ",");
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list2 += ("2" + ",");
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list2 += ("3" + ",");
                                }
                            } else if ("痘痘".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate3 += (time + ",");
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i))) || "良好".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list3 += ("0" + ",");
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list3 += ("1" + ",");
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list3 += ("2" + ",");
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list3 += ("3" + ",");
                                }
                            } else if ("色沉".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate4 += (time + ",");
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i))) || "良好".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list4 += ("0" + ",");
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list4 += ("1" + ",");
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list4 += ("2" + ",");
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list4 += ("3" + ",");
                                }
                            } else if ("皱纹".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate5 += (time + ",");
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i))) || "良好".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list5 += ("0" + ",");
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list5 += ("1" + ",");
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list5 += ("2" + ",");
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list5 += ("3" + ",");
                                }
                            } else if ("黑眼圈".equals(setDetectType(staticsList.get(i).getDetectType()))) {
                                String time = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] split = staticsList.get(i).getTestTime().split(" ");
                                    String[] split1 = split[0].split("-");
                                    time = split1[1] + "/" + split1[2];
                                }
                                listdate6 += (time + ",");
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i))) || "良好".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list6 += ("0" + ",");
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list6 += ("1" + ",");
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list6 += ("2" + ",");
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    list6 += ("3" + ",");
                                }
                            }
                        }
                        // Drops the trailing comma, so 80,92, becomes 80,92. Math.max turns an
                        // empty series into substring(0, 0), an empty string, instead of
                        // substring(0, -1).
                        listdata.add(list0.substring(0, Math.max(0, list0.length() - 1)));
                        listtime.add(listdate0.substring(0, Math.max(0, listdate0.length() - 1)));
                        listdata.add(list1.substring(0, Math.max(0, list1.length() - 1)));
                        listtime.add(listdate1.substring(0, Math.max(0, listdate1.length() - 1)));
                        listdata.add(list2.substring(0, Math.max(0, list2.length() - 1)));
                        listtime.add(listdate2.substring(0, Math.max(0, listdate2.length() - 1)));
                        listdata.add(list3.substring(0, Math.max(0, list3.length() - 1)));
                        listtime.add(listdate3.substring(0, Math.max(0, listdate3.length() - 1)));
                        listdata.add(list4.substring(0, Math.max(0, list4.length() - 1)));
                        listtime.add(listdate4.substring(0, Math.max(0, listdate4.length() - 1)));
                        listdata.add(list5.substring(0, Math.max(0, list5.length() - 1)));
                        listtime.add(listdate5.substring(0, Math.max(0, listdate5.length() - 1)));
                        listdata.add(list6.substring(0, Math.max(0, list6.length() - 1)));
                        listtime.add(listdate6.substring(0, Math.max(0, listdate6.length() - 1)));
                        // Gives the adapter reportList again, which rebinds its rows after the
                        // series have been rebuilt.
                        mAdapter.setNewData(reportList);
                    }

                }

                break;

            case 1028:
                LogUtils.e("yhy", "获取分享数据成功");
                // setShareData reads shareDataBean right away, so the parse has to come first.
                shareDataBean = GsonUtils.getPerson(json, ShareDataBean.class);
                setShareData();
                break;

        }
    }

    @Override
    public void onPublicInterfaceError(String json, int code) {
        // A failed request of any type only calls showComplete; nothing is retried.
        showComplete();
    }

    /**
     * The right click opens the share dialog. The share card is shown while the dialog is open and
     * hidden when it is dismissed, since convertViewToBitmap captures it from its drawing cache. A
     * dim amount of 0 leaves the card undarkened behind the dialog.
     */
    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        llFenxian.setVisibility(View.VISIBLE);
        BaseDialog.Builder builder = new ShareDialog.Builder(this)
                .setOnClickShareListener(new OnClickShareListener() {

                    @Override
                    public void setOnClickShareWX() {
                        // Both WeChat callbacks check for the client first, capture the card, then
                        // set mTargetScene before setShareSendWX reads it: 0 for this button and 1
                        // for the next.
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.show("您还未安装微信客户端");
                        } else {
                            Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                            mTargetScene = 0;
                            setShareSendWX(bitmap);
                        }
                    }

                    @Override
                    public void setOnClickShareFRIEND() {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.show("您还未安装微信客户端");
                        } else {
                            Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                            mTargetScene = 1;
                            setShareSendWX(bitmap);
                        }
                    }

                    // This callback shares the card only as an image to Weibo, after checking
                    // through LoginActivity.isInstalled that the Weibo package is present.
                    @Override
                    public void setOnClickShareQQ() {
                        //微博分享
                        if (!LoginActivity.isInstalled(JiancexiangqingActivity.this, "com.sina.weibo")) {
                            ToastUtils.show("您还未安装微博客户端");
                        } else {
                            Bitmap bitmap1 = convertViewToBitmap(rlFenxianCon);
                            sendMultiMessage(false, true, bitmap1);
                        }
                    }

                    // This callback saves the captured card to a file through FileImageUtils
                    // instead of sharing it.
                    @Override
                    public void setOnClickShareQQKJ() {
                        //保存图片
                        Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                        FileImageUtils.saveBitmap2file(bitmap, JiancexiangqingActivity.this);
                    }
                });
        BaseDialog baseDialog = builder.show();
        baseDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                llFenxian.setVisibility(View.GONE);
            }
        });
        baseDialog.setBackgroundDimAmount(0F);
    }

    //微博
    private void sendMultiMessage(boolean hasText, boolean hasImage, Bitmap bitmap) {
        // Builds a Weibo message with optional text and image parts and passes it to the share
        // handler. The outcome returns through onNewIntent and the onWbShare callbacks.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this, bitmap);
        }
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Fixed text, used only when sendMultiMessage is asked for a text part.
     */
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
     * Passes the returning intent to the Weibo handler, which reports the share outcome to the
     * three WbShareCallback methods below.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.show("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.show("取消分享");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.show("分享失败");
    }


    /**
     * Scene code for the next WeChat request. It starts at WXSceneSession, and the two WeChat
     * callbacks overwrite it with 0 or 1 just before each send.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    /**
     * Sends the captured card as a WeChat image message with a 150 by 150 thumbnail. The image
     * object and the scaled copy are made before bitmap1.recycle(), because createScaledBitmap
     * cannot read a recycled bitmap. bmpToByteArray recycles the thumbnail once it is encoded.
     */
    private void setShareSendWX(Bitmap bitmap1) {
        WXImageObject imgObj = new WXImageObject(bitmap1);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap1, 150, 150, true);
        bitmap1.recycle();
        msg.thumbData = bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    /**
     * Encodes a bitmap as PNG; the quality value 100 has no effect because PNG is lossless. With
     * needRecycle the bitmap is recycled right after encoding, so callers must not use it
     * afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Makes a request tag from the type and the current time in milliseconds, such as img followed
     * by the millisecond count. A null type gives the count alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //设置分享数据
    private void setShareData() {
        // Fills the share card from shareDataBean: the time as yyyy.MM.dd HH:mm (or the raw text
        // when it has no space), the score in three places, then the skin text, age and color
        // name.
        String[] timetime = testtime.split(" ");
        if (timetime.length >= 2) {
            String[] time0 = timetime[0].split("-");
            String[] time1 = timetime[1].split(":");
            shareTime.setText(time0[0] + "." + time0[1] + "." + time0[2] + " " + time1[0] + ":" + time1[1]);
        } else {
            shareTime.setText("" + testtime);
        }

        sharePro1.setText(shareDataBean.getScore() + "");
        sharePro2.setProgress(shareDataBean.getScore());
        sharePro3.setText(shareDataBean.getScore() + "");
        shareFuzhi.setText(shareDataBean.getContent());
        shareJiling.setText(shareDataBean.getAge() + "岁");
        shareFuse.setText(shareDataBean.getColorName());
        // Items go into fixed slots by category name: 黑头 1, 色沉 2, 痘痘 3, 毛孔 4, 皱纹 5, 黑眼圈 6. Other
        // names are ignored, and a slot with no item keeps the text it had before.
        for (int i = 0; i < shareDataBean.getItemList().size(); i++) {
            ShareDataBean.ItemListDTO itemListDTO = shareDataBean.getItemList().get(i);
            String leixing = itemListDTO.getDetectTypeName() + "-" + itemListDTO.getLevelName();
            if ("黑头".equals(itemListDTO.getDetectTypeName())) {
                shareTitle1.setText(leixing);
            } else if ("痘痘".equals(itemListDTO.getDetectTypeName())) {
                shareTitle3.setText(leixing);
            } else if ("皱纹".equals(itemListDTO.getDetectTypeName())) {
                shareTitle5.setText(leixing);
            } else if ("色沉".equals(itemListDTO.getDetectTypeName())) {
                shareTitle2.setText(leixing);
            } else if ("毛孔".equals(itemListDTO.getDetectTypeName())) {
                shareTitle4.setText(leixing);
            } else if ("黑眼圈".equals(itemListDTO.getDetectTypeName())) {
                shareTitle6.setText(leixing);
            }
        }
        // 女 picks the female icon and slot background. Any other value, null included, picks the
        // male ones.
        if ("女".equals(shareDataBean.getSex())) {
            Drawable bg = getResources().getDrawable(R.mipmap.fxnv_bg);//女
            shareSex.setImageResource(R.mipmap.share_girl);
            shareTitle1.setBackground(bg);
            shareTitle2.setBackground(bg);
            shareTitle3.setBackground(bg);
            shareTitle4.setBackground(bg);
            shareTitle5.setBackground(bg);
            shareTitle6.setBackground(bg);
        } else {
            Drawable bg = getResources().getDrawable(R.mipmap.fxna_bg);//男
            shareSex.setImageResource(R.mipmap.share_boy);
            shareTitle1.setBackground(bg);
            shareTitle2.setBackground(bg);
            shareTitle3.setBackground(bg);
            shareTitle4.setBackground(bg);
            shareTitle5.setBackground(bg);
            shareTitle6.setBackground(bg);
        }

    }

    /**
     * Last overlay index drawn by setCanvasBitmap. The branches for 8 and for negative indices
     * leave it unchanged.
     */
    int flag = -1;

    /**
     * Draws the overlay for one index on a new copy of sourceBitmap and shows it in topIamg
     * through Glide. Index 0 combines 痘痘, 色沉, 皱纹 and 黑头. Indices 2 to 8 each draw their own
     * category, and 6 also adds the 痘痘 boxes. A negative index shows sourceBitmap as it is. Index
     * 1 and any index above 8 show the entry's server image when it has a filename, otherwise
     * finalBmcopy.
     */
    private void setCanvasBitmap(Bitmap sourceBitmap, int flag) {
        // Copying leaves sourceBitmap untouched, so switching tabs never stacks one category's
        // drawings on another's. The copy must be mutable for Canvas to draw on it.
        final Bitmap bitmapCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas mCanvas = new Canvas(bitmapCopy);
        Paint mPaint = new Paint();
        if (flag == 2) {
            List<PointBean> cirlast = new ArrayList<>();
            String strdata = "";
            // The zone outlines come from the second intent list. The loop keeps the draw text of
            // the last entry whose detect type is region, and strdata stays empty if none matches.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDetectType().equals("region")) {
                    strdata = list.get(i).getDrawText();
                }
            }
            //皮肤质量  绘制
            String s2 = reportList.get(flag).getDrawText();
            FzBean bean = GsonUtils.getPerson(s2, FzBean.class);
            List<Map<String, String>> category = bean.getCategory();
            int hltmp = 0;
            int qllmp = 0;
            int qlrmp = 0;
            int fhtmp = 0;
            // Picks one color per face zone from its skin type: oil or mid_oil gives cavous_fz1,
            // dry or mid_dry gives cavous_fz2, anything else cavous_fz3. A zone missing from the
            // category list keeps color 0, which is fully transparent.
            for (int i = 0; i < category.size(); i++) {
                Map<String, String> map = category.get(i);
                for (int j = 0; j < map.size(); j++) {
                    if (map.get("cls").equals("chin")) {
                        if ("oil".equals(map.get("type")) || "mid_oil".equals(map.get("type"))) {
                            hltmp = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(map.get("type")) || "mid_dry".equals(map.get("type"))) {
                            hltmp = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            hltmp = getResources().getColor(R.color.cavous_fz3);
                        }
                    } else if (map.get("cls").equals("left_cheek")) {
                        if ("oil".equals(map.get("type")) || "mid_oil".equals(map.get("type"))) {
                            qllmp = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(map.get("type")) || "mid_dry".equals(map.get("type"))) {
                            qllmp = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            qllmp = getResources().getColor(R.color.cavous_fz3);
                        }
                    } else if (map.get("cls").equals("right_cheek")) {
                        if ("oil".equals(map.get("type")) || "mid_oil".equals(map.get("type"))) {
                            qlrmp = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(map.get("type")) || "mid_dry".equals(map.get("type"))) {
                            qlrmp = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            qlrmp = getResources().getColor(R.color.cavous_fz3);
                        }
                    } else if (map.get("cls").equals("forehead")) {
                        if ("oil".equals(map.get("type")) || "mid_oil".equals(map.get("type"))) {
                            fhtmp = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(map.get("type")) || "mid_dry".equals(map.get("type"))) {
                            fhtmp = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            fhtmp = getResources().getColor(R.color.cavous_fz3);
                        }
                    }
                }
            }
            final FzOtherBean otherBean = GsonUtils.getPerson(strdata, FzOtherBean.class);
            // Each zone arrives as a bracketed coordinate list. Removing the brackets and
            // splitting on commas gives alternating x and y values: [[10,20],[30,40],[50,20]]
            // becomes 10,20,30,40,50,20, which splits into x 10,30,50 and y 20,40,20.
            String[] chin = otherBean.getChin().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> cirlastxx = new ArrayList<>();
            List<String> cirlastyy = new ArrayList<>();
            for (int i = 0; i < chin.length; i++) {
                if ((i & 1) == 1) {
                    cirlastyy.add(chin[i]);//奇数位在y数组中
                } else {
                    cirlastxx.add(chin[i]);//偶数位在x数组中
                }
            }
            // Joins each point to the next and the last point back to the first, so the zone is a
            // closed outline. With (10,20), (30,40), (50,20), the third line runs from (50,20)
            // back to (10,20).
            for (int i = 0; i < cirlastxx.size(); i++) {
                mPaint.setColor(hltmp);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == cirlastxx.size() - 1) {
                    mCanvas.drawLine(Float.valueOf(cirlastxx.get(i) + ""), Float.valueOf(cirlastyy.get(i) + ""), Float.valueOf(cirlastxx.get(0) + ""), Float.valueOf(cirlastyy.get(0) + ""), mPaint);
                } else {
                    mCanvas.drawLine(Float.valueOf(cirlastxx.get(i) + ""), Float.valueOf(cirlastyy.get(i) + ""), Float.valueOf(cirlastxx.get(i + 1) + ""), Float.valueOf(cirlastyy.get(i + 1) + ""), mPaint);
                }
            }

            String[] left_cheek = otherBean.getLeft_cheek().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> cirlastxx2 = new ArrayList<>();
            List<String> cirlastyy2 = new ArrayList<>();
            for (int i = 0; i < left_cheek.length; i++) {
                if ((i & 1) == 1) {
                    cirlastyy2.add(left_cheek[i]);//奇数位在y数组中
                } else {
                    cirlastxx2.add(left_cheek[i]);//偶数位在x数组中
                }
            }
            for (int i = 0; i < cirlastxx2.size(); i++) {
                mPaint.setColor(qllmp);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == cirlastxx2.size() - 1) {
                    mCanvas.drawLine(Float.valueOf(cirlastxx2.get(i) + ""), Float.valueOf(cirlastyy2.get(i) + ""), Float.valueOf(cirlastxx2.get(0) + ""), Float.valueOf(cirlastyy2.get(0) + ""), mPaint);
                } else {
                    mCanvas.drawLine(Float.valueOf(cirlastxx2.get(i) + ""), Float.valueOf(cirlastyy2.get(i) + ""), Float.valueOf(cirlastxx2.get(i + 1) + ""), Float.valueOf(cirlastyy2.get(i + 1) + ""), mPaint);
                }
            }

            String[] right_cheek = otherBean.getRight_cheek().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> cirlastxx3 = new ArrayList<>();
            List<String> cirlastyy3 = new ArrayList<>();
            for (int i = 0; i < right_cheek.length; i++) {
                if ((i & 1) == 1) {
                    cirlastyy3.add(right_cheek[i]);//奇数位在y数组中
                } else {
                    cirlastxx3.add(right_cheek[i]);//偶数位在x数组中
                }
            }
            for (int i = 0; i < cirlastxx3.size(); i++) {
                mPaint.setColor(qlrmp);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == cirlastxx3.size() - 1) {
                    mCanvas.drawLine(Float.valueOf(cirlastxx3.get(i) + ""), Float.valueOf(cirlastyy3.get(i) + ""), Float.valueOf(cirlastxx3.get(0) + ""), Float.valueOf(cirlastyy3.get(0) + ""), mPaint);
                } else {
                    mCanvas.drawLine(Float.valueOf(cirlastxx3.get(i) + ""), Float.valueOf(cirlastyy3.get(i) + ""), Float.valueOf(cirlastxx3.get(i + 1) + ""), Float.valueOf(cirlastyy3.get(i + 1) + ""), mPaint);
                }
            }
            String[] forehead = otherBean.getForehead().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> cirlastxx4 = new ArrayList<>();
            List<String> cirlastyy4 = new ArrayList<>();
            for (int i = 0; i < forehead.length; i++) {
                if ((i & 1) == 1) {
                    cirlastyy4.add(forehead[i]);//奇数位在y数组中
                } else {
                    cirlastxx4.add(forehead[i]);//偶数位在x数组中
                }
            }
            for (int i = 0; i < cirlastxx4.size(); i++) {
                mPaint.setColor(fhtmp);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == cirlastxx4.size() - 1) {
                    mCanvas.drawLine(Float.valueOf(cirlastxx4.get(i) + ""), Float.valueOf(cirlastyy4.get(i) + ""), Float.valueOf(cirlastxx4.get(0) + ""), Float.valueOf(cirlastyy4.get(0) + ""), mPaint);
                } else {
                    mCanvas.drawLine(Float.valueOf(cirlastxx4.get(i) + ""), Float.valueOf(cirlastyy4.get(i) + ""), Float.valueOf(cirlastxx4.get(i + 1) + ""), Float.valueOf(cirlastyy4.get(i + 1) + ""), mPaint);
                }
            }
            // 显示
            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        // Each branch hands its finished bitmap to Glide with the memory cache on
                        // and no animation. This SimpleTarget callback sets the resulting drawable
                        // on topIamg itself instead of binding Glide to the view.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });

            this.flag = flag;
        } else if (flag == 3) {
            // Pore overlay. regions is a list of point lists, each drawn as a closed outline in
            // cavous_ht; points is then parsed as single points, drawn as dots of radius 2.
            String s = reportList.get(flag).getDrawText();
            DarawBean drawBean = GsonUtils.getPerson(s, DarawBean.class);
            String str = drawBean.getRegions();
            List list = MGsonUtils.GsonToList(drawBean.getRegions(), MKDrawTextBean.class);
            // The elements are handled as lists of maps holding x and y. Each value goes through
            // its string form into Float.valueOf before it is drawn.
            for (int j = 0; j < list.size(); j++) {
                List drawTextBeans = (List) list.get(j);
                for (int i = 0; i < drawTextBeans.size(); i++) {
                    mPaint.setStrokeWidth(1.0f);
                    mPaint.setColor(getResources().getColor(R.color.cavous_ht));
                    mPaint.setStyle(Paint.Style.STROKE);
                    if (i == drawTextBeans.size() - 1) {
                        mCanvas.drawLine(Float.valueOf(((Map) drawTextBeans.get(i)).get("x") + ""), Float.valueOf(((Map) drawTextBeans.get(i)).get("y") + ""), Float.valueOf(((Map) drawTextBeans.get(0)).get("x") + ""), Float.valueOf(((Map) drawTextBeans.get(0)).get("y") + ""), mPaint);
                    } else {
                        mCanvas.drawLine(Float.valueOf(((Map) drawTextBeans.get(i)).get("x") + ""), Float.valueOf(((Map) drawTextBeans.get(i)).get("y") + ""), Float.valueOf(((Map) drawTextBeans.get(i + 1)).get("x") + ""), Float.valueOf(((Map) drawTextBeans.get(i + 1)).get("y") + ""), mPaint);
                    }
                }
            }
            List<RegionBean> regionBeans2 = GsonUtils.getPersons(drawBean.getPoints(), RegionBean.class);
            for (int i = 0; i < regionBeans2.size(); i++) {
                mPaint.setColor(getResources().getColor(R.color.cavous_ht));
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mCanvas.drawCircle(Float.valueOf(regionBeans2.get(i).getX() + ""), Float.valueOf(regionBeans2.get(i).getY()), 2, mPaint);
            }
            // 显示
            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            this.flag = flag;
        } else if (flag == 4) {
            // 黑头
            String s3 = reportList.get(flag).getDrawText();
            // Blackhead overlay. regions parses to one list of points, drawn as a single closed
            // outline with a 1 pixel stroke.
            DarawBean bean = GsonUtils.getPerson(s3, DarawBean.class);
            List<RegionBean> regionBeans = GsonUtils.getPersons(bean.getRegions(), RegionBean.class);
            // 画黑头区域
            for (int i = 0; i < regionBeans.size(); i++) {
                mPaint.setStrokeWidth(1.0f);
                mPaint.setColor(getResources().getColor(R.color.cavous_ht));
                mPaint.setStyle(Paint.Style.STROKE);
                if (i == regionBeans.size() - 1) {
                    mCanvas.drawLine(regionBeans.get(i).getX(), regionBeans.get(i).getY(), regionBeans.get(0).getX(), regionBeans.get(0).getY(), mPaint);
                } else {
                    mCanvas.drawLine(regionBeans.get(i).getX(), regionBeans.get(i).getY(), regionBeans.get(i + 1).getX(), regionBeans.get(i + 1).getY(), mPaint);
                }
            }
            // 画黑头点
            String pointspot = bean.getPoints().replaceAll("\\[", "").replaceAll("\\]", "");
            // points is a flat bracketed list like the zone lists of index 2. If nothing is left
            // after the brackets are removed, no dots are drawn; otherwise each x,y pair becomes a
            // filled dot of radius 3.
            if (!"".equals(pointspot)) {
                String[] split = pointspot.split(",");
                List<String> cirlastxx = new ArrayList<>();
                List<String> cirlastyy = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    if ((i & 1) == 1) {
                        cirlastyy.add(split[i]);//奇数位在y数组中
                    } else {
                        cirlastxx.add(split[i]);//偶数位在x数组中
                    }
                }
                for (int i = 0; i < cirlastxx.size(); i++) {
                    mPaint.setColor(getResources().getColor(R.color.cavous_ht));
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mCanvas.drawCircle(Float.valueOf(cirlastxx.get(i) + ""), Float.valueOf(cirlastyy.get(i) + ""), 3, mPaint);
                }
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            this.flag = flag;
        } else if (flag == 5) {
            String s2 = reportList.get(flag).getDrawText();
            // Nested arrays arrive as quoted strings. Removing backslashes and the quotes next to
            // [ and ] turns rects:"[[1,2,3,4]]" into rects:[[1,2,3,4]], so BandianBean reads real
            // lists.
            s2 = s2.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bean = GsonUtils.getPerson(s2, BandianBean.class);
            List<BandianBean.CategoryDTO> category = bean.getCategory();
            if (category != null) {
                for (int i = 0; i < category.size(); i++) {
                    BandianBean.CategoryDTO dto = category.get(i);
                    List<List<Float>> rects = dto.getRects();
                    // Only the CC_DD category is boxed. Each rect is read as left, top, right,
                    // bottom, in that order, for drawRect.
                    if ("CC_DD".equals(dto.getCls())) {
                        mPaint.setColor(getResources().getColor(R.color.cavous_dd1));
                        if (rects != null) {
                            for (int j = 0; j < rects.size(); j++) {
                                mPaint.setStyle(Paint.Style.STROKE);
                                mCanvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), mPaint);
                            }
                        }
                    }
                }
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            this.flag = flag;
        } else if (flag == 6) {
            // Spot overlay: every category of entry 6 is boxed, then every category of entry 5 is
            // boxed on top, all in cavous_z1.
            String s2 = reportList.get(6).getDrawText();
            s2 = s2.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bean = GsonUtils.getPerson(s2, BandianBean.class);
            List<BandianBean.CategoryDTO> category = bean.getCategory();
            for (int i = 0; i < category.size(); i++) {
                BandianBean.CategoryDTO dto = category.get(i);
                List<List<Float>> rects = dto.getRects();
                mPaint.setColor(getResources().getColor(R.color.cavous_z1));
                if (rects != null) {
                    for (int j = 0; j < rects.size(); j++) {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mCanvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), mPaint);
                    }
                }
            }

            String s3 = reportList.get(5).getDrawText();
            s3 = s3.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bean2 = GsonUtils.getPerson(s3, BandianBean.class);
            List<BandianBean.CategoryDTO> category2 = bean2.getCategory();
            if (category2 != null) {
                for (int i = 0; i < category2.size(); i++) {
                    BandianBean.CategoryDTO dto = category2.get(i);
                    List<List<Float>> rects = dto.getRects();
                    mPaint.setColor(getResources().getColor(R.color.cavous_z1));
                    if (rects != null) {
                        for (int j = 0; j < rects.size(); j++) {
                            mPaint.setStyle(Paint.Style.STROKE);
                            mCanvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), mPaint);
                        }
                    }
                }
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            this.flag = flag;
        } else if (flag == 7) {
            // Wrinkle overlay with a 2 pixel stroke. glabella, crowfeet, nasolabial and eyecorner
            // each get their own color; any other class uses cavous_zw5.
            mPaint.setStrokeWidth(2.0f);
            String s4 = reportList.get(flag).getDrawText();
            s4 = s4.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            ZhouwenBean bean = GsonUtils.getPerson(s4, ZhouwenBean.class);
            List<ZhouwenBean.CategoryDTO> category = bean.getCategory();
            for (int i = 0; i < category.size(); i++) {
                List<List<List<Integer>>> points = category.get(i).getPoints();
                // 判断类型
                if ("glabella".equals(category.get(i).getCls())) {
                    mPaint.setColor(getResources().getColor(R.color.cavous_zw1));
                } else if ("crowfeet".equals(category.get(i).getCls())) {
                    mPaint.setColor(getResources().getColor(R.color.cavous_zw2));
                } else if ("nasolabial".equals(category.get(i).getCls())) {
                    mPaint.setColor(getResources().getColor(R.color.cavous_zw3));
                } else if ("eyecorner".equals(category.get(i).getCls())) {
                    mPaint.setColor(getResources().getColor(R.color.cavous_zw4));
                } else {
                    mPaint.setColor(getResources().getColor(R.color.cavous_zw5));
                }
                // 画皱纹列表
                if (points != null) {
                    for (int j = 0; j < points.size(); j++) {
                        List<List<Integer>> list = points.get(j);
                        // Each wrinkle is an open line: point k joins point k+1 and the last point
                        // is not joined back. A wrinkle of n points gives n - 1 segments, and a
                        // single point draws nothing.
                        for (int k = 0; k < list.size() - 1; k++) {
                            mCanvas.drawLine(list.get(k).get(0), list.get(k).get(1), list.get(k + 1).get(0), list.get(k + 1).get(1), mPaint);
                        }
                    }
                }
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            this.flag = flag;
        } else if (flag == 8) {
            // 黑眼圈
            List<PointBean> eye1DarkDrawCirclePointList1 = reportList.get(flag).getExtData().getEye1DarkDrawCirclePointList1();
            List<PointBean> eye1DarkDrawCirclePointList2 = reportList.get(flag).getExtData().getEye1DarkDrawCirclePointList2();
            List<PointBean> eye2DarkDrawCirclePointList1 = reportList.get(flag).getExtData().getEye2DarkDrawCirclePointList1();
            List<PointBean> eye2DarkDrawCirclePointList2 = reportList.get(flag).getExtData().getEye2DarkDrawCirclePointList2();
            // Dark circle overlay: four point lists from the entry's extra data, two per eye, all
            // in one color chosen by the entry type. NONE and unknown types use cavous_yq1, the
            // same as SSX.
            List<List<PointBean>> lists = new ArrayList<>();
            lists.add(eye1DarkDrawCirclePointList1);
            lists.add(eye1DarkDrawCirclePointList2);
            lists.add(eye2DarkDrawCirclePointList1);
            lists.add(eye2DarkDrawCirclePointList2);
            // 判断类型
            if ("HHX".equals(reportList.get(flag).getType())) {
                mPaint.setColor(getResources().getColor(R.color.cavous_yq4));
            } else if ("SSX".equals(reportList.get(flag).getType())) {
                mPaint.setColor(getResources().getColor(R.color.cavous_yq1));
            } else if ("XGX".equals(reportList.get(flag).getType())) {
                mPaint.setColor(getResources().getColor(R.color.cavous_yq2));
            } else if ("YYX".equals(reportList.get(flag).getType())) {
                mPaint.setColor(getResources().getColor(R.color.cavous_yq3));
            } else {
                mPaint.setColor(getResources().getColor(R.color.cavous_yq1));
            }
            mPaint.setStrokeWidth(2.0f);
            for (int i = 0; i < lists.size(); i++) {
                List<PointBean> eye1DarkDrawCirclePointList11 = lists.get(i);
                for (int j = 0; j < eye1DarkDrawCirclePointList11.size(); j++) {
                    // Skipping the last index keeps j + 1 in range and leaves each outline open.
                    if (j != eye1DarkDrawCirclePointList11.size() - 1) {
                        mCanvas.drawLine(eye1DarkDrawCirclePointList11.get(j).getX(), eye1DarkDrawCirclePointList11.get(j).getY(), eye1DarkDrawCirclePointList11.get(j + 1).getX(), eye1DarkDrawCirclePointList11.get(j + 1).getY(), mPaint);
                    }
                }
            }

            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
        } else if (flag == 0) {
            // Summary overlay at index 0: boxes from entries 5 and 6, wrinkle lines from entry 7,
            // and the blackhead outline and dots from entry 4, each in its own summary color.
            String s3 = reportList.get(5).getDrawText();
            s3 = s3.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bean2 = GsonUtils.getPerson(s3, BandianBean.class);
            List<BandianBean.CategoryDTO> category2 = bean2.getCategory();
            for (int i = 0; i < category2.size(); i++) {
                BandianBean.CategoryDTO dto = category2.get(i);
                List<List<Float>> rects = dto.getRects();
                mPaint.setColor(getResources().getColor(R.color.cavous_zh_dd));
                if (rects != null) {
                    for (int j = 0; j < rects.size(); j++) {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mCanvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), mPaint);
                    }
                }
            }

            String s4 = reportList.get(6).getDrawText();
            s4 = s4.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bean = GsonUtils.getPerson(s4, BandianBean.class);
            List<BandianBean.CategoryDTO> category = bean.getCategory();
            for (int i = 0; i < category.size(); i++) {
                BandianBean.CategoryDTO dto = category.get(i);
                List<List<Float>> rects = dto.getRects();
                mPaint.setColor(getResources().getColor(R.color.cavous_zh_bd));
                if (rects != null) {
                    for (int j = 0; j < rects.size(); j++) {
                        mPaint.setStyle(Paint.Style.STROKE);
                        mCanvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), mPaint);
                    }
                }
            }

            // 皱纹
            mPaint.setStrokeWidth(2.0f);
            String s6 = reportList.get(7).getDrawText();
            s6 = s6.replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            ZhouwenBean bean6 = GsonUtils.getPerson(s6, ZhouwenBean.class);
            List<ZhouwenBean.CategoryDTO> category6 = bean6.getCategory();
            for (int i = 0; i < category6.size(); i++) {
                List<List<List<Integer>>> points = category6.get(i).getPoints();
                mPaint.setColor(getResources().getColor(R.color.cavous_zh_zw));
                // 画皱纹列表
                if (points != null) {
                    for (int j = 0; j < points.size(); j++) {
                        List<List<Integer>> list6 = points.get(j);
                        for (int k = 0; k < list6.size() - 1; k++) {
                            // Wrinkles are drawn at alpha 80 of 255, about 31 percent opacity.
                            // setAlpha must come after setColor, because setColor replaces the
                            // alpha; for the same reason the blackhead colors set later are not
                            // faded.
                            mPaint.setAlpha(80);
                            mCanvas.drawLine(list6.get(k).get(0), list6.get(k).get(1), list6.get(k + 1).get(0), list6.get(k + 1).get(1), mPaint);
                        }
                    }
                }
            }

            // 黑头
            String s5 = reportList.get(4).getDrawText();
            // Repeats the index 4 drawing with cavous_zh_ht. The stroke goes back to 1 pixel after
            // the 2 pixel wrinkles.
            DarawBean bean5 = GsonUtils.getPerson(s5, DarawBean.class);
            List<RegionBean> regionBeans = GsonUtils.getPersons(bean5.getRegions(), RegionBean.class);
            // 画黑头区域
            for (int i = 0; i < regionBeans.size(); i++) {
                mPaint.setStrokeWidth(1.0f);
                mPaint.setColor(getResources().getColor(R.color.cavous_zh_ht));
                mPaint.setStyle(Paint.Style.STROKE);
                if (i == regionBeans.size() - 1) {
                    mCanvas.drawLine(regionBeans.get(i).getX(), regionBeans.get(i).getY(), regionBeans.get(0).getX(), regionBeans.get(0).getY(), mPaint);
                } else {
                    mCanvas.drawLine(regionBeans.get(i).getX(), regionBeans.get(i).getY(), regionBeans.get(i + 1).getX(), regionBeans.get(i + 1).getY(), mPaint);
                }
            }
            // 画黑头点
            String pointspot = bean5.getPoints().replaceAll("\\[", "").replaceAll("\\]", "");
            if (!"".equals(pointspot)) {
                String[] split = pointspot.split(",");
                List<String> cirlastxx = new ArrayList<>();
                List<String> cirlastyy = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    if ((i & 1) == 1) {
                        cirlastyy.add(split[i]);//奇数位在y数组中
                    } else {
                        cirlastxx.add(split[i]);//偶数位在x数组中
                    }
                }
                for (int i = 0; i < cirlastxx.size(); i++) {
                    mPaint.setColor(getResources().getColor(R.color.cavous_zh_ht));
                    mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    mCanvas.drawCircle(Float.valueOf(cirlastxx.get(i) + ""), Float.valueOf(cirlastyy.get(i) + ""), 3, mPaint);
                }
            }

            Glide.with(this)
                    .asDrawable()
                    .load(bitmapCopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            this.flag = flag;
        } else if (flag < 0) {
            // The unmodified source bitmap is shown while the photo is pressed.
            Glide.with(this)
                    .asDrawable()
                    .load(sourceBitmap)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
        } else {
            // Shows the entry's own server image, HTTP_RESOURCE followed by its filename. Without
            // a filename it falls back to finalBmcopy. No drawing happens in this branch.
            if (TextUtils.isEmpty(reportList.get(flag).getFilename())) {
                Glide.with(this)
                        .asDrawable()
                        .load(finalBmcopy)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                topIamg.setImageDrawable(resource);
                            }
                        });

            } else {
                Glide.with(this)
                        .asDrawable()
                        .load(ServerUrl.HTTP_RESOURCE + reportList.get(flag).getFilename())
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                topIamg.setImageDrawable(resource);
                            }
                        });
            }

            this.flag = flag;
        }

    }

    /**
     * 返回当前截图
     * @return bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        // Captures a view into a new bitmap through its drawing cache. Cache use and background
        // color are switched off for the capture and restored after a successful one. An existing
        // cache is destroyed first when a background color was set, so the rebuilt cache has none.
        // Returns null when no cache could be built.
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0){
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();

        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null){
            return null;
        }
        // The cache bitmap is copied before destroyDrawingCache releases it, so the returned
        // bitmap stays valid and is mutable.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap).copy(Bitmap.Config.ARGB_8888, true);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * Maps an API detect type code to its display label. Unknown codes and null give null, which
     * initView skips when building tabs and the 1012 grouping never matches.
     */
    private String setDetectType(String s) {
        if ("roughness".equals(s)) {
            return "粗糙度";
        } else if ("pockmark".equals(s)) {
            return "痘痘";
        } else if ("dark_circle".equals(s)) {
            return "黑眼圈";
        } else if ("color".equals(s)) {
            return "肤色";
        } else if ("spot".equals(s)) {
            return "色沉";
        } else if ("sensitive".equals(s)) {
            return "敏感度";
        } else if ("acne".equals(s)) {
            return "痤疮";
        } else if ("skin_type".equals(s)) {
            return "肤质";
        } else if ("pore".equals(s)) {
            return "毛孔";
        } else if ("blackhead".equals(s)) {
            return "黑头";
        } else if ("age".equals(s)) {
            return "肌肤年龄";
        } else if ("wrinkle".equals(s)) {
            return "皱纹";
        } else if ("appearance".equals(s)) {
            return "综合";
        }
        return null;
    }

    /**
     * 根据检测类型返回结果描述
     */
    private String setEndstr(String s, UserAnalysisByUserImageBean.ReportListDTO listBean) {
        // Turns an entry into its level text by detect type: color reads getResult, skin_type
        // reads getType, and every other type reads getLevel. Any unlisted value falls through to
        // 良好, including an unknown color result; level moderately gives 中度 and level high gives
        // 良好.
        if ("color".equals(s)) {
            if ("toubai".equals(listBean.getResult())) {
                return "透白";
            } else if ("baixi".equals(listBean.getResult())) {
                return "白皙";
            } else if ("ziran".equals(listBean.getResult())) {
                return "自然";
            } else if ("xiaomai".equals(listBean.getResult())) {
                return "小麦";
            } else if ("anchen".equals(listBean.getResult())) {
                return "暗沉";
            } else if ("youhei".equals(listBean.getResult())) {
                return "黝黑";
            }
        } else if ("skin_type".equals(s)) {
            if ("mix".equals(listBean.getType())) {
                return "混合性";
            } else if ("oil".equals(listBean.getType())) {
                return "油性";
            } else if ("dry".equals(listBean.getType())) {
                return "干性";
            } else if ("mid".equals(listBean.getType())) {
                return "中性";
            } else if ("mid_oil".equals(listBean.getType())) {
                return "中性偏油";
            } else if ("mid_dry".equals(listBean.getType())) {
                return "中性偏干";
            }
        } else {
            if ("none".equals(listBean.getLevel())) {
                return "良好";
            } else if ("lightly".equals(listBean.getLevel())) {
                return "轻度";
            } else if ("severe".equals(listBean.getLevel())) {
                return "严重";
            } else if ("moderately".equals(listBean.getLevel())) {
                return "中度";
            }
        }
        return "良好";
    }

    /**
     * 根据统计项的等级返回描述
     */
    private String setEndstr2(String s, GetUserReportStaticsListByUserIdBean.StaticsListBean listBean) {
        // Level text for a statistics entry; s is not read. An unknown or missing level gives 无,
        // which the 1012 handler counts as 0, the same as 良好.
        if ("none".equals(listBean.getLevel())) {
            return "良好";
        } else if ("lightly".equals(listBean.getLevel())) {
            return "轻度";
        } else if ("severe".equals(listBean.getLevel())) {
            return "严重";
        } else if ("moderately".equals(listBean.getLevel())) {
            return "中度";
        }
        return "无";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switches the status bar back to dark icons after initView set light ones. It runs after
        // super.onDestroy.
        getStatusBarConfig().statusBarDarkFont(true).init();
    }

    /**
     * Trend series from the latest 1012 reply: seven entries in the order 综合, 毛孔, 黑头, 痘痘, 色沉, 皱纹,
     * 黑眼圈, with listtime holding the matching date series. Being public and static, they outlive
     * this activity and can be read from other classes.
     */
    public static List<String> listdata = new ArrayList<>();
    public static List<String> listtime = new ArrayList<>();

}
