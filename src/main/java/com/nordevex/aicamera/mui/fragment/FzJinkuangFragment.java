/*
 * Shows the signed-in user's latest skin-test summary and a severity-grouped list of its
 * indicators, and opens a detail screen for the report. The user name and avatar come from JSON
 * stored under "userbean". initData and every onResume ask the presenter for the report with
 * request code 1006. The presenter then pulls parameters from setPublicInterfaceData and answers
 * through onPublicInterfaceSuccess or onPublicInterfaceError. A successful answer is stored in
 * userTestReportListByUserIdBean, which fills the summary text and the expandable list. A later
 * click on tv_click reads that stored bean, caches the customer image as a file and starts the
 * detail activity with the reordered entries.
 */
package com.nordevex.aicamera.mui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.FzjkBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.activity.JiancexiangqingActivity;
import com.nordevex.aicamera.mui.adapter.FzjkAdapter;
import com.nordevex.aicamera.mui.dialog.WaitDialog;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.SPUtils;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides its own callbacks, the fragment reports whether a report exists by calling the static
 * CamerRecordActivity.camerRecordActivity instance, so that instance must be set whenever a
 * response arrives.
 */
public final class FzJinkuangFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView {

    @BindView(R.id.rv_fzjk)
    ExpandableListView rvFzjk;
    @BindView(R.id.fz_scl)
    ScrollView fzScl;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_skinType)
    TextView tvSkinType;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_roughnes)
    TextView tvRoughnes;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_sensitive)
    TextView tvSensitive;
    /**
     * This list instance is owned by the adapter once it is created, so setChangeInfo clears and
     * refills it in place rather than replacing it.
     */
    private final List<FzjkBean> list = new ArrayList<>();
    private FzjkAdapter adapter;
    private PublicInterfaceePresenetr presenetr;    //接口请求
    /**
     * Null until the first successful 1006 response, and while it is null a click does nothing.
     * Later responses overwrite it, and an error response leaves the previous value in place.
     */
    private UserAnalysisByUserImageBean userTestReportListByUserIdBean;
    /**
     * Fixes the order of entries handed to the detail screen in jcSuccess. Entries whose label is
     * not in this array are left out of that ordered list.
     */
    private final String[] tit = {"综合", "肤色", "肤质", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈"};
    private final String[] tit2 = {"appearance", "color", "skin_type", "pore", "blackhead", "pockmark", "spot", "wrinkle", "dark_circle"};
    private final String[] tit3 = {"粗糙度", "敏感度", "痘痘", "色沉", "黑眼圈", "皱纹", "黑头", "毛孔"};
    /**
     * Set from the image-loading callbacks before navigation and passed as the intent data. It
     * stays null if writing the cache file fails.
     */
    private Uri uri;    //临时缓存大图
    private BaseDialog waitDialog;

    public static FzJinkuangFragment newInstance() {
        return new FzJinkuangFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fzjk;
    }

    @Override
    protected void initView() {

        // Depends on a user JSON stored earlier under "userbean" and, when the key is missing,
        // falls back to parsing an empty string.
        UserDataBean.UserDTO userbean = new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);
        tvName.setText(userbean.getUserName());
        // With no avatar URL the bundled head image is loaded directly. Both branches use that
        // same image as placeholder and error drawable.
        if (TextUtils.isEmpty(userbean.getUserImage())) {
            ImageLoader.with(getContext()).circle().load(R.mipmap.head_img)
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        } else {
            ImageLoader.with(getContext()).circle().load(userbean.getUserImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }
    }

    @Override
    protected void initData() {
        //注册接口回调接口
        presenetr = new PublicInterfaceePresenetr(this, getActivity());
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, getActivity());
        }
        // Request code 1006 is the key that setPublicInterfaceData and onPublicInterfaceSuccess
        // both switch on, so it must match in all three places.
        presenetr.getPostRequest(getActivity(), ServerUrl.getUserTestReportListByUserId, 1006);
        // The matching showComplete runs in both the success and the error callback for this
        // request.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, getActivity());
        }
        // Fetches again on every resume, so a test finished on another screen shows up when the
        // user returns here.
        presenetr.getPostRequest(getActivity(), ServerUrl.getUserTestReportListByUserId, 1006);
    }

    @OnClick({R.id.tv_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_click:
                // PreventUtils throttles repeated taps, so a double tap does not start two
                // downloads or two detail screens.
                if (PreventUtils.isClickAllowed()) {
                    if (userTestReportListByUserIdBean != null) {
                        waitDialog = new WaitDialog.Builder(getActivity())
                                .setMessage("加载中...")
                                .create();
                        waitDialog.show();

                        // getCustomerImage holds a relative path, and HTTP_RESOURCE is prefixed to
                        // form the full URL.
                        Glide.with(getActivity()).asBitmap()
                                .load(ServerUrl.HTTP_RESOURCE + userTestReportListByUserIdBean.getCustomerImage())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The file is written before jcSuccess runs so the uri is
                                        // already set when the intent is built.
                                        uri = bitmap2uri(getActivity(), resource);
                                        //  更新UI
                                        jcSuccess(userTestReportListByUserIdBean);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // On a failed load only the dialog is closed and no detail
                                        // screen is opened.
                                        if (waitDialog != null) {
                                            waitDialog.dismiss();
                                        }
                                    }
                                });

                    }
                }
                break;
        }
    }

    public void jcSuccess(UserAnalysisByUserImageBean rdist) {
        // The entries in this list are the same objects held by the stored bean, so setRegion
        // below changes them for every later reader too.
        List<UserAnalysisByUserImageBean.ReportListDTO> oldlist = rdist.getReportList();
        List<UserAnalysisByUserImageBean.ReportListDTO> newlist = new ArrayList<>();
        String region = "";
        // Every entry is searched for the region entry. If several match, the last one wins; if
        // none do, region stays an empty string.
        for (int i = 0; i < oldlist.size(); i++) {
            if ("region".equals(oldlist.get(i).getDetectType())) {
                region = oldlist.get(i).getDrawText();
            }
        }
        // The outer loop runs over tit, so newlist follows tit's order rather than the server's.
        // For example, entries labelled 皱纹, 综合, 毛孔 come out as 综合, 毛孔, 皱纹. Because the labels in
        // tit are distinct, each entry is added at most once.
        for (int i = 0; i < tit.length; i++) {
            for (int j = 0; j < oldlist.size(); j++) {
                if (tit[i].equals(StringFormat.setDetectType(oldlist.get(j).getDetectType()))) {
                    oldlist.get(j).setRegion(region);
                    newlist.add(oldlist.get(j));
                }
            }
        }
        if (oldlist != null && oldlist.size() >= 0) {
            Intent intent2 = new Intent(getActivity(), JiancexiangqingActivity.class);
            // Both the ordered subset and the full list are passed, and the casts rely on the list
            // implementations being Serializable.
            intent2.putExtra("reportList", (Serializable) newlist);
            intent2.putExtra("customerImage", rdist.getCustomerImage());
            intent2.putExtra("count", rdist.getMonthCount());
            intent2.putExtra("testtime", rdist.getTestTime());
            intent2.putExtra("sex", rdist.getSex());
            intent2.putExtra("list", (Serializable) oldlist);
            intent2.putExtra("userImageBean", rdist);
            // May be null when the image could not be cached, and the detail screen receives it as
            // it is.
            intent2.setData((uri));
            startActivity(intent2);
            // The wait dialog is only closed after startActivity, so it stays up through the whole
            // load-and-navigate path.
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int type) {
        Map<String, Object> p = new HashMap<>();
        switch (type) {
            case 1006:
                p.put("customerId", "");
                break;
            default:
                return null;
        }
        return p;
    }

    @Override
    public void onPublicInterfaceSuccess(String response, int status, int dataType) {
        switch (dataType) {
            case 1006:
                showComplete();
                // Status 2007 is treated like an empty report: the activity is told there is no
                // data and the stored bean is left unchanged.
                if (status == 2007) {
                    CamerRecordActivity.camerRecordActivity.showInfo(false, 0);
                } else {
                    // The bean is stored even when its report list is empty, so a later click
                    // still opens the detail screen with empty lists.
                    userTestReportListByUserIdBean = GsonUtils.getPerson(response, UserAnalysisByUserImageBean.class);
                    if (userTestReportListByUserIdBean == null || userTestReportListByUserIdBean.getReportList().size() <= 0) {
                        CamerRecordActivity.camerRecordActivity.showInfo(false, 0);
                    } else {
                        // Both view updates run before showInfo(true, 0) is called, so the
                        // activity is told data exists only after the summary and the list are
                        // filled.
                        setAppearanceInfo();
                        setChangeInfo();
                        CamerRecordActivity.camerRecordActivity.showInfo(true, 0);
                    }

                }
                break;
        }

    }

    @Override
    public void onPublicInterfaceError(String error, int msg) {
        // Only the loading state is ended. The summary, the list and the stored bean keep their
        // previous contents.
        showComplete();
    }

    private void setAppearanceInfo() {

        // Every entry is scanned, and each appearance entry overwrites the text views, so the last
        // one in the list is what shows.
        for (int i = 0; i < userTestReportListByUserIdBean.getReportList().size(); i++) {
            if (userTestReportListByUserIdBean.getReportList().get(i).getDetectType().equals("appearance")) {
                //可能出现界面未初始化的异常
                if (tvAge != null && tvSensitive != null && tvSkinType != null && tvColor != null && tvRoughnes != null && tvScore != null) {
                    // Age and score are turned into strings with + "" because
                    // TextView.setText(int) would treat a bare int as a string resource id.
                    tvAge.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getAge() + "");
                    tvSensitive.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getSensitiveValue());
                    tvSkinType.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getSkinType());
                    tvColor.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getColor());
                    tvRoughnes.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getRoughnessValue());
                    tvScore.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getScore() + "");
                    // The test time from the appearance entry's ext data is shown as
                    // year-month-day.
                    String date = TimeUtils.format(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getTestTime(), "yyyy-MM-dd");
                    tvDate.setText("测评时间：" + date);
                }

            }
        }

    }


    /**
     * Sorts the report entries into four buckets by level (severe, moderately, lightly, none),
     * each entry wrapped in its own FzjkBean. Entries with any other level or a null level are
     * left out.
     */
    private void setChangeInfo() {
        list.clear();
        List<FzjkBean> list1 = new ArrayList<>();
        List<FzjkBean> list2 = new ArrayList<>();
        List<FzjkBean> list3 = new ArrayList<>();
        List<FzjkBean> list4 = new ArrayList<>();
        for (int i = 0; i < userTestReportListByUserIdBean.getReportList().size(); i++) {
            String level = userTestReportListByUserIdBean.getReportList().get(i).getLevel();
            FzjkBean bean1 = new FzjkBean();
            if (level != null && level.equals("severe")) {
                bean1.setLevelTxt("严重");
                bean1.setLevelTxtBg(R.drawable.corners8_red); //设置颜色

                // Each branch also stamps the customer image path onto the shared entry as its
                // filename, changing the stored bean.
                bean1.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                bean1.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                bean1.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                bean1.getList().add(userTestReportListByUserIdBean.getReportList().get(i));
                // Entries whose type maps to the pockmark label are left out of every bucket. They
                // still reach the detail screen through jcSuccess.
                if (!bean1.getTypeString().equals("痘痘")) {
                    list1.add(bean1);
                }
            } else if (level != null && level.equals("moderately")) {
                bean1.setLevelTxt("中度");
                bean1.setLevelTxtBg(R.drawable.corners8_orgae);

                bean1.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                bean1.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                bean1.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                bean1.getList().add(userTestReportListByUserIdBean.getReportList().get(i));
                if (!bean1.getTypeString().equals("痘痘")) {
                    list2.add(bean1);
                }
            } else if (level != null && level.equals("lightly")) {
                bean1.setLevelTxt("轻度");
                bean1.setLevelTxtBg(R.drawable.corners8_blue);

                bean1.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                bean1.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                bean1.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                bean1.getList().add(userTestReportListByUserIdBean.getReportList().get(i));
                if (!bean1.getTypeString().equals("痘痘")) {
                    list3.add(bean1);
                }
            } else if (level != null && level.equals("none")) {
                bean1.setLevelTxt("优秀");
                bean1.setLevelTxtBg(R.drawable.corners8_green);

                bean1.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                bean1.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                bean1.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                bean1.getList().add(userTestReportListByUserIdBean.getReportList().get(i));
                if (!bean1.getTypeString().equals("痘痘")) {
                    list4.add(bean1);
                }
            }
        }

        // Only the first bean of each non-empty bucket gets a title, which marks where that
        // section starts in the flat list. For example, levels lightly, severe, lightly give
        // severe (titled), lightly (titled), lightly.
        if (list1.size() > 0) {
            list1.get(0).setTitle("急需改善指标");
            list.addAll(list1);
        }
        if (list2.size() > 0) {
            list2.get(0).setTitle("注意保养指标");
            list.addAll(list2);
        }
        if (list3.size() > 0) {
            list3.get(0).setTitle("轻度指标");
            list.addAll(list3);
        }
        if (list4.size() > 0) {
            list4.get(0).setTitle("优秀指标");
            list.addAll(list4);
        }
        // The adapter is built once around the list field, and later responses only refresh it
        // because the same list was refilled in place.
        if (adapter == null) {
            adapter = new FzjkAdapter(getActivity(), list);
            rvFzjk.setAdapter(adapter);
            // Expanding a group collapses every other group, so at most one indicator is open at a
            // time.
            rvFzjk.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    int count = rvFzjk.getExpandableListAdapter().getGroupCount();
                    //循环遍历可伸缩列表组视图需要的Items，除了被点击的，其他全部关闭
                    for (int j = 0; j < count; j++) {
                        if (groupPosition != j) {
                            rvFzjk.collapseGroup(j);
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Maps a server detect-type key to its display label, returning null for any key not listed
     * here.
     */
    private String setDetectType(String type) {
        if ("roughness".equals(type)) {
            return "粗糙度";
        } else if ("pockmark".equals(type)) {
            return "痘痘";
        } else if ("dark_circle".equals(type)) {
            return "黑眼圈";
        } else if ("color".equals(type)) {
            return "肤色";
        } else if ("spot".equals(type)) {
            return "色沉";
        } else if ("sensitive".equals(type)) {
            return "敏感度";
        } else if ("acne".equals(type)) {
            return "痤疮";
        } else if ("skin_type".equals(type)) {
            return "肤质";
        } else if ("pore".equals(type)) {
            return "毛孔";
        } else if ("blackhead".equals(type)) {
            return "黑头";
        } else if ("age".equals(type)) {
            return "肌肤年龄";
        } else if ("wrinkle".equals(type)) {
            return "皱纹";
        } else if ("appearance".equals(type)) {
            return "综合";
        }
        return null;
    }

    /**
     * Types without their own icon, including unknown or null ones, get the same icon as wrinkle.
     */
    private int setDetectTypeIcon(String type) {
        if ("pockmark".equals(type)) {
            return R.mipmap.icon_fzjk_dd;
        } else if ("dark_circle".equals(type)) {
            return R.mipmap.icon_fzjk_yj;
        } else if ("spot".equals(type)) {
            return R.mipmap.icon_fzjk_cc;
        } else if ("pore".equals(type)) {
            return R.mipmap.icon_fzjk_mk;
        } else if ("blackhead".equals(type)) {
            return R.mipmap.icon_fzjk_bz;
        } else if ("wrinkle".equals(type)) {
            return R.mipmap.icon_fzjk_zw;
        }
        return R.mipmap.icon_fzjk_zw;
    }

    /**
     * Chooses the field to read by detect type: color and skin_type read getResult, sensitive
     * reads getType, and every other type reads getLevel. Anything unmatched yields "无".
     */
    private String setEndstr(String detectType, UserAnalysisByUserImageBean.ReportListDTO bn) {
        if ("color".equals(detectType)) {
            if ("toubai".equals(bn.getResult())) {
                return "透白";
            } else if ("baixi".equals(bn.getResult())) {
                return "白皙";
            } else if ("ziran".equals(bn.getResult())) {
                return "自然";
            } else if ("xiaomai".equals(bn.getResult())) {
                return "小麦";
            } else if ("anchen".equals(bn.getResult())) {
                return "暗沉";
            } else if ("youhei".equals(bn.getResult())) {
                return "黝黑";
            }
        } else if ("skin_type".equals(detectType)) {
            if ("mix".equals(bn.getResult())) {
                return "混合性";
            } else if ("oil".equals(bn.getResult())) {
                return "油性";
            } else if ("dry".equals(bn.getResult())) {
                return "干性";
            } else if ("mid".equals(bn.getResult())) {
                return "中性";
            } else if ("mid_oil".equals(bn.getResult())) {
                return "中性偏油";
            } else if ("mid_dry".equals(bn.getResult())) {
                return "中性偏干";
            }
        } else if ("sensitive".equals(detectType)) {
            if ("sensitive".equals(bn.getType())) {
                return "敏感";
            } else if ("tolerance".equals(bn.getType())) {
                return "耐受";
            } else if ("normal".equals(bn.getType())) {
                return "中性";
            } else {
                return "无";
            }

        } else {
            if ("none".equals(bn.getLevel())) {
                return "优秀";
            } else if ("lightly".equals(bn.getLevel())) {
                return "轻度";
            } else if ("severe".equals(bn.getLevel())) {
                return "严重";
            } else if ("moderately".equals(bn.getLevel())) {
                return "中度";
            }

        }

        return "无";
    }

    /**
     * A null context gives null. Otherwise the bitmap is written as a quality-100 JPEG to the
     * external cache directory.
     */
    private Uri bitmap2uri(Context context, Bitmap bitmap) {
        if (context == null) {
            return null;
        }
        // The file name is the current time in milliseconds, so each call creates a new cache
        // file.
        File file = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        L.e("getAbsolutePath===" + file.getAbsolutePath() + "     ===getAbsolutePath===" + file.getParent());
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            // Any failure while writing is swallowed and shows up only as a null uri.
            return null;
        }
    }

    /**
     * Downloads and caches the image on a new thread and sets uri from that thread. No callback is
     * made, so a caller cannot tell when uri has been set.
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                Bitmap bitmap = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    // getActivity is read on the worker thread, so it may be null here if the
                    // fragment was detached, and bitmap2uri then returns null.
                    uri = bitmap2uri(getActivity(), bitmap);

                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*
     * 求两天相差的天数
     */
    public static long getTimeDistance(Date beginTime, Date endTime) {
        // Both times are moved to midnight in the default time zone, so only the calendar days
        // count. For example, 23:00 on one day and 01:00 on the next give 1.
        Calendar startDT = Calendar.getInstance();
        startDT.setTime(beginTime);
        startDT.set(Calendar.HOUR_OF_DAY, 0);
        startDT.set(Calendar.MINUTE, 0);
        startDT.set(Calendar.SECOND, 0);
        startDT.set(Calendar.MILLISECOND, 0);
        Calendar endDT = Calendar.getInstance();
        endDT.setTime(endTime);
        endDT.set(Calendar.HOUR_OF_DAY, 0);
        endDT.set(Calendar.MINUTE, 0);
        endDT.set(Calendar.SECOND, 0);
        endDT.set(Calendar.MILLISECOND, 0);
        // Rounding, not truncation, keeps the result whole across days that are 23 or 25 hours
        // long. An end before the begin gives a negative count.
        long distance = Math.round((endDT.getTime().getTime() - startDT.getTime()
                .getTime()) / (1000.0 * 60 * 60 * 24));
        // The count passes through an int before it is widened back to the long return type.
        return (int) distance;
    }

}
