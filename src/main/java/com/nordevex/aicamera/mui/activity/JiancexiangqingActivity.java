/*
 * Shows one skin-analysis report: a photo with overlays for the selected category, a tab strip and
 * a list of report items kept in step, a legend area under the photo, and a hidden share card that
 * can be sent out as an image. initView reads the report from the launching Intent, decodes the
 * photo into finalBmcopy and builds tabs from reportList. It then wires scroll, tab and touch
 * listeners that each pass one index to both setCanvasBitmap (overlay) and get4tab (legend).
 * Network calls go through the presenter by request code: setPublicInterfaceData supplies the
 * parameters and onPublicInterfaceSuccess handles the reply, with 1028 filling the share card. The
 * overlay and legend code read reportList at fixed indexes (3 pores, 4 blackheads, 5 pigment, 6
 * wrinkles, 7 dark circles), so the Intent's list must arrive in that order once pockmark entries
 * are removed. EventBus registration in initView is paired with unregistering in onDestroy.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gcssloop.widget.ArcSeekBar;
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
import com.nordevex.aicamera.bean.ZhouwenBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.adapter.JiancexiangqingAdapter;
import com.nordevex.aicamera.mui.bean.CfjContentMessage;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.mui.dialog.ChangeOwnerDialog;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.mui.dialog.OnClickShareListener;
import com.nordevex.aicamera.mui.dialog.ShareDialog;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog1;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog2;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog3;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog4;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog5;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog6;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog7;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog8;
import com.nordevex.aicamera.mui.dialog.WenHaoDialog9;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.MGsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.FileImageUtils;
import com.nordevex.aicamera.utils.GoCamerUtil;
import com.nordevex.aicamera.utils.L;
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

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides being a screen, the class is the adapter's child-click listener, the presenter's view
 * callback and the Weibo share callback. CancelAdapt is the AndroidAutoSize marker interface that
 * opts this activity out of that library's screen-size adaptation.
 */
public final class JiancexiangqingActivity extends MyActivity implements BaseQuickAdapter.OnItemChildClickListener, PublicInterfaceView, WbShareCallback, CancelAdapt {

    /**
     * Views below are bound by ButterKnife from R.layout.activity_jcfz. The first few belong to
     * the report screen itself; the share_ ones belong to the share card.
     */
    @BindView(R.id.tab_layout1)
    CommonTabLayout mTabLayout1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.horiz_scroll)
    HorizontalScrollView horiz_scroll;
    /**
     * Shows the face photo. setCanvasBitmap replaces its drawable asynchronously through Glide
     * each time the selected category changes.
     */
    @BindView(R.id.top_iamg)
    AppCompatImageView topIamg;
    /**
     * Container around the photo. Its touch listener shows the bare photo while a finger is down
     * and restores the current overlay on release.
     */
    @BindView(R.id.fl_top_image)
    FrameLayout flTopImage;
    /**
     * Receives the test time, reformatted in initView from testtime.
     */
    @BindView(R.id.tv_bgsj)
    TextView tvBgsj;
    @BindView(R.id.tv_bycs)
    TextView tvBycs;
    /**
     * Legend image under the photo. get4tab shows it for skin type, pigment, wrinkles and dark
     * circles, and hides it for the others.
     */
    @BindView(R.id.rb_img)
    ImageView rbImg;
    /**
     * The tvTitleN views form four legend rows, each with one title and two sub-lines. Category
     * tabs use only row 1; the overall tab (index 0) fills all four rows.
     */
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title11)
    TextView tvTitle11;
    @BindView(R.id.tv_title12)
    TextView tvTitle12;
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
     * Holds the share card. It is only visible while the share dialog is open, which onRightClick
     * arranges.
     */
    @BindView(R.id.ll_fenxian)
    LinearLayout llFenxian;
    /**
     * The share card itself. convertViewToBitmap captures this view when any share target is
     * picked.
     */
    @BindView(R.id.rl_fenxian_con)
    RelativeLayout rlFenxianCon;
    /**
     * The share_ views are filled once by setShareData after request 1028 returns.
     */
    @BindView(R.id.share_ewm)
    ImageView shareEwm;
    @BindView(R.id.share_time)
    TextView shareTime;
    @BindView(R.id.share_pro1)
    TextView sharePro1;
    @BindView(R.id.share_pro2)
    ArcSeekBar sharePro2;
    @BindView(R.id.share_pro3)
    TextView sharePro3;
    @BindView(R.id.sahre_fuzhi)
    TextView shareFuzhi;
    @BindView(R.id.share_sex)
    ImageView shareSex;
    @BindView(R.id.share_jiling)
    TextView shareJiling;
    @BindView(R.id.share_fuse)
    TextView shareFuse;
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

    /**
     * The adapter is given reportList, the same list object the overlay and legend code index
     * into.
     */
    private JiancexiangqingAdapter mAdapter;
    private LinearLayoutManager mManager;
    private PublicInterfaceePresenetr presenetr;
    private String customerImage;
    /**
     * Full report list from the Intent. Only the skin-type overlay reads it, to find the entry
     * whose detect type is "region".
     */
    private List<UserAnalysisByUserImageBean.ReportListDTO> list;
    /**
     * Report items after pockmark entries are removed. Tab index, list position and the fixed
     * indexes in get4tab and setCanvasBitmap all refer to this list.
     */
    private List<UserAnalysisByUserImageBean.ReportListDTO> reportList;
    /**
     * Expected in the form "Y-M-D h:m:s". Both initView and setShareData split it on the space,
     * then on "-" and ":".
     */
    private String testtime;
    private int count;
    private String sex;
    /**
     * Starts at -1 so the first scroll callback always counts as a change of visible item.
     */
    private int scrollPosition = -1;
    /**
     * Taken from the first report item. It is sent as the report number with request 1028.
     */
    private String reportNo;
    /**
     * Mutable ARGB_8888 copy of the decoded photo. setCanvasBitmap copies it again before drawing,
     * so overlays never accumulate on it.
     */
    private Bitmap finalBmcopy;
    private ShareDataBean shareDataBean;
    /**
     * Set from the change-owner dialog just before request 1005, whose parameters read it as
     * customerId.
     */
    public String ownerId;
    UserAnalysisByUserImageBean userImageBean;
    /**
     * Non-null while the disconnect notice is showing. onEvent checks it so that a single notice
     * is shown at a time.
     */
    private MessageDialog.Builder breakDialog;
    private BaseDialog wenHaoDialog1;
    /**
     * Shows a single "device disconnected" notice when a non-content message arrives while this
     * screen is on top. breakDialog is cleared when the notice is confirmed, so a later disconnect
     * shows it again.
     */
    @Subscribe
    public void onEvent(CfjContentMessage message) {
        if (breakDialog == null && !message.isContent() && ActivityUtils.getTopActivity() == this) {
            // The notice appears only while GoCamerUtil's dialog is showing, and confirming it
            // also dismisses that dialog. When that dialog is not showing, the connected flag is
            // just cleared without any notice.
            if(GoCamerUtil.baseDialog.isShowing()){
                breakDialog = new MessageDialog.Builder(this);
                breakDialog.setTitle("")
                        .setMessage("当前设备断开连接")
                        .setConfirm("我知道了")
                        .setCancel("")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Clearing breakDialog here re-arms onEvent for the next
                                // disconnect message.
                                Constant.IS_BLUETOOTH_CONNECTED = false;
                                breakDialog = null;
                                if(GoCamerUtil.baseDialog != null){
                                    GoCamerUtil.baseDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }) .show();
            }else {
                // Silent path: the global Bluetooth flag is updated even though no notice is
                // shown.
                Constant.IS_BLUETOOTH_CONNECTED = false;
            }
    }}

    @Override
    protected void initData() {
        // When a camera activity instance is alive, its unConnect flag is cleared and a message is
        // sent through it.
        if (CamerActivity.camerActivity != null) {
            CamerActivity.camerActivity.unConnect = false;
            CamerActivity.camerActivity.sendMessage("00");
        }
        // The presenter is built here, so any request made before initData would find presenetr
        // null. changeOwner's confirm handler depends on this as well.
        presenetr = new PublicInterfaceePresenetr(this, this);
        // Request 1028 is posted 200 ms later on this thread's looper. Its parameters come from
        // setPublicInterfaceData, which reads reportNo and the user id at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenetr.getPostRequest(getActivity(), ServerUrl.getShareInfo, 1028);
            }
        }, 200);
    }

    /**
     * API 23 is required because View.setOnScrollChangeListener, used on the RecyclerView below,
     * was added in Marshmallow.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        // Registering an already registered subscriber makes EventBus throw, so the check keeps a
        // repeated initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Light status-bar text for this screen; onDestroy switches back to dark text.
        getStatusBarConfig().statusBarDarkFont(false).init();
        Bitmap bitmap = null;
        Intent intent = getIntent();
        userImageBean = (UserAnalysisByUserImageBean) intent.getSerializableExtra("userImageBean");
        reportList = (List<UserAnalysisByUserImageBean.ReportListDTO>) intent.getSerializableExtra("reportList");
        customerImage = intent.getStringExtra("customerImage");
        count = intent.getIntExtra("count", 0);
        testtime = intent.getStringExtra("testtime");
        sex = intent.getStringExtra("sex");
        list = (List<UserAnalysisByUserImageBean.ReportListDTO>) intent.getSerializableExtra("list");
        // reportList must have at least one item here, and every later fixed index assumes at
        // least seven.
        reportNo = reportList.get(0).getReportNo();
        // Offers the change-owner dialog before the photo is decoded; the rest of initView keeps
        // running while the dialog is open.
        if(userImageBean.isNeedChangeOwner()) changeOwner(userImageBean);
        Uri uri = intent.getData();
        // try-with-resources closes the stream in every case. The decoded image is copied to a
        // mutable ARGB_8888 bitmap. On an IOException, bitmap stays null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in).
                    copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The WeChat API object and the Weibo share handler must both be registered before any
        // share button is used. onNewIntent also needs shareHandler to deliver Weibo results.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        // With two space-separated parts, date "Y-M-D" and time "h:m:s" become "M/D h:m".
        // Otherwise the raw string is shown unchanged.
        String[] timearr = testtime.split(" ");
        if (timearr.length >= 2) {
            String[] time1 = timearr[0].split("-");
            String[] time2 = timearr[1].split(":");
            tvBgsj.setText(time1[1] + "/" + time1[2] + " " + time2[0] + ":" + time2[1]);
        } else {
            tvBgsj.setText(testtime + "");
        }
        tvBycs.setText("第  " + count + "  次");

        /*tab栏top Start*/
        List<String> listdata = new ArrayList<>();
        // Tab labels come from setDetectType. Unknown detect types map to null and are skipped by
        // isEmpty, and pockmark is left out of the tabs.
        for (int i = 0; i < reportList.size(); i++) {
            String d = setDetectType(reportList.get(i).getDetectType());
            if (!TextUtils.isEmpty(d)) {
                if (!d.equals("痘痘")) listdata.add(d);
            }
        }
        // Pockmark items are then taken out of reportList, so that tab index i and list position i
        // name the same category.
        for (int i = 0; i < reportList.size(); i++) {
            String d = setDetectType(reportList.get(i).getDetectType());
            if (!TextUtils.isEmpty(d)) {
                if (d.equals("痘痘")) reportList.remove(i);
            }
        }
        mTabLayout1.setTabWidth(60);
        for (int i = 0; i < listdata.size(); i++) {
            mTabEntities.add(new TabEntity(listdata.get(i)));
        }
        mTabLayout1.setTabData(mTabEntities);
        mTabLayout1.setIconGravity(3);
        /*tab栏top end*/

        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // pos is still 0 when passed here. Later tab selections change the field but not the value
        // the adapter was given.
        mAdapter = new JiancexiangqingAdapter(this, pos);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // setNewData hands the adapter this same reportList instance rather than a copy made here.
        mAdapter.setNewData(reportList);
        mAdapter.setOnItemChildClickListener(this);


        // The view first shows the plain decoded photo. Overlays only appear once a scroll, tab or
        // touch event calls setCanvasBitmap.
        finalBmcopy = bitmap;
        topIamg.setImageBitmap(finalBmcopy);

        mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Work is done only when the first fully or partly visible item changes.
                // scrollPosition remembers the last handled index, so small scrolls within one
                // item redraw nothing.
                if (mManager.findFirstVisibleItemPosition() != scrollPosition) {
                    scrollPosition = mManager.findFirstVisibleItemPosition();
                    mTabLayout1.setCurrentTab(mManager.findFirstVisibleItemPosition());
                    get4tab(mManager.findFirstVisibleItemPosition());
                    if (TextUtils.isEmpty(reportList.get(mManager.findFirstVisibleItemPosition()).getFilename())) {
                        setCanvasBitmap(finalBmcopy, mManager.findFirstVisibleItemPosition());
                    } else {
                        setCanvasBitmap(finalBmcopy, mManager.findFirstVisibleItemPosition());
                    }
                    // Keeps the tab strip following the list. For example, item 6 scrolls the
                    // strip to (6 - 3) * 270 = 810 px, while items 0 to 3 reset it to the left
                    // edge.
                    if (mManager.findFirstVisibleItemPosition() >= 4) {
                        horiz_scroll.smoothScrollTo((mManager.findFirstVisibleItemPosition() - 3) * 270, 0);
                    } else {
                        horiz_scroll.smoothScrollTo(0, 0);
                    }
                }
            }
        });
        mTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // scrollPosition is set before the list moves. When the programmatic scroll fires
                // the listener above, it then sees no change and does not redraw a second time.
                scrollPosition = position;
                pos = position;
                mRecyclerView.scrollToPosition(position);
                // scrollToPositionWithOffset with offset 0 puts the chosen item's top at the
                // list's top. This keeps it as the first visible item the scroll listener compares
                // against.
                mManager.scrollToPositionWithOffset(position, 0);
                setCanvasBitmap(finalBmcopy, position);
                get4tab(position);
                // Here the strip only shifts from tab 5 on. For example, tab 5 scrolls to (5 - 3)
                // * 270 = 540 px, while tabs 0 to 4 reset to 0.
                if (position >= 5) {
                    horiz_scroll.smoothScrollTo((position - 3) * 270, 0);
                } else {
                    horiz_scroll.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        flTopImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A press passes -1, which shows the unmarked photo and hides the legend. Release
                // restores both for the current tab. Other actions change nothing.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setCanvasBitmap(finalBmcopy, -1);
                        get4tab(-1);
                        break;
                    case MotionEvent.ACTION_UP:
                        setCanvasBitmap(finalBmcopy, mTabLayout1.getCurrentTab());
                        get4tab(mTabLayout1.getCurrentTab());
                        break;
                }
                // Returning true claims the whole gesture, which is what lets ACTION_UP reach this
                // listener after ACTION_DOWN.
                return true;
            }
        });


    }

    /**
     * Indexed by the clicked adapter position in onItemChildClick to choose the question dialog:
     * the tabs in reportList's order, pockmark left out as initView leaves it out of reportList.
     */
    private final String[] titles = {"综合", "肤色", "肤质", "毛孔", "黑头", "色沉", "皱纹", "黑眼圈"};
    /**
     * Filled once in initView from the non-empty, non-pockmark labels and handed to the tab
     * layout.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    /**
     * 是否更改机主
     *
     * @param userImageByUserImage
     */
    private void changeOwner(UserAnalysisByUserImageBean userImageByUserImage) {
        // Auto-dismiss is off, so each button dismisses the dialog itself. Confirm stores the
        // chosen id in ownerId before posting 1005, because setPublicInterfaceData reads ownerId
        // when the request is built.
        new ChangeOwnerDialog.Builder(getActivity())
                .setMessage(userImageByUserImage)
                .setAutoDismiss(false)
                .setListener(new ChangeOwnerDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog,String id) {
                        ownerId = id;
                        presenetr.getPostRequest(JiancexiangqingActivity.this, ServerUrl.changeOwnerUser, 1005);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Fills the legend under the photo for one index. Negative hides every row (finger down on the
     * photo), 0 fills four summary rows, 1 to 7 fill row 1 for that category, and a larger index
     * hides row 1. INVISIBLE keeps the hidden rows' space, whereas GONE for the negative case
     * collapses them.
     */
    private void get4tab(int position) {
        if (position > 0) {
            tvTitle1.setVisibility(View.VISIBLE);
            tvTitle11.setVisibility(View.VISIBLE);
            tvTitle12.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.INVISIBLE);
            tvTitle21.setVisibility(View.INVISIBLE);
            tvTitle22.setVisibility(View.INVISIBLE);
            tvTitle3.setVisibility(View.INVISIBLE);
            tvTitle31.setVisibility(View.INVISIBLE);
            tvTitle32.setVisibility(View.INVISIBLE);
            tvTitle4.setVisibility(View.INVISIBLE);
            tvTitle41.setVisibility(View.INVISIBLE);
            tvTitle42.setVisibility(View.INVISIBLE);
            // The item is read before the index is checked, so any positive position must also be
            // a valid index into reportList.
            UserAnalysisByUserImageBean.ReportListDTO reportListDTO = reportList.get(position);
            // setEndstr gives the level word shown after the category name. For example, a pore
            // item with level "moderately" gives "毛孔-中度".
            String s = setEndstr(reportListDTO.getDetectType(), reportListDTO);
            // Removes the dot icon that the summary branch puts on row 1, since single-category
            // rows have none.
            tvTitle1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (position == 1) {
                tvTitle1.setText("肤色-" + s);
                // Result codes map to grades one to six in the same order that setEndstr names
                // them. An unknown code leaves the previous text in place.
                if ("toubai".equals(reportListDTO.getResult())) {
                    tvTitle11.setText("色调：一级");
                } else if ("baixi".equals(reportListDTO.getResult())) {
                    tvTitle11.setText("色调：二级");
                } else if ("ziran".equals(reportListDTO.getResult())) {
                    tvTitle11.setText("色调：三级");
                } else if ("xiaomai".equals(reportListDTO.getResult())) {
                    tvTitle11.setText("色调：四级");
                } else if ("anchen".equals(reportListDTO.getResult())) {
                    tvTitle11.setText("色调：五级");
                } else if ("youhei".equals(reportListDTO.getResult())) {
                    tvTitle11.setText("色调：六级");
                }
                // Tone "cold" gives cool, "hot" gives warm, and anything else gives neutral.
                // extData and its tone must be non-null for this item.
                if (reportListDTO.getExtData().getTone().equals("cold")) {
                    tvTitle12.setText("色调：偏冷");
                } else if (reportListDTO.getExtData().getTone().equals("hot")) {
                    tvTitle12.setText("色调：偏暖");
                } else {
                    tvTitle12.setText("色调：中性");
                }
                rbImg.setVisibility(View.GONE);
            } else if (position == 2) {
                tvTitle1.setText("肤质-" + s);
                tvTitle11.setText("");
                tvTitle12.setText("");
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_fz);
            } else if (position == 3) {
                // Index 3 is read directly rather than through reportListDTO. Removing every
                // backslash and wrapping the text in braces gives the object text that GsonUtils
                // parses into CategoryBean.
                String dataStr = "{" + reportList.get(3).getDrawText().replaceAll("\\\\", "") + "}";
                L.e("Https", "毛孔:" + dataStr);
                CategoryBean person = GsonUtils.getPerson(dataStr, CategoryBean.class);
                DecimalFormat df = new DecimalFormat("######0.00");
                tvTitle1.setText("毛孔-" + s);
                tvTitle11.setText("");
                if (person != null) {
                    tvTitle12.setText("");
                } else {
                    tvTitle12.setText("");
                }
                rbImg.setVisibility(View.GONE);
            } else if (position == 4) {
                // Same conversion as for pores, but the text of index 4 is parsed into
                // CategoryBean2.
                String dataStr = "{" + reportList.get(4).getDrawText().replaceAll("\\\\", "") + "}";
                L.e("Https", "黑头:" + dataStr);
                CategoryBean2 person = GsonUtils.getPerson(dataStr, CategoryBean2.class);
                DecimalFormat df = new DecimalFormat("######0.00");
                tvTitle1.setText("黑头-" + s);
                tvTitle11.setText("");
                if (person != null) {
                    tvTitle12.setText("");
                } else {
                    tvTitle12.setText("");
                }
                rbImg.setVisibility(View.GONE);
            } else if (position == 5) {
                tvTitle1.setText("色沉-" + s);
                tvTitle11.setText("");
                tvTitle12.setText("");
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_bd);
            } else if (position == 6) {
                tvTitle1.setText("皱纹-" + s);
                tvTitle11.setText("皱纹数量 " + reportListDTO.getCount() + " 条");
                // GONE is only temporary. Each positive call makes tvTitle12 visible again at the
                // top before its branch runs.
                tvTitle12.setVisibility(View.GONE);
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_zw);
            } else if (position == 7) {
                tvTitle1.setText("黑眼圈-" + s);
                rbImg.setVisibility(View.GONE);
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_hyq);
                // Type codes map to mixed, pigment, vascular and structural. "NONE" and unknown
                // codes leave the line empty.
                if ("NONE".equals(reportListDTO.getType())) {
                    tvTitle11.setText("");
                } else if ("HHX".equals(reportListDTO.getType())) {
                    tvTitle11.setText("黑眼圈类型 混合型");
                } else if ("SSX".equals(reportListDTO.getType())) {
                    tvTitle11.setText("黑眼圈类型 色素型");
                } else if ("XGX".equals(reportListDTO.getType())) {
                    tvTitle11.setText("黑眼圈类型 血管型");
                } else if ("YYX".equals(reportListDTO.getType())) {
                    tvTitle11.setText("黑眼圈类型 结构型");
                } else {
                    tvTitle11.setText("");
                }
                tvTitle12.setVisibility(View.GONE);
            } else {
                tvTitle1.setVisibility(View.INVISIBLE);
                tvTitle11.setVisibility(View.INVISIBLE);
                tvTitle12.setVisibility(View.INVISIBLE);
                rbImg.setVisibility(View.GONE);
            }
        } else if (position < 0) {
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
            String y = setEndstr(listBean1.getDetectType(), listBean1);
            Drawable headTw = getResources().getDrawable(R.drawable.shape_yuan_ht);
            tvTitle1.setCompoundDrawablesWithIntrinsicBounds(headTw, null, null, null);
            tvTitle1.setText("黑头-" + y);
            tvTitle11.setText("");
            String dataStr = "{" + listBean1.getDrawText().replaceAll("\\\\", "") + "}";
            L.e("Https", "黑头:" + dataStr);
            CategoryBean2 person = GsonUtils.getPerson(dataStr, CategoryBean2.class);
            DecimalFormat df = new DecimalFormat("######0.00");
            if (person != null) {
                tvTitle12.setText("");
            } else {
                tvTitle12.setText("");
            }

            //毛孔
            listBean2 = reportList.get(3);
            String y2 = setEndstr(listBean2.getDetectType(), listBean2);
            Drawable maokong = getResources().getDrawable(R.drawable.shape_yuan_dd);
            tvTitle2.setCompoundDrawablesWithIntrinsicBounds(maokong, null, null, null);
            tvTitle2.setText("毛孔-" + y2);
            tvTitle21.setText("");
            tvTitle22.setText("");

            //色沉
            listBean3 = reportList.get(5);
            String y3 = setEndstr(listBean3.getDetectType(), listBean3);
            Drawable sechen = getResources().getDrawable(R.drawable.shape_yuan_bd);
            tvTitle3.setCompoundDrawablesWithIntrinsicBounds(sechen, null, null, null);
            tvTitle3.setText("色沉-" + y3);
            tvTitle31.setText("");
            tvTitle32.setText("");

            //皱纹
            listBean4 = reportList.get(6);
            String y4 = setEndstr(listBean4.getDetectType(), listBean4);
            Drawable zw = getResources().getDrawable(R.drawable.shape_yuan_zw);
            tvTitle4.setCompoundDrawablesWithIntrinsicBounds(zw, null, null, null);
            tvTitle4.setText("皱纹-" + y4);
            tvTitle41.setText("");
            tvTitle42.setVisibility(View.GONE);
        }
    }

    //底部四个tab逻辑
    private UserAnalysisByUserImageBean.ReportListDTO listBean1;
    private UserAnalysisByUserImageBean.ReportListDTO listBean2;
    private UserAnalysisByUserImageBean.ReportListDTO listBean3;
    private UserAnalysisByUserImageBean.ReportListDTO listBean4;


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only these four child ids are handled; clicks on any other child view do nothing.
        switch (view.getId()) {
            case R.id.iv_bom_cyc://重新拍摄
                // Retake: a new GoCamerUtil starts the Bluetooth camera flow from this screen.
                GoCamerUtil goCamerUtil = new GoCamerUtil(this);
                goCamerUtil.startBluetooth();
                break;
            case R.id.item_titl_right://问号
                // titles[position] picks the explanation dialog, and reportList.get(position)
                // supplies its text. Both are indexed by the same adapter position, so titles must
                // list categories in reportList's order. Skin colour and skin type share
                // WenHaoDialog3.
                if ("肤色".equals(titles[position])) {
                    BaseDialog baseDialog3 = new WenHaoDialog3.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("肤质".equals(titles[position])) {
                    BaseDialog baseDialog3 = new WenHaoDialog3.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("毛孔".equals(titles[position])) {
                    BaseDialog baseDialog4 = new WenHaoDialog4.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("黑头".equals(titles[position])) {
                    BaseDialog baseDialog5 = new WenHaoDialog5.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("痘痘".equals(titles[position])) {
                    BaseDialog baseDialog6 = new WenHaoDialog6.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("色沉".equals(titles[position])) {
                    BaseDialog baseDialog7 = new WenHaoDialog7.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("皱纹".equals(titles[position])) {
                    BaseDialog baseDialog8 = new WenHaoDialog8.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                } else if ("黑眼圈".equals(titles[position])) {
                    BaseDialog baseDialog9 = new WenHaoDialog9.Builder(getActivity())
                            .setTxt(reportList.get(position).getQuestionInfo())
                            .show();
                }
                break;

            case R.id.iv_fzxx_wh://全局肤质问号
                new WenHaoDialog1.Builder(getActivity())
                        .show();
                break;
            case R.id.iv_jkzk_wh://健康状况问号
                new WenHaoDialog2.Builder(getActivity())
                        .show();
                break;
        }
    }

    /**
     * Last tab selected by the user. It is updated in onTabSelect and was also the value given to
     * the adapter at construction.
     */
    private int pos = 0;

    /**
     * Builds the POST parameters for each request code the presenter sends: 1005 changes the owner
     * to ownerId, 1012 asks for per-day statistics, and 1028 fetches share data for reportNo. Any
     * other code gets null.
     */
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 1005:
                map.put("userId", userBean().getUserId());
                map.put("customerId", ownerId);
                return map;
            case 1012:
                map.put("userId", userBean().getUserId());
                map.put("op", "day");
                return map;
            case 1028:
                map.put("userId", userBean().getUserId());
                map.put("reportNo", reportNo);
                return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int state, int what) {
        switch (what) {
            case 1005:
                LogUtils.e("yhy", "切换机主成功");
                break;
            case 1012://获取检测报告列表
                showComplete();
                GetUserReportStaticsListByUserIdBean getUserReportStaticsListByUserIdBean = GsonUtils.getPerson(result, GetUserReportStaticsListByUserIdBean.class);
                if (getUserReportStaticsListByUserIdBean != null) {
                    List<GetUserReportStaticsListByUserIdBean.StaticsListBean> staticsList = getUserReportStaticsListByUserIdBean.getStaticsList();
                    // An empty or missing statistics list leaves listdata and listtime as they
                    // were, together with the adapter data.
                    if (staticsList != null && staticsList.size() > 0) {

                        String zonghe = "", zonghetime = "";
                        String maokong = "", maokongtime = "";
                        String heitou = "", heitoutime = "";
                        String douhou = "", douhoutime = "";
                        String secheng = "", secengtime = "";
                        String huawen = "", huawentime = "";
                        String heiyanquan = "", heiyantime = "";

                        // New lists replace the static ones rather than clearing them, so any
                        // holder of the old list keeps the old series.
                        listdata = new ArrayList<>();
                        listtime = new ArrayList<>();

                        // Each statistics entry adds a "M/D," label to its category's time string
                        // and a value to its data string. Overall uses the score. The others use
                        // the level from setEndstr2, mapped as none 0, light 1, moderate 2, severe
                        // 3. Entries whose detect type is in none of these categories are skipped.
                        for (int i = 0; i < staticsList.size(); i++) {
                            String s = setDetectType(staticsList.get(i).getDetectType());
                            if ("综合".equals(s)) {
                                // A null test time becomes the text "null" through string
                                // concatenation. A non-empty one keeps only its date, shown as
                                // "M/D".
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                zonghetime += dateTime + ",";
                                zonghe += staticsList.get(i).getScore() + ",";
                            } else if ("毛孔".equals(s)) {
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                maokongtime += dateTime + ",";
                                // setEndstr2 only returns the four words checked here, with
                                // anything unknown counting as none. So every pore entry adds
                                // exactly one value, and the two strings stay the same length.
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    maokong += "0,";
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    maokong += "1,";
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    maokong += "2,";
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    maokong += "3,";
                                }
                            } else if ("黑头".equals(s)) {
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                heitoutime += dateTime + ",";
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heitou += "0,";
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heitou += "1,";
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heitou += "2,";
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heitou += "3,";
                                }
                            } else if ("痘痘".equals(s)) {
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                douhoutime += dateTime + ",";
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    douhou += "0,";
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    douhou += "1,";
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    douhou += "2,";
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    douhou += "3,";
                                }
                            } else if ("色沉".equals(s)) {
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                secengtime += dateTime + ",";
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    secheng += "0,";
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    secheng += "1,";
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    secheng += "2,";
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    secheng += "3,";
                                }
                            } else if ("皱纹".equals(s)) {
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                huawentime += dateTime + ",";
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    huawen += "0,";
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    huawen += "1,";
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    huawen += "2,";
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    huawen += "3,";
                                }
                            } else if ("黑眼圈".equals(s)) {
                                String dateTime = staticsList.get(i).getTestTime() + "";
                                if (!TextUtils.isEmpty(staticsList.get(i).getTestTime())) {
                                    String[] time = staticsList.get(i).getTestTime().split(" ")[0].split("-");
                                    dateTime = time[1] + "/" + time[2];
                                }
                                heiyantime += dateTime + ",";
                                if ("无".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heiyanquan += "0,";
                                } else if ("轻度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heiyanquan += "1,";
                                } else if ("中度".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heiyanquan += "2,";
                                } else if ("严重".equals(setEndstr2(staticsList.get(i).getDetectType(), staticsList.get(i)))) {
                                    heiyanquan += "3,";
                                }
                            }
                        }
                        // Each series ends with a trailing comma, which is cut off here. A
                        // category with no entries stays an empty string.
                        listdata.add(zonghe.replaceAll(",$", ""));
                        listtime.add(zonghetime.replaceAll(",$", ""));

                        listdata.add(maokong.replaceAll(",$", ""));
                        listtime.add(maokongtime.replaceAll(",$", ""));

                        listdata.add(heitou.replaceAll(",$", ""));
                        listtime.add(heitoutime.replaceAll(",$", ""));

                        listdata.add(douhou.replaceAll(",$", ""));
                        listtime.add(douhoutime.replaceAll(",$", ""));

                        listdata.add(secheng.replaceAll(",$", ""));
                        listtime.add(secengtime.replaceAll(",$", ""));

                        listdata.add(huawen.replaceAll(",$", ""));
                        listtime.add(huawentime.replaceAll(",$", ""));

                        listdata.add(heiyanquan.replaceAll(",$", ""));
                        listtime.add(heiyantime.replaceAll(",$", ""));

                        // Hands the adapter the same reportList again so the list is redrawn after
                        // the series are rebuilt.
                        mAdapter.setNewData(reportList);
                    }
                }
                break;
            case 1028://获取分享页面数据
                LogUtils.e("yhy", "获取分享数据成功");
                // setShareData reads testtime and shareDataBean, and shareDataBean must be
                // non-null with a non-null item list.
                shareDataBean = GsonUtils.getPerson(result, ShareDataBean.class);
                setShareData();
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String reponseStr, int what) {
        // The only reaction to a failed request is calling showComplete, as the 1012 success path
        // also does.
        showComplete();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        llFenxian.setVisibility(View.VISIBLE);

        BaseDialog baseDialog = new ShareDialog.Builder(this)
                .setOnClickShareListener(new OnClickShareListener() {
                    @Override
                    public void setOnClickShareWX() {
                        // Both WeChat targets check that the client is installed and show a toast
                        // otherwise. The chosen scene is stored in mTargetScene just before
                        // setShareSendWX reads it.
                        boolean installWx = api.isWXAppInstalled();
                        if (!installWx) {
                            ToastUtils.show("您还未安装微信客户端");
                            return;
                        }
                        Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                        mTargetScene = SendMessageToWX.Req.WXSceneSession;
                        setShareSendWX(bitmap);
                    }

                    @Override
                    public void setOnClickShareFRIEND() {
                        boolean installWx = api.isWXAppInstalled();
                        if (!installWx) {
                            ToastUtils.show("您还未安装微信客户端");
                            return;
                        }
                        Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
                        setShareSendWX(bitmap);
                    }

                    @Override
                    public void setOnClickShareQQ() {
                        // This callback shares to Weibo, not QQ. It checks for the Weibo client
                        // package, then sends the captured card as an image with no text.
                        boolean installWb = LoginActivity.isInstalled(JiancexiangqingActivity.this, "com.sina.weibo");
                        if (!installWb) {
                            ToastUtils.show("您还未安装微博客户端");
                            return;
                        }
                        Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                        sendMultiMessage(false, true, bitmap);
                    }

                    @Override
                    public void setOnClickShareQQKJ() {
                        // Saves the captured card through FileImageUtils instead of sending it
                        // anywhere.
                        Bitmap bitmap = convertViewToBitmap(rlFenxianCon);
                        FileImageUtils.saveBitmap2file(bitmap, JiancexiangqingActivity.this);
                    }
                })
                .show();

        baseDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                llFenxian.setVisibility(View.GONE);
            }
        });
        // A dim amount of 0 keeps the activity behind the dialog, including the visible share
        // card, from being darkened.
        baseDialog.setBackgroundDimAmount(0);
    }

    /**
     * Created and registered in initView; onNewIntent uses it to route Weibo's share result back
     * to this activity.
     */
    WbShareHandler shareHandler;

    //微博分享
    private void sendMultiMessage(boolean hasText, boolean hasImage, Bitmap bitmap) {
        // The message carries a text object and an image object only when the matching flag is
        // set. The only caller here asks for the image alone.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) weiboMessage.textObject = getTextObj();
        if (hasImage) weiboMessage.imageObject = getImageObj(JiancexiangqingActivity.this, bitmap);
        shareHandler.shareMessage(weiboMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = "这里是分享的内容";
        return textObject;
    }

    /**
     * Only the bitmap is used: it becomes the image object's content.
     */
    private ImageObject getImageObj(Context context, Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;

    }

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


    //微信分享
    private IWXAPI api;
    /**
     * Holds the chat or timeline scene. The share dialog sets it right before each send.
     */
    private int mTargetScene;

    /**
     * Sends an image message to WeChat. The full bitmap becomes the media object. A 150 x 150
     * scaled copy, PNG-encoded by bmpToByteArray, becomes the thumbnail. The full bitmap is
     * recycled only after both have been made from it, and bmpToByteArray recycles the thumbnail.
     */
    private void setShareSendWX(Bitmap bitmap) {
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        mediaMessage.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current millisecond time, which separates
        // one send from the next.
        request.transaction = buildTransaction("img");
        request.message = mediaMessage;
        request.scene = mTargetScene;
        api.sendReq(request);

    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. The bitmap is recycled only after
     * compress has written all of its bytes to the stream.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; toByteArray has already taken the
            // bytes.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond timestamp; otherwise the type is used as a
        // prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fills the share card from shareDataBean. The time is reformatted from "Y-M-D h:m:s" to
     * "Y.M.D h:m", or kept raw when it has no space. The score goes to the two labels and the arc
     * bar.
     */
    private void setShareData() {
        String[] timearr = testtime.split(" ");
        if (timearr.length >= 2) {
            String[] time1 = timearr[0].split("-");
            String[] time2 = timearr[1].split(":");
            shareTime.setText(time1[0] + "." + time1[1] + "." + time1[2] + " " + time2[0] + ":" + time2[1]);
        } else {
            shareTime.setText(testtime + "");
        }
        sharePro1.setText(shareDataBean.getScore() + "");
        sharePro2.setProgress(shareDataBean.getScore());
        sharePro3.setText(shareDataBean.getScore() + "");
        shareFuzhi.setText(shareDataBean.getContent());

        shareJiling.setText(shareDataBean.getAge() + "岁");
        shareFuse.setText(shareDataBean.getColorName());

        // Each item goes to the card slot for its category name: 1 blackheads, 2 pigment, 3
        // pockmark, 4 pores, 5 wrinkles, 6 dark circles. Unmatched names are ignored, and a later
        // item with the same name overwrites an earlier one.
        for (int i = 0; i < shareDataBean.getItemList().size(); i++) {
            ShareDataBean.ItemListDTO itemListDTO = shareDataBean.getItemList().get(i);
            String s = itemListDTO.getDetectTypeName() + "-" + itemListDTO.getLevelName();
            if ("黑头".equals(itemListDTO.getDetectTypeName())) {
                shareTitle1.setText(s);
            } else if ("痘痘".equals(itemListDTO.getDetectTypeName())) {
                shareTitle3.setText(s);
            } else if ("皱纹".equals(itemListDTO.getDetectTypeName())) {
                shareTitle5.setText(s);
            } else if ("色沉".equals(itemListDTO.getDetectTypeName())) {
                shareTitle2.setText(s);
            } else if ("毛孔".equals(itemListDTO.getDetectTypeName())) {
                shareTitle4.setText(s);
            } else if ("黑眼圈".equals(itemListDTO.getDetectTypeName())) {
                shareTitle6.setText(s);
            }
        }

        // Only the exact value "女" picks the female icon and slot background; every other value,
        // null included, picks the male ones.
        if ("女".equals(shareDataBean.getSex())) {
            Drawable shareTitleBg = getResources().getDrawable(R.mipmap.fxnv_bg);
            shareSex.setImageResource(R.mipmap.share_girl);
            shareTitle1.setBackground(shareTitleBg);
            shareTitle2.setBackground(shareTitleBg);
            shareTitle3.setBackground(shareTitleBg);
            shareTitle4.setBackground(shareTitleBg);
            shareTitle5.setBackground(shareTitleBg);
            shareTitle6.setBackground(shareTitleBg);
        } else {
            Drawable shareTitleBg = getResources().getDrawable(R.mipmap.fxna_bg);
            shareSex.setImageResource(R.mipmap.share_boy);
            shareTitle1.setBackground(shareTitleBg);
            shareTitle2.setBackground(shareTitleBg);
            shareTitle3.setBackground(shareTitleBg);
            shareTitle4.setBackground(shareTitleBg);
            shareTitle5.setBackground(shareTitleBg);
            shareTitle6.setBackground(shareTitleBg);
        }
    }

    /**
     * Draws the overlay for one category on a fresh copy of the photo and shows it. 0 draws the
     * combined pigment, wrinkle and blackhead view, 2 to 7 draw that category, a negative index
     * shows the unmarked photo, and any other index shows finalBmcopy unchanged. Drawing uses the
     * bitmap's own pixel coordinates, and Glide sets the result on topIamg asynchronously.
     */
    private void setCanvasBitmap(Bitmap inputPicPath, int position) {
        Bitmap originBM = inputPicPath;
        // Copying first means inputPicPath itself is never drawn on. Each call therefore starts
        // from the bare photo instead of stacking earlier overlays.
        Bitmap bmp1 = originBM.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp1);
        Paint paint = new Paint();
        int height = originBM.getHeight();
        int width = originBM.getWidth();
        // Line thickness grows with photo width, and each branch adds its own extra. For example,
        // a 2400 px wide photo gives 4, so lines are drawn 6 px wide (+2) and dark-circle outlines
        // 9 px (+5). Below 1800 px the base is 0.
        int stokeWidth = 0;
        if (width >= 1800 && width < 2200) {
            stokeWidth = 2;
        } else if (width >= 2200 && width < 2600) {
            stokeWidth = 4;
        } else if (width >= 2600) {
            stokeWidth = 6;
        }
        if (position == 2) {
            String drawText = "";
            List<String> list1 = new ArrayList<>();
            // The region outlines come from the Intent's full list, not reportList. If several
            // entries have detect type "region", the last one is used.
            for (int m = 0; m < list.size(); m++) {
                if (list.get(m).getDetectType().equals("region")) {
                    drawText = list.get(m).getDrawText();
                }
            }
            FzBean fzBean = GsonUtils.getPerson(reportList.get(position).getDrawText(), FzBean.class);
            List<Map<String, String>> category = fzBean.getCategory();
            // Each of the four face regions gets its fill colour from the skin-type result. "oil"
            // or "mid_oil" gives fz1, "dry" or "mid_dry" gives fz2, and any other type gives fz3.
            // A region absent from the category list keeps colour 0, which is fully transparent.
            int chinfz = 0, lzgfz = 0, rzgfz = 0, mcfz = 0;
            for (int i = 0; i < category.size(); i++) {
                Map<String, String> stringStringMap = category.get(i);
                for (int j = 0; j < stringStringMap.size(); j++) {
                    if (stringStringMap.get("cls").equals("chin")) {
                        if ("oil".equals(stringStringMap.get("type")) || "mid_oil".equals(stringStringMap.get("type"))) {
                            chinfz = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(stringStringMap.get("type")) || "mid_dry".equals(stringStringMap.get("type"))) {
                            chinfz = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            chinfz = getResources().getColor(R.color.cavous_fz3);
                        }
                    } else if (stringStringMap.get("cls").equals("left_cheek")) {
                        if ("oil".equals(stringStringMap.get("type")) || "mid_oil".equals(stringStringMap.get("type"))) {
                            lzgfz = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(stringStringMap.get("type")) || "mid_dry".equals(stringStringMap.get("type"))) {
                            lzgfz = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            lzgfz = getResources().getColor(R.color.cavous_fz3);
                        }
                    } else if (stringStringMap.get("cls").equals("right_cheek")) {
                        if ("oil".equals(stringStringMap.get("type")) || "mid_oil".equals(stringStringMap.get("type"))) {
                            rzgfz = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(stringStringMap.get("type")) || "mid_dry".equals(stringStringMap.get("type"))) {
                            rzgfz = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            rzgfz = getResources().getColor(R.color.cavous_fz3);
                        }
                    } else if (stringStringMap.get("cls").equals("forehead")) {
                        if ("oil".equals(stringStringMap.get("type")) || "mid_oil".equals(stringStringMap.get("type"))) {
                            mcfz = getResources().getColor(R.color.cavous_fz1);
                        } else if ("dry".equals(stringStringMap.get("type")) || "mid_dry".equals(stringStringMap.get("type"))) {
                            mcfz = getResources().getColor(R.color.cavous_fz2);
                        } else {
                            mcfz = getResources().getColor(R.color.cavous_fz3);
                        }
                    }
                }
            }
            FzOtherBean fzOtherBean = GsonUtils.getPerson(drawText, FzOtherBean.class);
            paint.setStrokeWidth(stokeWidth + 2);

            // Coordinates arrive as a bracketed list. Removing every bracket and splitting on
            // commas gives a flat list in which even indexes are x and odd indexes are y. For
            // example, "[10,20],[30,40]" gives x = [10, 30] and y = [20, 40].
            String[] toubuArr = fzOtherBean.getChin().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> toubuX = new ArrayList<>();
            List<String> toubuY = new ArrayList<>();
            for (int i = 0; i < toubuArr.length; i++) {
                if ((i & 1) == 1) {
                    toubuY.add(toubuArr[i]);
                } else {
                    toubuX.add(toubuArr[i]);
                }
            }
            for (int i = 0; i < toubuX.size(); i++) {
                paint.setColor(chinfz);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The last point joins back to the first, so each region is drawn as a closed
                // outline.
                if (i == toubuX.size() - 1) {
                    canvas.drawLine(Float.valueOf("" + toubuX.get(i)), Float.valueOf("" + toubuY.get(i)), Float.valueOf("" + toubuX.get(0)), Float.valueOf("" + toubuY.get(0)), paint);
                } else {
                    canvas.drawLine(Float.valueOf("" + toubuX.get(i)), Float.valueOf("" + toubuY.get(i)), Float.valueOf("" + toubuX.get(i + 1)), Float.valueOf("" + toubuY.get(i + 1)), paint);
                }
            }

            String[] lefecheekArr = fzOtherBean.getLeft_cheek().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> lefecheekX = new ArrayList<>();
            List<String> lefecheekY = new ArrayList<>();
            for (int i = 0; i < lefecheekArr.length; i++) {
                if ((i & 1) == 1) {
                    lefecheekY.add(lefecheekArr[i]);
                } else {
                    lefecheekX.add(lefecheekArr[i]);
                }
            }
            for (int i = 0; i < lefecheekX.size(); i++) {
                paint.setColor(lzgfz);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == lefecheekX.size() - 1) {
                    canvas.drawLine(Float.valueOf("" + lefecheekX.get(i)), Float.valueOf("" + lefecheekY.get(i)), Float.valueOf("" + lefecheekX.get(0)), Float.valueOf("" + lefecheekY.get(0)), paint);
                } else {
                    canvas.drawLine(Float.valueOf("" + lefecheekX.get(i)), Float.valueOf("" + lefecheekY.get(i)), Float.valueOf("" + lefecheekX.get(i + 1)), Float.valueOf("" + lefecheekY.get(i + 1)), paint);
                }
            }

            String[] rightCheekArr = fzOtherBean.getRight_cheek().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> rightCheekX = new ArrayList<>();
            List<String> rightCheekY = new ArrayList<>();
            for (int i = 0; i < rightCheekArr.length; i++) {
                if ((i & 1) == 1) {
                    rightCheekY.add(rightCheekArr[i]);
                } else {
                    rightCheekX.add(rightCheekArr[i]);
                }
            }
            for (int i = 0; i < rightCheekX.size(); i++) {
                paint.setColor(rzgfz);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == rightCheekX.size() - 1) {
                    canvas.drawLine(Float.valueOf("" + rightCheekX.get(i)), Float.valueOf("" + rightCheekY.get(i)), Float.valueOf("" + rightCheekX.get(0)), Float.valueOf("" + rightCheekY.get(0)), paint);
                } else {
                    canvas.drawLine(Float.valueOf("" + rightCheekX.get(i)), Float.valueOf("" + rightCheekY.get(i)), Float.valueOf("" + rightCheekX.get(i + 1)), Float.valueOf("" + rightCheekY.get(i + 1)), paint);
                }
            }

            String[] mcArr = fzOtherBean.getForehead().replaceAll("\\[", "").replaceAll("\\]", "").split(",");
            List<String> mcX = new ArrayList<>();
            List<String> mcY = new ArrayList<>();
            for (int i = 0; i < mcArr.length; i++) {
                if ((i & 1) == 1) {
                    mcY.add(mcArr[i]);
                } else {
                    mcX.add(mcArr[i]);
                }
            }
            for (int i = 0; i < mcX.size(); i++) {
                paint.setColor(mcfz);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (i == mcX.size() - 1) {
                    canvas.drawLine(Float.valueOf("" + mcX.get(i)), Float.valueOf("" + mcY.get(i)), Float.valueOf("" + mcX.get(0)), Float.valueOf("" + mcY.get(0)), paint);
                } else {
                    canvas.drawLine(Float.valueOf("" + mcX.get(i)), Float.valueOf("" + mcY.get(i)), Float.valueOf("" + mcX.get(i + 1)), Float.valueOf("" + mcY.get(i + 1)), paint);
                }
            }

            // Glide loads the marked copy without animation and hands it to topIamg once ready. A
            // later call can replace it before this one finishes.
            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            // flag records the last index drawn. The skin-type branch returns here, while the
            // other branches reach the end of the method.
            flag = position;
            return;
        } else if (position == 3) {
            DarawBean person = GsonUtils.getPerson(reportList.get(position).getDrawText(), DarawBean.class);
            person.getRegions();
            // Regions parse into a list of point lists, each point a map holding "x" and "y". Each
            // inner list is drawn as its own closed outline.
            List mkDrawTextBeans = MGsonUtils.GsonToList(person.getRegions(), MKDrawTextBean.class);
            for (int i = 0; i < mkDrawTextBeans.size(); i++) {
                List<Map<String, String>> mkdraw = (List<Map<String, String>>) mkDrawTextBeans.get(i);
                for (int j = 0; j < mkdraw.size(); j++) {
                    paint.setStrokeWidth(stokeWidth + 2);
                    paint.setColor(getResources().getColor(R.color.cavous_ht));
                    paint.setStyle(Paint.Style.STROKE);
                    if (j == mkdraw.size() - 1) {
                        canvas.drawLine(Float.valueOf("" + mkdraw.get(j).get("x")),
                                Float.valueOf("" + mkdraw.get(j).get("y")),
                                Float.valueOf("" + mkdraw.get(0).get("x")),
                                Float.valueOf("" + mkdraw.get(0).get("y")), paint);
                    } else {
                        canvas.drawLine(Float.valueOf("" + mkdraw.get(j).get("x")),
                                Float.valueOf("" + mkdraw.get(j).get("y")),
                                Float.valueOf("" + mkdraw.get(j + 1).get("x")),
                                Float.valueOf("" + mkdraw.get(j + 1).get("y")), paint);
                    }
                }
            }
            // Detected pore points are drawn as filled circles of radius 2 in the same colour as
            // the outlines.
            List<RegionBean> regionBeans = GsonUtils.getPersons(person.getPoints(), RegionBean.class);
            for (int p = 0; p < regionBeans.size(); p++) {
                paint.setColor(getResources().getColor(R.color.cavous_ht));
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawCircle(Float.valueOf("" + regionBeans.get(p).getX()), Float.valueOf(regionBeans.get(p).getY() + ""), 2, paint);
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            flag = position;
        } else if (position == 4) {
            DarawBean person = GsonUtils.getPerson(reportList.get(position).getDrawText(), DarawBean.class);
            // Blackhead regions form a single point list, drawn as one closed outline.
            List<RegionBean> regionBeanList = GsonUtils.getPersons(person.getRegions(), RegionBean.class);
            for (int j = 0; j < regionBeanList.size(); j++) {
                paint.setStrokeWidth(stokeWidth + 2);
                paint.setColor(getResources().getColor(R.color.cavous_ht));
                paint.setStyle(Paint.Style.STROKE);
                if (j == regionBeanList.size() - 1) {
                    canvas.drawLine(regionBeanList.get(j).getX(),
                            regionBeanList.get(j).getY(),
                            regionBeanList.get(0).getX(),
                            regionBeanList.get(0).getY(), paint);
                } else {
                    canvas.drawLine(regionBeanList.get(j).getX(),
                            regionBeanList.get(j).getY(),
                            regionBeanList.get(j + 1).getX(),
                            regionBeanList.get(j + 1).getY(), paint);
                }
            }
            // Points use the same bracketed x,y layout as the skin-type regions. An empty list
            // ("[]") becomes an empty string and draws no circles.
            String str = person.getPoints()
                    .replaceAll("\\[", "")
                    .replaceAll("\\]", "");

            if (!"".equals(str)) {
                String[] strs = str.split(",");

                List<String> x = new ArrayList<>();
                List<String> y = new ArrayList<>();
                for (int j = 0; j < strs.length; j++) {
                    if ((j & 1) == 1) {
                        y.add(strs[j]);
                    } else {
                        x.add(strs[j]);
                    }
                }
                for (int p = 0; p < x.size(); p++) {
                    paint.setColor(getResources().getColor(R.color.cavous_ht));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawCircle(Float.valueOf("" + x.get(p)), Float.valueOf(y.get(p) + ""), 3, paint);
                }
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            flag = position;
        } else if (position == 5) {
            // The cleanup removes backslashes and the quotes around bracketed arrays, so arrays
            // stored as strings parse as arrays. Each rect then gives left, top, right and bottom
            // for drawRect.
            String drawText = reportList.get(5).getDrawText().replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bandianBean = GsonUtils.getPerson(drawText, BandianBean.class);
            List<BandianBean.CategoryDTO> category = bandianBean.getCategory();
            for (int i = 0; i < category.size(); i++) {
                List<List<Float>> rects = category.get(i).getRects();
                paint.setColor(getResources().getColor(R.color.cavous_z1));
                paint.setStrokeWidth(stokeWidth + 2);
                if (rects != null) {
                    for (int j = 0; j < rects.size(); j++) {
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), paint);
                    }
                }
            }
            String drawText2 = reportList.get(5).getDrawText().replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bandianBean2 = GsonUtils.getPerson(drawText2, BandianBean.class);
            List<BandianBean.CategoryDTO> category2 = bandianBean2.getCategory();
            if (category2 != null) {
                for (int i = 0; i < category2.size(); i++) {
                    List<List<Float>> rects = category2.get(i).getRects();
                    paint.setColor(getResources().getColor(R.color.cavous_z1));
                    if (rects != null) {
                        for (int j = 0; j < rects.size(); j++) {
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), paint);
                        }
                    }
                }
            }

            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            flag = position;
        } else if (position == 6) {
            paint.setStrokeWidth(stokeWidth + 2);

            // Same drawText cleanup as pigment. Each wrinkle is an open polyline that joins
            // consecutive [x, y] points without closing. Its colour depends on its class, with
            // unknown classes using zw5.
            String drawText = reportList.get(position).getDrawText().replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            ZhouwenBean zhouwenBean = GsonUtils.getPerson(drawText, ZhouwenBean.class);
            List<ZhouwenBean.CategoryDTO> category = zhouwenBean.getCategory();

            for (int i = 0; i < category.size(); i++) {
                List<List<List<Integer>>> points = category.get(i).getPoints();
                if ("glabella".equals(category.get(i).getCls())) {//川字
                    paint.setColor(getResources().getColor(R.color.cavous_zw1));
                } else if ("crowfeet".equals(category.get(i).getCls())) {//鱼尾纹
                    paint.setColor(getResources().getColor(R.color.cavous_zw2));
                } else if ("nasolabial".equals(category.get(i).getCls())) {//法令纹
                    paint.setColor(getResources().getColor(R.color.cavous_zw3));
                } else if ("eyecorner".equals(category.get(i).getCls())) {//眼角纹
                    paint.setColor(getResources().getColor(R.color.cavous_zw4));
                } else {
                    paint.setColor(getResources().getColor(R.color.cavous_zw5));
                }
                if (points != null) {
                    for (int j = 0; j < points.size(); j++) {
                        List<List<Integer>> pointsY = points.get(j);
                        for (int p = 0; p < pointsY.size() - 1; p++) {
                            canvas.drawLine(pointsY.get(p).get(0), pointsY.get(p).get(1), pointsY.get(p + 1).get(0), pointsY.get(p + 1).get(1), paint);
                        }
                    }
                }
            }

            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            flag = position;
        } else if (position == 7) {
            // Four outlines, two per eye, are drawn as dashed paths of 8 px on and 8 px off. The
            // colour comes from the dark-circle type. For any other type, the paint keeps its
            // default black.
            List<PointBean> eye1DarkDrawCirclePointList1 = reportList.get(position).getExtData().getEye1DarkDrawCirclePointList1();
            List<PointBean> eye1DarkDrawCirclePointList2 = reportList.get(position).getExtData().getEye1DarkDrawCirclePointList2();
            List<PointBean> eye2DarkDrawCirclePointList1 = reportList.get(position).getExtData().getEye2DarkDrawCirclePointList1();
            List<PointBean> eye2DarkDrawCirclePointList2 = reportList.get(position).getExtData().getEye2DarkDrawCirclePointList2();
            List<List<PointBean>> listP = new ArrayList<>();
            listP.add(eye1DarkDrawCirclePointList1);
            listP.add(eye1DarkDrawCirclePointList2);
            listP.add(eye2DarkDrawCirclePointList1);
            listP.add(eye2DarkDrawCirclePointList2);
            if ("HHX".equals(reportList.get(position).getType())) {//混合型
                paint.setColor(getResources().getColor(R.color.cavous_yq4));
            } else if ("SSX".equals(reportList.get(position).getType())) {//色素型
                paint.setColor(getResources().getColor(R.color.cavous_yq1));
            } else if ("XGX".equals(reportList.get(position).getType())) {//血管型
                paint.setColor(getResources().getColor(R.color.cavous_yq2));
            } else if ("YYX".equals(reportList.get(position).getType())) {//结构型
                paint.setColor(getResources().getColor(R.color.cavous_yq3));
            }
            paint.setStrokeWidth(stokeWidth + 5);
            paint.setStyle(Paint.Style.STROKE);
            PathEffect effects = new DashPathEffect(new float[]{8, 8}, 0);
            paint.setPathEffect(effects);
            for (int i = 0; i < listP.size(); i++) {
                List<PointBean> pointBeans = listP.get(i);
                Path path = new Path();
                for (int m = 0; m < pointBeans.size(); m++) {
                    if (m == 0) {
                        path.moveTo(pointBeans.get(m).getX(), pointBeans.get(m).getY());
                    } else {
                        if (m != pointBeans.size() - 1) {
                            path.lineTo(pointBeans.get(m).getX(), pointBeans.get(m).getY());
                        }
                    }
                }
                canvas.drawPath(path, paint);
            }
            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
        } else if (position == 0) {
            // The combined view draws pigment rects (index 5), wrinkles (6) and blackheads (4), in
            // that order, so blackhead marks sit on top.
            String drawText2 = reportList.get(5).getDrawText().replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            BandianBean bandianBean2 = GsonUtils.getPerson(drawText2, BandianBean.class);
            List<BandianBean.CategoryDTO> category2 = bandianBean2.getCategory();
            for (int i = 0; i < category2.size(); i++) {
                List<List<Float>> rects = category2.get(i).getRects();
                paint.setColor(getResources().getColor(R.color.cavous_zh_bd));
                paint.setStrokeWidth(stokeWidth + 2);
                if (rects != null) {
                    for (int j = 0; j < rects.size(); j++) {
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(rects.get(j).get(0), rects.get(j).get(1), rects.get(j).get(2), rects.get(j).get(3), paint);
                    }
                }
            }
            paint.setStrokeWidth(stokeWidth + 2);
            String drawText3 = reportList.get(6).getDrawText().replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]");
            ZhouwenBean zhouwenBean = GsonUtils.getPerson(drawText3, ZhouwenBean.class);
            List<ZhouwenBean.CategoryDTO> category = zhouwenBean.getCategory();

            for (int i = 0; i < category.size(); i++) {
                List<List<List<Integer>>> points = category.get(i).getPoints();
                if ("glabella".equals(category.get(i).getCls())) {//川字
                    paint.setColor(getResources().getColor(R.color.cavous_zw1));
                } else if ("crowfeet".equals(category.get(i).getCls())) {//鱼尾纹
                    paint.setColor(getResources().getColor(R.color.cavous_zw2));
                } else if ("nasolabial".equals(category.get(i).getCls())) {//法令纹
                    paint.setColor(getResources().getColor(R.color.cavous_zw3));
                } else if ("eyecorner".equals(category.get(i).getCls())) {//眼角纹
                    paint.setColor(getResources().getColor(R.color.cavous_zw4));
                } else {
                    paint.setColor(getResources().getColor(R.color.cavous_zw5));
                }
                if (points != null) {
                    for (int j = 0; j < points.size(); j++) {
                        List<List<Integer>> pointsY = points.get(j);
                        for (int p = 0; p < pointsY.size() - 1; p++) {
                            // setColor also resets alpha, so alpha 80 of 255 has to be applied
                            // again after each wrinkle class picks its colour. Wrinkles end up
                            // drawn faint, and the blackhead colour set afterwards brings back
                            // full opacity.
                            paint.setAlpha(80);
                            canvas.drawLine(pointsY.get(p).get(0), pointsY.get(p).get(1), pointsY.get(p + 1).get(0), pointsY.get(p + 1).get(1), paint);
                        }
                    }
                }
            }

            DarawBean person = GsonUtils.getPerson(reportList.get(4).getDrawText(), DarawBean.class);
            List<RegionBean> regionBeanList = GsonUtils.getPersons(person.getRegions(), RegionBean.class);
            for (int j = 0; j < regionBeanList.size(); j++) {
                paint.setStrokeWidth(stokeWidth + 2);
                paint.setColor(getResources().getColor(R.color.cavous_zh_ht));
                paint.setStyle(Paint.Style.STROKE);
                if (j == regionBeanList.size() - 1) {
                    canvas.drawLine(regionBeanList.get(j).getX(),
                            regionBeanList.get(j).getY(),
                            regionBeanList.get(0).getX(),
                            regionBeanList.get(0).getY(), paint);
                } else {
                    canvas.drawLine(regionBeanList.get(j).getX(),
                            regionBeanList.get(j).getY(),
                            regionBeanList.get(j + 1).getX(),
                            regionBeanList.get(j + 1).getY(), paint);
                }
            }
            String str = person.getPoints()
                    .replaceAll("\\[", "")
                    .replaceAll("\\]", "");
            if (!"".equals(str)) {
                String[] strs = str.split(",");

                List<String> x = new ArrayList<>();
                List<String> y = new ArrayList<>();
                for (int j = 0; j < strs.length; j++) {
                    if ((j & 1) == 1) {
                        y.add(strs[j]);
                    } else {
                        x.add(strs[j]);
                    }
                }
                for (int p = 0; p < x.size(); p++) {
                    paint.setColor(getResources().getColor(R.color.cavous_zh_ht));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawCircle(Float.valueOf("" + x.get(p)), Float.valueOf(y.get(p) + ""), 3, paint);
                }
            }

            Glide.with(this)
                    .asDrawable()
                    .load(bmp1)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            flag = position;
        } else if (position < 0) {
            // Shows the bare photo while a finger is on the image, without changing flag.
            Glide.with(this)
                    .asDrawable()
                    .load(inputPicPath)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
        } else {
            // Index 1 (skin colour), which has no overlay, and any index above 7 show the unmarked
            // photo.
            Glide.with(this)
                    .asDrawable()
                    .load(finalBmcopy)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            topIamg.setImageDrawable(resource);
                        }
                    });
            flag = position;
        }
    }

    /**
     * Holds the index last drawn by setCanvasBitmap; it starts at -1.
     */
    int flag = -1;

    /**
     * Renders a view through its drawing cache. The view's cache flag and background colour are
     * saved first and restored afterwards. A non-zero background colour forces the cache to be
     * rebuilt with a transparent background. Returns null when the view cannot produce a cache,
     * for example before it has been laid out.
     */
    public Bitmap convertViewToBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // copy gives a separate mutable ARGB_8888 bitmap, so the returned image survives the
        // destroyDrawingCache call that follows.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap)
                .copy(Bitmap.Config.ARGB_8888, true);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    //返回页面标题检测的内容
    private String setDetectType(String data) {
        if ("roughness".equals(data)) {
            return "粗糙度";
        } else if ("pockmark".equals(data)) {
            return "痘痘";
        } else if ("dark_circle".equals(data)) {
            return "黑眼圈";
        } else if ("color".equals(data)) {
            return "肤色";
        } else if ("spot".equals(data)) {
            return "色沉";
        } else if ("sensitive".equals(data)) {
            return "敏感度";
        } else if ("acne".equals(data)) {
            return "痤疮";
        } else if ("skin_type".equals(data)) {
            return "肤质";
        } else if ("pore".equals(data)) {
            return "毛孔";
        } else if ("blackhead".equals(data)) {
            return "黑头";
        } else if ("age".equals(data)) {
            return "肌肤年龄";
        } else if ("wrinkle".equals(data)) {
            return "皱纹";
        } else if ("appearance".equals(data)) {
            return "综合";
        }
        return null;
    }

    //肤色title名字对应
    private String setEndstr(String detectType, UserAnalysisByUserImageBean.ReportListDTO reportListDTO) {
        if ("color".equals(detectType)) {
            if ("toubai".equals(reportListDTO.getResult())) {
                return "透白";
            } else if ("baixi".equals(reportListDTO.getResult())) {
                return "白皙";
            } else if ("ziran".equals(reportListDTO.getResult())) {
                return "自然";
            } else if ("xiaomai".equals(reportListDTO.getResult())) {
                return "小麦";
            } else if ("anchen".equals(reportListDTO.getResult())) {
                return "暗沉";
            } else if ("youhei".equals(reportListDTO.getResult())) {
                return "黝黑";
            }
        } else if ("skin_type".equals(detectType)) {
            if ("mix".equals(reportListDTO.getType())) {
                return "混合性";
            } else if ("oil".equals(reportListDTO.getType())) {
                return "油性";
            } else if ("dry".equals(reportListDTO.getType())) {
                return "干性";
            } else if ("mid".equals(reportListDTO.getType())) {
                return "中性";
            } else if ("mid_oil".equals(reportListDTO.getType())) {
                return "中性偏油";
            } else if ("mid_dry".equals(reportListDTO.getType())) {
                return "中性偏干";
            }
        } else {
            if ("none".equals(reportListDTO.getLevel())) {
                return "优秀";
            } else if ("lightly".equals(reportListDTO.getLevel())) {
                return "轻度";
            } else if ("severe".equals(reportListDTO.getLevel())) {
                return "严重";
            } else if ("moderately".equals(reportListDTO.getLevel())) {
                return "中度";
            }
        }
        return "优秀";
    }

    /**
     * Same level mapping for statistics entries, except that none and unknown values both give the
     * word for none. The detect-type argument is not consulted.
     */
    private String setEndstr2(String detectType, GetUserReportStaticsListByUserIdBean.StaticsListBean reportListDTO) {
        if ("none".equals(reportListDTO.getLevel())) {
            return "无";
        } else if ("lightly".equals(reportListDTO.getLevel())) {
            return "轻度";
        } else if ("severe".equals(reportListDTO.getLevel())) {
            return "严重";
        } else if ("moderately".equals(reportListDTO.getLevel())) {
            return "中度";
        }
        return "无";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores dark status-bar text for the screen that comes back into view.
        getStatusBarConfig().statusBarDarkFont(true).init();
        EventBus.getDefault().unregister(this);
    }

    public static String sss = "";
    public static String sss2 = "";
    /**
     * Static chart series and their date labels, rebuilt by the 1012 handler and shared by every
     * instance of this class. Index i in listdata and index i in listtime describe the same
     * category.
     */
    public static List<String> listdata = new ArrayList<>();
    public static List<String> listtime = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // Layout holding every view bound above, the share card included.
        return R.layout.activity_jcfz;
    }
}
