/*
 * Fetches the user's latest skin report and shows it as a summary panel plus an expandable list
 * grouped by severity. It can also open a detail screen carrying the report and a local copy of
 * the customer photo. initData sends request 1006 through PublicInterfaceePresenetr, which calls
 * back into setPublicInterfaceData for parameters and into onPublicInterfaceSuccess or
 * onPublicInterfaceError with the result. A parsed response is kept in
 * userTestReportListByUserIdBean and drives setAppearanceInfo, setChangeInfo and the showInfo flag
 * on CamerRecordActivity. The tv_click handler reads that same field, loads the photo through
 * Glide, writes it to the cache with bitmap2uri, and only then calls jcSuccess, which needs both
 * the report and the resulting uri.
 */
package com.nordevex.aicamera.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.FzjkBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.activity.CopyActivity;
import com.nordevex.aicamera.ui.activity.ui.CamerRecordActivity;
import com.nordevex.aicamera.ui.activity.ui.JiancexiangqingActivity;
import com.nordevex.aicamera.ui.adapter.FzjkAdapter;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * Hosted by CopyActivity through the MyLazyFragment type parameter; implementing
 * PublicInterfaceView is what lets the presenter ask this fragment for request parameters and hand
 * it the response or error.
 */
public final class FzJinkuangFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView {

    /**
     * File Uri of the last bitmap written by bitmap2uri, assigned either in the Glide callback or
     * on the returnBitMap thread; jcSuccess attaches it as Intent data and it is null whenever
     * writing failed or no context was available.
     */
    private   Uri uri;
    private PublicInterfaceePresenetr presenetr;
    /**
     * Last report parsed from a request-1006 response; it stays null until a success arrives, and
     * while null the tv_click handler does nothing.
     */
    private UserAnalysisByUserImageBean userTestReportListByUserIdBean;

    @BindView(R.id.fz_scl)
    ScrollView fzScl;
    @BindView(R.id.rv_fzjk)
    ExpandableListView rvFzjk;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_skinType)
    TextView tvSkinType;
    @BindView(R.id.tv_roughnes)
    TextView tvRoughnes;
    @BindView(R.id.tv_sensitive)
    TextView tvSensitive;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_click)
    TextView tvClick;
    /**
     * Created on the first setChangeInfo call and bound to rvFzjk; later calls only notify it,
     * which works because it holds the same list instance that setChangeInfo refills.
     */
    private FzjkAdapter adapter;


    /**
     * Shared with the adapter, so setChangeInfo clears and refills this instance in place instead
     * of replacing it.
     */
    private final List<FzjkBean> list = new ArrayList<>();

    //综合,肤色, 肤质, 毛孔 ,黑头,   痘痘,色沉,皱纹,黑眼圈,
    private final String[] tit = new String[]{"综合", "肤色", "肤质", "毛孔", "黑头", "痘痘", "色沉", "皱纹", "黑眼圈",};
    /**
     * Detect-type keys index-aligned with the labels in tit, for example index 2 pairs "skin_type"
     * with "肤质", matching the mapping in setDetectType below.
     */
    private final String[] tit2 = new String[]{"appearance", "color", "skin_type", "pore", "blackhead", "pockmark", "spot", "wrinkle", "dark_circle"};
    private final String[] tit3 = new String[]{"粗糙度","敏感度","痘痘","色沉","黑眼圈","皱纹","黑头","毛孔",};

    public static FzJinkuangFragment newInstance() {
        return new FzJinkuangFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fzjk;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
        presenetr = new PublicInterfaceePresenetr(this);
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(FzJinkuangFragment.this);
        }
        // Request code 1006 links three places: the parameter map in setPublicInterfaceData, the
        // branch in onPublicInterfaceSuccess and this call; changing it in one place means
        // changing all three.
        presenetr.getPostRequest(getActivity(), ServerUrl.getUserTestReportListByUserId, 1006);
        // The loading indicator shown here is cleared by showComplete in both the success and the
        // error callback.
        showLoading();


    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @OnClick({R.id.tv_click})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_click) {
            // Only goes on when PreventUtils.isClickAllowed() returns true.
            if (PreventUtils.isClickAllowed()) {
                // Requires a report from a successful 1006 response; before that the click is
                // ignored.
                if (userTestReportListByUserIdBean != null) {
                    // Loads HTTP_RESOURCE plus the customer image path as a Bitmap;
                    // onResourceReady only fires when the load succeeds, so a failed load opens
                    // nothing.
                    Glide.with(getActivity())
                            .asBitmap() //强制Glide返回一个Bitmap对象
                            .load(ServerUrl.HTTP_RESOURCE + userTestReportListByUserIdBean.getCustomerImage())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {//在这里添加一些图片加载完成的逻辑
                                    // The bitmap is written before jcSuccess runs so that uri is
                                    // already set when the Intent reads it; if the fragment is
                                    // detached, getActivity gives null and uri becomes null.
                                    uri= bitmap2uri(getActivity(),resource);
                                    jcSuccess(userTestReportListByUserIdBean);
                                }
                            });

                }
            }
        }
    }


    // 检测成功
    public void jcSuccess(UserAnalysisByUserImageBean bean) {

        // re is the report's own list, so the setRegion calls below change the stored bean's
        // entries too.
        List<UserAnalysisByUserImageBean.ReportListDTO> re = bean.getReportList();
        List<UserAnalysisByUserImageBean.ReportListDTO> re2 = new ArrayList<>();
        String region = "";
        // Looks for an entry whose StringFormat.setDetectType result is "region"; with several
        // matches the last one's draw text wins, and with none region stays an empty string.
        for (int i = 0; i < re.size(); i++) {
            if ("region".equals(StringFormat.setDetectType(re.get(i).getDetectType()))) {
                region = re.get(i).getDrawText();
            }

        }

        // The outer loop runs over tit, so re2 comes out ordered by label rather than by server
        // order; for example, a color entry listed before appearance in re still lands after it.
        // Entries matching no label are left out, and repeated types are all kept in their
        // original order.
        for (int i = 0; i < tit.length; i++) {
            for (int y = 0; y < re.size(); y++) {
                if (tit[i].equals(StringFormat.setDetectType(re.get(y).getDetectType()))) {
                    re.get(y).setRegion(region);
                    re2.add(re.get(y));
                }
            }
        }


        if (re == null || re.size() < 0) return;

        // The detail screen receives both the full list re and the filtered, ordered re2, along
        // with the whole bean; the lists are cast because putExtra takes them as Serializable.
        Intent intent = new Intent(getActivity(), JiancexiangqingActivity.class);
        intent.putExtra("customerImage", bean.getCustomerImage());
        intent.putExtra("count", bean.getMonthCount());
        intent.putExtra("testtime", bean.getTestTime());
        intent.putExtra("sex", bean.getSex());
        intent.putExtra("list", (Serializable) re);
        intent.putExtra("reportList", (Serializable) re2);
        intent.putExtra("userImageBean", bean);
        // uri may be null here if bitmap2uri could not write the file.
        intent.setData(uri);
        startActivity(intent);
    }

    //添加请求参数
    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Only request code 1006 gets a map; any other code returns null.
        Map<String, Object> map = new HashMap<>();

        switch (requestCode) {
            case 1006:
                map.put("customerId", "");
                return map;


        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int code, int requestCode) {
        switch (requestCode) {
            case 1006:
                showComplete();
                // A response code of 2007 is handled the same way as an empty report: no parsing,
                // and showInfo(false).
                if (code == 2007) {
                    CamerRecordActivity.camerRecordActivity.showInfo(false);
                } else {
                    // The parsed bean replaces any earlier one; a null parse result or an empty
                    // report list leads to showInfo(false) and leaves the views as they were.
                    userTestReportListByUserIdBean = GsonUtils.getPerson(result, UserAnalysisByUserImageBean.class);
                    if (userTestReportListByUserIdBean != null && userTestReportListByUserIdBean.getReportList().size() > 0) {
                        // The summary panel and the list are filled before showInfo(true), so the
                        // host activity switches to the info state with the content already in
                        // place.
                        setAppearanceInfo();
                        setChangeInfo();
                        CamerRecordActivity.camerRecordActivity.showInfo(true);
                    } else {
                        CamerRecordActivity.camerRecordActivity.showInfo(false);
                    }
                }
                break;


        }

    }

    @Override
    public void onPublicInterfaceError(String message, int requestCode) {
        // Only the loading indicator is cleared; any report parsed earlier stays in the field, so
        // a later click still uses it.
        showComplete();
    }


    //设置综合信息
    private void setAppearanceInfo() {

        // Every entry is scanned; each "appearance" entry overwrites the panel, so with several
        // the last one is what remains shown.
        for (int i = 0; i < userTestReportListByUserIdBean.getReportList().size(); i++) {
            if (userTestReportListByUserIdBean.getReportList().get(i).getDetectType().equals("appearance")) {
                // Returns early when any bound view is null, as happens once the fragment's views
                // are gone.
                if (tvAge == null || tvSensitive == null || tvSkinType == null || tvColor == null || tvRoughnes == null || tvScore == null || tvTime == null || tvTime == null || tvTime1 == null) {
                    return;
                }
                // String concatenation turns the age and score values into text for setText.
                tvAge.setText("" + userTestReportListByUserIdBean.getReportList().get(i).getExtData().getAge());
                tvSensitive.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getSensitiveValue());
                tvSkinType.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getSkinType());
                tvColor.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getColor());
                tvRoughnes.setText(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getRoughnessValue());
                tvScore.setText("" + userTestReportListByUserIdBean.getReportList().get(i).getExtData().getScore());

                // The same test time is formatted twice, once as a date and once as a time, into
                // separate views.
                String data = TimeUtils.format(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getTestTime(), "yyyy-MM-dd");
                String time = TimeUtils.format(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getTestTime(), "HH:mm:ss");
                tvDate.setText(data);
                tvTime.setText(time);

                // The "HH" pattern gives a 24-hour value from 0 to 23, parsed back into an int for
                // the icon choice.
                int ss = Integer.valueOf(TimeUtils.format(userTestReportListByUserIdBean.getReportList().get(i).getExtData().getTestTime(), "HH"));

                // Hours 0–5 and 18–23 get the wanshang icon and hours 6–17 get baitian; for
                // example, a test at 19:30 gives ss = 19 and so wanshang.
                if ((ss >= 0 && ss < 6) || (ss >= 18 && ss < 24)) {
                    tvTime.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.wanshang), null, null, null);
                } else {

                    tvTime.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.mipmap.baitian), null, null, null);
                }


                // The day count comes straight from the server's extData and is appended to the
                // label text unchanged.
                int lastTestDayInterval = userTestReportListByUserIdBean.getReportList().get(i).getExtData().getLastTestDayInterval();
                tvTime1.setText("  距上日测肤:" + lastTestDayInterval + "天");

            }
        }


    }

    // 设置检测成功之后的列表


    private void setChangeInfo() {
        // Builds one FzjkBean per report entry, each holding that single entry as its child with
        // the customer image set as filename. Entries are bucketed by level: severe into list0,
        // moderately into list1, lightly into list2 and none into list3. A null or any other level
        // is dropped.
        list.clear();
        List<FzjkBean> list0 = new ArrayList<>();
        List<FzjkBean> list1 = new ArrayList<>();
        List<FzjkBean> list2 = new ArrayList<>();
        List<FzjkBean> list3 = new ArrayList<>();
        for (int i = 0; i < userTestReportListByUserIdBean.getReportList().size(); i++) {
            String level = userTestReportListByUserIdBean.getReportList().get(i).getLevel();
            FzjkBean fzjkBean = new FzjkBean();
            if (level != null && level.equals("severe")) {
                fzjkBean.setLevelTxt("严重");
                fzjkBean.setLevelTxtBg(R.mipmap.bg_kzjk_yz);
                fzjkBean.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                // Unknown detect types such as "region" get a null type string from setDetectType
                // and the default icon from setDetectTypeIcon.
                fzjkBean.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                fzjkBean.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                fzjkBean.getList().add(userTestReportListByUserIdBean.getReportList().get(i));

                list0.add(fzjkBean);
            } else if (level != null && level.equals("moderately")) {
                fzjkBean.setLevelTxt("中度");
                fzjkBean.setLevelTxtBg(R.mipmap.bg_kzjk_zd);
                fzjkBean.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                fzjkBean.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                fzjkBean.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                fzjkBean.getList().add(userTestReportListByUserIdBean.getReportList().get(i));

                list1.add(fzjkBean);
            } else if (level != null && level.equals("lightly")) {
                fzjkBean.setLevelTxt("轻度");
                fzjkBean.setLevelTxtBg(R.mipmap.bg_kzjk_qd);
                fzjkBean.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                fzjkBean.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                fzjkBean.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                fzjkBean.getList().add(userTestReportListByUserIdBean.getReportList().get(i));

                list2.add(fzjkBean);
            } else if (level != null && level.equals("none")) {
                fzjkBean.setLevelTxt("良好");
                fzjkBean.setLevelTxtBg(R.mipmap.bg_kzjk_lh);
                fzjkBean.setScore(userTestReportListByUserIdBean.getReportList().get(i).getScore());
                fzjkBean.setTypeString(setDetectType(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                fzjkBean.setIcon(setDetectTypeIcon(userTestReportListByUserIdBean.getReportList().get(i).getDetectType()));
                userTestReportListByUserIdBean.getReportList().get(i).setFilename(userTestReportListByUserIdBean.getCustomerImage());
                fzjkBean.getList().add(userTestReportListByUserIdBean.getReportList().get(i));

                list3.add(fzjkBean);
            }
        }

        // Buckets are appended from most to least severe, and only the first bean of each bucket
        // gets a title carrying the bucket size; for example, three severe entries make the first
        // one "3项急需改善指标" and leave the other two untitled.
        if (list0.size() > 0) {
            list0.get(0).setTitle(list0.size() + "项急需改善指标");
            list.addAll(list0);
        }
        if (list1.size() > 0) {
            list1.get(0).setTitle(list1.size() + "项注意保养指标");
            list.addAll(list1);

        }
        if (list2.size() > 0) {
            list2.get(0).setTitle(list2.size() + "项轻度指标");
            list.addAll(list2);
        }
        if (list3.size() > 0) {
            list3.get(0).setTitle(list3.size() + "项健康指标");
            list.addAll(list3);
        }

        // The listener is set only once, together with the adapter, and keeps at most one group
        // open: expanding group 2 collapses every other index.
        if (adapter == null) {
            adapter = new FzjkAdapter(getActivity(), list);
            rvFzjk.setAdapter(adapter);
            // 展开一组时收起其他组
            rvFzjk.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // The group count is read when a group expands, so it reflects the list as it
                    // was last refilled.
                    int count = rvFzjk.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < count; i++) {
                        if (groupPosition != i) {
                            rvFzjk.collapseGroup(i);
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }


    }


    /**
     * Maps an API detect-type key to its display label, for example "pockmark" to "痘痘"; any key
     * not listed, including null, yields null.
     */
    private String setDetectType(String name) {

        if ("roughness".equals(name)) {
            name = "粗糙度";
        } else if ("pockmark".equals(name)) {
            name = "痘痘";
        } else if ("dark_circle".equals(name)) {
            name = "黑眼圈";
        } else if ("color".equals(name)) {
            name = "肤色";
        } else if ("spot".equals(name)) {
            name = "色沉";
        } else if ("sensitive".equals(name)) {
            name = "敏感度";
        } else if ("acne".equals(name)) {
            name = "痤疮";
        } else if ("skin_type".equals(name)) {
            name = "肤质";
        } else if ("pore".equals(name)) {
            name = "毛孔";
        } else if ("blackhead".equals(name)) {
            name = "黑头";
        } else if ("age".equals(name)) {
            name = "肌肤年龄";
        } else if ("wrinkle".equals(name)) {
            name = "皱纹";
        } else if ("appearance".equals(name)) {
            name = "综合";
        } else {
            name = null;
        }
        return name;
    }

    /**
     * Starts from icon_fzjk_zw, so types without a branch, such as "color" or "appearance", get
     * the same icon as "wrinkle".
     */
    private int setDetectTypeIcon(String name) {
        int iconId = R.mipmap.icon_fzjk_zw;
        if ("pockmark".equals(name)) {
            iconId = R.mipmap.icon_fzjk_dd;
        } else if ("dark_circle".equals(name)) {
            iconId = R.mipmap.icon_fzjk_yj;
        } else if ("spot".equals(name)) {
            iconId = R.mipmap.icon_fzjk_cc;
        } else if ("pore".equals(name)) {
            iconId = R.mipmap.icon_fzjk_mk;
        } else if ("blackhead".equals(name)) {
            iconId = R.mipmap.icon_fzjk_bz;
        } else if ("wrinkle".equals(name)) {
            iconId = R.mipmap.icon_fzjk_zw;
        }
        return iconId;
    }

    /**
     * The name parameter is the detect-type key and is reused as the return value. color and
     * skin_type translate getResult, sensitive translates getType, and every other type translates
     * getLevel. Anything unmatched becomes "无"; for example, ("skin_type", result "mid_oil")
     * returns "中性偏油".
     */
    private String setEndstr(String name, UserAnalysisByUserImageBean.ReportListDTO reportListDTO) {
        if ("color".equals(name)) {
            if ("toubai".equals(reportListDTO.getResult())) {
                name = "透白";
            } else if ("baixi".equals(reportListDTO.getResult())) {
                name = "白皙";
            } else if ("ziran".equals(reportListDTO.getResult())) {
                name = "自然";
            } else if ("xiaomai".equals(reportListDTO.getResult())) {
                name = "小麦";
            } else if ("anchen".equals(reportListDTO.getResult())) {
                name = "暗沉";
            } else if ("youhei".equals(reportListDTO.getResult())) {
                name = "黝黑";
            } else {
                name = "无";
            }
        } else if ("skin_type".equals(name)) {
            if ("mix".equals(reportListDTO.getResult())) {
                name = "混合性";
            } else if ("oil".equals(reportListDTO.getResult())) {
                name = "油性";
            } else if ("dry".equals(reportListDTO.getResult())) {
                name = "干性";
            } else if ("mid".equals(reportListDTO.getResult())) {
                name = "中性";
            } else if ("mid_oil".equals(reportListDTO.getResult())) {
                name = "中性偏油";
            } else if ("mid_dry".equals(reportListDTO.getResult())) {
                name = "中性偏干";
            } else {
                name = "无";
            }

        } else if ("sensitive".equals(name)) {
            if ("sensitive".equals(reportListDTO.getType())) {
                name = "敏感";
            } else if ("tolerance".equals(reportListDTO.getType())) {
                name = "耐受";
            } else if ("normal".equals(reportListDTO.getType())) {
                name = "中性";
            } else {
                name = "无";
            }
        } else {
            if ("none".equals(reportListDTO.getLevel())) {
                name = "良好";
            } else if ("lightly".equals(reportListDTO.getLevel())) {
                name = "轻度";
            } else if ("severe".equals(reportListDTO.getLevel())) {
                name = "严重";
            } else if ("moderately".equals(reportListDTO.getLevel())) {
                name = "中度";
            } else {
                name = "无";
            }
        }
        return name;
    }

    /**
     * Both dates are cut to local midnight before the difference is divided by 86,400,000 ms, so
     * the result counts calendar days and is positive when date2 is later; 23:50 on one day and
     * 00:10 the next give 1, not 0.
     */
    public static long getTimeDistance(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);


        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        Long time1 = c1.getTime().getTime();
        Long time2 = c2.getTime().getTime();
        // 1000 * 60 * 60 * 24 equals 86,400,000, which fits in an int, so the divisor itself does
        // not overflow.
        int days = (int) ((time2 - time1) / (1000 * 60 * 60 * 24));

        return days;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into the external cache dir and returns its file
     * Uri. A null context or any exception during writing gives null.
     */
    private Uri bitmap2uri(Context mContext, Bitmap mBitmap) {
        if (mContext == null) {
            return null;
        }
        // The millisecond timestamp in the name makes each call create a new file rather than
        // overwrite the previous one.
        File file = new File(mContext.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        L.e("getAbsolutePath===" + file.getAbsolutePath() + "     ===getAbsolutePath===" + file.getParent());
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Closing in finally releases the stream even when compress throws; the exception
                // then reaches the outer catch and the method returns null.
                out.close();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Downloads the image at url on a new thread, decodes it and stores the cached file's Uri in
     * the uri field. The caller gets no callback, so uri only changes whenever the thread
     * finishes. An IOException is printed and leaves uri unchanged.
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
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    try {
                        conn.setDoInput(true);
                        conn.connect();
                        // The nested finally blocks close the input stream before disconnecting,
                        // and disconnect still runs when reading or decoding throws.
                        InputStream is = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                            // getActivity is read on the background thread, so a detached fragment
                            // passes null and uri is set to null.
                            uri = bitmap2uri(getActivity(), bitmap);
                        } finally {
                            is.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
