/*
 * Binds each report entry in a list of detection results to the item_jiancexiangqing row layout.
 * convert turns the entry's detectType code into a label with setDetectType, and that label
 * decides which sections of the row are shown. "color" gets the six-way result pictures and the
 * tone switch. "appearance" gets the summary texts, a radar chart, level-name titles and two grids
 * of improved and worsened entries. "skin_type" gets three oil-score bars parsed from drawText.
 * Every other type gets a SectionProgressView built from the entry's level scale. The only state
 * kept across binds is adjustedScales, which ensures each level-scale list has its lower bounds
 * shifted once. The remaining helpers are span-position lookups, a bold span, and configuration of
 * a com.tencent.smtt WebView that loads an asset page with an EchartBean JavaScript bridge.
 */
package com.nordevex.aicamera.mui.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.ArcSeekBar;
import com.hjq.image.ImageLoader;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.EchartBean;
import com.nordevex.aicamera.bean.FuzhiBean;
import com.nordevex.aicamera.bean.SectionBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.utils.CustomHorizontalProgresWithNum;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.widget.SectionProgressView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import rorbin.q.radarview.RadarData;
import rorbin.q.radarview.RadarView;

/**
 * All rows use one layout, so convert sets the visibility of each major section in both branches
 * of its checks; a recycled row otherwise keeps whatever the previous entry showed.
 */
public class JiancexiangqingAdapter extends BaseQuickAdapter<UserAnalysisByUserImageBean.ReportListDTO, BaseViewHolder> {

    private final Context context;
    private final int position;
    /**
     * Reassigned twice on every "appearance" bind, so after convert returns it refers to the
     * VsAdapter of the worsened-entries grid of the last bound row.
     */
    private VsAdapter adapter;
    /**
     * Both arc bars are reassigned on each bind to the views of the row being bound, so they refer
     * only to the most recent row.
     */
    private ArcSeekBar circleview1;
    private ArcSeekBar circleview2;
    private Timer timer3;
    /**
     * Compares by object identity rather than equals, so two entries whose level-scale lists have
     * equal contents are still adjusted separately; add returns false for a list already seen,
     * which is what skips the shift on rebinds.
     */
    private final Set<Object> adjustedScales = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public JiancexiangqingAdapter(Context context, int position) {
        super(R.layout.item_jiancexiangqing);
        this.context = context;
        this.position = position;
    }

    /**
     * Shared by every row; returning true consumes each touch event before the SeekBar handles it,
     * so the bars display a value but cannot be dragged.
     */
    private final View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true; // 消费掉，完全拦截
        }
    };

    /**
     * Runs for each visible row, including recycled ones. Most blocks below branch on the label
     * from setDetectType and assume getExtData() is non-null for the types that read it.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserAnalysisByUserImageBean.ReportListDTO item) {

        ImageView item_jiance_img = helper.getView(R.id.item_jiance_img);
        ImageLoader.with(context)
                .load(ServerUrl.HTTP + item.getFilename())
                .into(item_jiance_img);
        if (TextUtils.isEmpty(item.getFilename())){
            item_jiance_img.setVisibility(View.GONE);
        }else {
            item_jiance_img.setVisibility(View.GONE);
        }

        SectionProgressView section_view = helper.getView(R.id.section_view);


        // Unknown or null codes give a null label; every comparison below puts the literal first,
        // so a null label falls into the else branches.
        String detectType = setDetectType(item.getDetectType());

        // The result code picks one of six picture and text pairs, in the order toubai, baixi,
        // ziran, xiaomai, anchen, youhei. BaseViewHolder.setVisible toggles between VISIBLE and
        // INVISIBLE, so hidden pairs keep their space. A result matching none of the six leaves
        // all twelve views as they were.
        if ("肤色".equals(detectType)) {

            // In this BaseViewHolder, setGone(id, true) makes the view VISIBLE and setGone(id,
            // false) makes it GONE, the opposite of what the name suggests; the same applies to
            // every setGone call below.
            helper.setGone(R.id.ll_fuse, true);
            if ("toubai".equals(item.getResult())) {
                helper.setVisible(R.id.item_fs_pic1, true);
                helper.setVisible(R.id.item_fs_pic2, false);
                helper.setVisible(R.id.item_fs_pic3, false);
                helper.setVisible(R.id.item_fs_pic4, false);
                helper.setVisible(R.id.item_fs_pic5, false);
                helper.setVisible(R.id.item_fs_pic6, false);
                helper.setVisible(R.id.item_fs1, true);
                helper.setVisible(R.id.item_fs2, false);
                helper.setVisible(R.id.item_fs3, false);
                helper.setVisible(R.id.item_fs4, false);
                helper.setVisible(R.id.item_fs5, false);
                helper.setVisible(R.id.item_fs6, false);

            } else if ("baixi".equals(item.getResult())) {
                helper.setVisible(R.id.item_fs_pic1, false);
                helper.setVisible(R.id.item_fs_pic2, true);
                helper.setVisible(R.id.item_fs_pic3, false);
                helper.setVisible(R.id.item_fs_pic4, false);
                helper.setVisible(R.id.item_fs_pic5, false);
                helper.setVisible(R.id.item_fs_pic6, false);
                helper.setVisible(R.id.item_fs1, false);
                helper.setVisible(R.id.item_fs2, true);
                helper.setVisible(R.id.item_fs3, false);
                helper.setVisible(R.id.item_fs4, false);
                helper.setVisible(R.id.item_fs5, false);
                helper.setVisible(R.id.item_fs6, false);
            } else if ("ziran".equals(item.getResult())) {
                helper.setVisible(R.id.item_fs_pic1, false);
                helper.setVisible(R.id.item_fs_pic2, false);
                helper.setVisible(R.id.item_fs_pic3, true);
                helper.setVisible(R.id.item_fs_pic4, false);
                helper.setVisible(R.id.item_fs_pic5, false);
                helper.setVisible(R.id.item_fs_pic6, false);
                helper.setVisible(R.id.item_fs1, false);
                helper.setVisible(R.id.item_fs2, false);
                helper.setVisible(R.id.item_fs3, true);
                helper.setVisible(R.id.item_fs4, false);
                helper.setVisible(R.id.item_fs5, false);
                helper.setVisible(R.id.item_fs6, false);
            } else if ("xiaomai".equals(item.getResult())) {
                helper.setVisible(R.id.item_fs_pic1, false);
                helper.setVisible(R.id.item_fs_pic2, false);
                helper.setVisible(R.id.item_fs_pic3, false);
                helper.setVisible(R.id.item_fs_pic4, true);
                helper.setVisible(R.id.item_fs_pic5, false);
                helper.setVisible(R.id.item_fs_pic6, false);
                helper.setVisible(R.id.item_fs1, false);
                helper.setVisible(R.id.item_fs2, false);
                helper.setVisible(R.id.item_fs3, false);
                helper.setVisible(R.id.item_fs4, true);
                helper.setVisible(R.id.item_fs5, false);
                helper.setVisible(R.id.item_fs6, false);
            } else if ("anchen".equals(item.getResult())) {
                helper.setVisible(R.id.item_fs_pic1, false);
                helper.setVisible(R.id.item_fs_pic2, false);
                helper.setVisible(R.id.item_fs_pic3, false);
                helper.setVisible(R.id.item_fs_pic4, false);
                helper.setVisible(R.id.item_fs_pic5, true);
                helper.setVisible(R.id.item_fs_pic6, false);
                helper.setVisible(R.id.item_fs1, false);
                helper.setVisible(R.id.item_fs2, false);
                helper.setVisible(R.id.item_fs3, false);
                helper.setVisible(R.id.item_fs4, false);
                helper.setVisible(R.id.item_fs5, true);
                helper.setVisible(R.id.item_fs6, false);
            } else if ("youhei".equals(item.getResult())) {
                helper.setVisible(R.id.item_fs_pic1, false);
                helper.setVisible(R.id.item_fs_pic2, false);
                helper.setVisible(R.id.item_fs_pic3, false);
                helper.setVisible(R.id.item_fs_pic4, false);
                helper.setVisible(R.id.item_fs_pic5, false);
                helper.setVisible(R.id.item_fs_pic6, true);
                helper.setVisible(R.id.item_fs1, false);
                helper.setVisible(R.id.item_fs2, false);
                helper.setVisible(R.id.item_fs3, false);
                helper.setVisible(R.id.item_fs4, false);
                helper.setVisible(R.id.item_fs5, false);
                helper.setVisible(R.id.item_fs6, true);
            }

            TextView tv_sd_cold = helper.getView(R.id.tv_sd_cold);
            TextView tv_sd_other = helper.getView(R.id.tv_sd_other);
            TextView tv_sd_hot = helper.getView(R.id.tv_sd_hot);

            // "cold" highlights the left chip, "hot" the right one, and any other value the middle
            // one. getTone() is dereferenced directly, so a null tone throws NullPointerException.
            if (item.getExtData().getTone().equals("cold")) {
                tv_sd_cold.setTextColor(context.getResources().getColor(R.color.white));
                tv_sd_other.setTextColor(context.getResources().getColor(R.color.black));
                tv_sd_hot.setTextColor(context.getResources().getColor(R.color.black));
                tv_sd_cold.setBackground(context.getResources().getDrawable(R.mipmap.sd_check1));
                tv_sd_other.setBackground(context.getResources().getDrawable(R.mipmap.sd_uncheck2));
                tv_sd_hot.setBackground(context.getResources().getDrawable(R.mipmap.sd_uncheck3));
            } else if (item.getExtData().getTone().equals("hot")) {
                tv_sd_cold.setTextColor(context.getResources().getColor(R.color.black));
                tv_sd_other.setTextColor(context.getResources().getColor(R.color.black));
                tv_sd_hot.setTextColor(context.getResources().getColor(R.color.white));
                tv_sd_cold.setBackground(context.getResources().getDrawable(R.mipmap.sd_uncheck1));
                tv_sd_other.setBackground(context.getResources().getDrawable(R.mipmap.sd_uncheck2));
                tv_sd_hot.setBackground(context.getResources().getDrawable(R.mipmap.sd_check3));
            } else {
                tv_sd_cold.setTextColor(context.getResources().getColor(R.color.black));
                tv_sd_other.setTextColor(context.getResources().getColor(R.color.white));
                tv_sd_hot.setTextColor(context.getResources().getColor(R.color.black));
                tv_sd_cold.setBackground(context.getResources().getDrawable(R.mipmap.sd_uncheck1));
                tv_sd_other.setBackground(context.getResources().getDrawable(R.mipmap.sd_check2));
                tv_sd_hot.setBackground(context.getResources().getDrawable(R.mipmap.sd_uncheck3));
            }

        } else {
            helper.setGone(R.id.ll_fuse, false);
        }
        // An empty or null content shows a fixed placeholder; otherwise StringFormat renders the
        // content into the view using the base adapter's mContext instead of the constructor's
        // context.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.item_wenan, "没有文案");
        }else{
            TextView item_wenan = helper.getView(R.id.item_wenan);
            StringFormat.formatRichString(item.getContent(), item_wenan,mContext);
        }



        RadarView radarView = helper.getView(R.id.radarView);
        RelativeLayout ll_view1 = helper.getView(R.id.ll_view1);
        RelativeLayout ll_view2 = helper.getView(R.id.ll_view2);
        LinearLayout iv_fzxx_wh = helper.getView(R.id.ll_fzxi);

        // The "appearance" layout replaces ll_tit with ll_titzh and shows the web area, both
        // summary panels, the radar chart and ll_fzxi; the else branch reverses each of these.
        if ("综合".equals(detectType)) {
            helper.setText(R.id.tv_age,"" + item.getExtData().getAge());
            helper.setText(R.id.tv_skinType,item.getExtData().getSkinType());
            helper.setText(R.id.tv_color,item.getExtData().getColor());
            helper.setText(R.id.tv_sensitive,item.getExtData().getSensitiveValue());

            helper.setGone(R.id.ll_tit, false);
            helper.setGone(R.id.ll_titzh, true);
            helper.setGone(R.id.ll_web, true);
            ll_view1.setVisibility(View.VISIBLE);
            ll_view2.setVisibility(View.VISIBLE);
            radarView.setVisibility(View.VISIBLE);
            iv_fzxx_wh.setVisibility(View.VISIBLE);
            // Null lists count as size 0. Example: improve size 3 and disimprove size 0 take the
            // improveSize > 0 branch, showing ll_vs and ll_improve and hiding ll_disimprove. When
            // both sizes are 0, the final else hides ll_vs.
            if (item.getExtData().getImproveList() == null && item.getExtData().getDisimproveList() == null) {
                helper.setGone(R.id.ll_vs, false);
            } else {
                int improveSize = item.getExtData().getImproveList() == null ? 0 : item.getExtData().getImproveList().size();
                int disimproveSize = item.getExtData().getDisimproveList() == null ? 0 : item.getExtData().getDisimproveList().size();
                if (improveSize < 0 && disimproveSize < 0) {
                    helper.setGone(R.id.ll_vs, false);
                } else if (improveSize > 0 && disimproveSize > 0) {
                    helper.setGone(R.id.ll_vs, true);
                    helper.setGone(R.id.ll_improve, true);
                    helper.setGone(R.id.ll_disimprove, true);
                } else if (improveSize > 0) {
                    helper.setGone(R.id.ll_vs, true);
                    helper.setGone(R.id.ll_improve, true);
                    helper.setGone(R.id.ll_disimprove, false);
                } else if (disimproveSize > 0) {
                    helper.setGone(R.id.ll_vs, true);
                    helper.setGone(R.id.ll_disimprove, true);
                    helper.setGone(R.id.ll_improve, false);
                } else {
                    helper.setGone(R.id.ll_vs, false);
                }
            }
        } else {
            // With an unmapped code, the concatenation with a null label displays the text "null".
            helper.setText(R.id.item_titl_left, "" + detectType);
            helper.setGone(R.id.ll_tit, true);
            helper.setGone(R.id.ll_titzh, false);
            helper.setGone(R.id.ll_web, false);
            ll_view1.setVisibility(View.GONE);
            ll_view2.setVisibility(View.GONE);
            iv_fzxx_wh.setVisibility(View.GONE);
            radarView.setVisibility(View.GONE);
            helper.setGone(R.id.ll_vs, false);
        }


        // Color, skin type and appearance entries have no section bar; every other label,
        // including a null one, gets one.
        if ("肤色".equals(detectType) || "肤质".equals(detectType) || "综合".equals(detectType)) {

            section_view.setVisibility(View.GONE);
        } else {
            section_view.setVisibility(View.VISIBLE);

            SectionBean sectionBean = new SectionBean();
            // The entry's score becomes the marker position measured against the level-scale bands
            // set below.
            sectionBean.setProgress(item.getScore());
            // Each non-zero lower bound is lowered by one in place, once per scale list, on the
            // bean's own LevelScale objects. Example: bands 0-40 and 41-70 become 0-40 and 40-70, so adjacent bands
            // share their edge value.
            if (adjustedScales.add(item.getExtData().getLevelScale()))
            for (int i = 0; i < item.getExtData().getLevelScale().size(); i++) {
                int min = item.getExtData().getLevelScale().get(i).getMin();
                item.getExtData().getLevelScale().get(i).getMax();
                if (min != 0) {
                    item.getExtData().getLevelScale().get(i).setMin(min - 1);
                }

            }
            // The view receives the same list objects that were shifted above, so it always sees
            // the lowered bounds, on the first bind and on later ones.
            sectionBean.setSections(item.getExtData().getLevelScale());
            section_view.setSectionDate(sectionBean);
        }


        // Both chart containers are hidden in this branch and in the else branch; the two branches
        // differ in the top margin of item_wenan and in whether the oil bars are filled.
        if ("肤质".equals(detectType)) {

            helper.setGone(R.id.item_fuzhi_chart, false);
            helper.setGone(R.id.item_fuzhi_chart2, false);

            TextView item_wenan = helper.getView(R.id.item_wenan);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_wenan.getLayoutParams();
            // LayoutParams margins are in raw pixels, so 10 here and 40 in the else branch are not
            // density-scaled.
            layoutParams.topMargin = 10;
            item_wenan.setLayoutParams(layoutParams);
            // Strips every backslash, then turns "[ into [ and ]" into ], so an array stored as a
            // quoted JSON string becomes a real array before Gson parses it. Example:
            // "category":"[{...}]" becomes "category":[{...}]. A null drawText throws at the first
            // replaceAll.
            FuzhiBean fuzhiBean = GsonUtils.getPerson(item.getDrawText().replaceAll("\\\\", "").replaceAll("\\\"\\[", "\\[").replaceAll("\\]\\\"", "\\]"), FuzhiBean.class);

            CustomHorizontalProgresWithNum horizontalProgress1 = helper.getView(R.id.horizontalProgress1);
            SeekBar sb_pore1 = helper.getView(R.id.sb_pore1);
            // The same touchBlocker instance is attached to all three pore bars.
            sb_pore1.setOnTouchListener(touchBlocker);
            SeekBar sb_pore2 = helper.getView(R.id.sb_pore2);
            sb_pore2.setOnTouchListener(touchBlocker);
            SeekBar sb_pore3 = helper.getView(R.id.sb_pore3);
            sb_pore3.setOnTouchListener(touchBlocker);

            // A maximum of 100 lets the integer scores below be used directly as percentages.
            horizontalProgress1.setMax(100);

            CustomHorizontalProgresWithNum horizontalProgress2 = helper.getView(R.id.horizontalProgress2);
            horizontalProgress2.setMax(100);

            CustomHorizontalProgresWithNum horizontalProgress3 = helper.getView(R.id.horizontalProgress3);
            horizontalProgress3.setMax(100);

            TextView tv_progressText1 = helper.getView(R.id.tv_progressText1);
            TextView tv_progressText2 = helper.getView(R.id.tv_progressText2);
            TextView tv_progressText3 = helper.getView(R.id.tv_progressText3);


            List<FuzhiBean.CategoryDTO> category = fuzhiBean.getCategory();
            double forehead = 0, nose = 0, left_cheek = 0, right_cheek = 0, chin = 0;
            // Each cls value fills one region; a repeated cls overwrites the earlier score, and a
            // region that never appears stays at 0.
            for (int i = 0; i < category.size(); i++) {
                if ("forehead".equals(category.get(i).getCls())) {
                    forehead = category.get(i).getOil_score();
                } else if ("nose".equals(category.get(i).getCls())) {
                    nose = category.get(i).getOil_score();
                } else if ("left_cheek".equals(category.get(i).getCls())) {
                    left_cheek = category.get(i).getOil_score();
                } else if ("right_cheek".equals(category.get(i).getCls())) {
                    right_cheek = category.get(i).getOil_score();
                } else if ("chin".equals(category.get(i).getCls())) {
                    chin = category.get(i).getOil_score();
                }
            }
            // zhosgyou is the mean of the forehead and nose scores, and zhongman is the mean of
            // the two cheek scores.
            double zhosgyou = (forehead + nose) / 2;
            double zhongman = (left_cheek + right_cheek) / 2;

            // intValue truncates toward zero, and anything above 100 is shown as 95. Example:
            // forehead 98 and nose 105 average 101.5, which truncates to 101 and then becomes 95.
            // Forehead 80 and nose 91 average 85.5, which becomes 85. Exactly 100 stays 100.
            int you = new Double(zhosgyou).intValue() > 100 ? 95 : new Double(zhosgyou).intValue();
            int man = new Double(zhongman).intValue() > 100 ? 95 : new Double(zhongman).intValue();

            int xiajun = new Double(chin).intValue() > 100 ? 95 : new Double(chin).intValue();


            // Each text label repeats its bar's integer value followed by a percent sign.
            horizontalProgress1.setProgress(you);
            tv_progressText1.setText(you+"%");

            horizontalProgress2.setProgress(man);
            tv_progressText2.setText(man+"%");

            horizontalProgress3.setProgress(xiajun);
            tv_progressText3.setText(xiajun+"%");

        } else {
            helper.setGone(R.id.item_fuzhi_chart, false);
            helper.setGone(R.id.item_fuzhi_chart2, false);
            TextView item_wenan = helper.getView(R.id.item_wenan);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_wenan.getLayoutParams();
            layoutParams.topMargin = 40;
            item_wenan.setLayoutParams(layoutParams);
        }

        // Looked up on every bind regardless of type.
        circleview1 = helper.getView(R.id.progressView_circle1);
        circleview2 = helper.getView(R.id.progressView_circle2);

        // 综合属性雷达图
        if ("综合".equals(detectType)) {
            helper.setText(R.id.tv_age,"" + item.getExtData().getAge());
            helper.setText(R.id.tv_skinType,item.getExtData().getSkinType());
            helper.setText(R.id.tv_color,item.getExtData().getColor());
            helper.setText(R.id.tv_sensitive,item.getExtData().getSensitiveValue());

            radarView.setEmptyHint("无数据");
            // The RadarView belongs to a recycled row, so earlier data is cleared before this
            // entry's single data set is added.
            radarView.clearRadarData();

            ArrayList<Integer> ints = new ArrayList<>();
            // A single layer colour is supplied for the single data set added below.
            Integer[] integers = {context.getResources().getColor(R.color.hhb1),};
            Collections.addAll(ints, integers);
            radarView.setLayerColor(ints);

            List<UserAnalysisByUserImageBean.ExtData.DetectKiviatDTO> detectKiviat = item.getExtData().getDetectKiviat();
            List<UserAnalysisByUserImageBean.ExtData.DetectKiviatDTO> detectKiviat2 = new ArrayList<>();


            // The seven passes build detectKiviat2 in a fixed vertex order. Entries whose names
            // are in none of the passes are dropped, and duplicate names appear once per
            // occurrence. The first pass accepts two names and renames matches in place on the
            // bean, so the new name persists in the item data.
            for (int i = 0; i < detectKiviat.size(); i++) {//色沉
                if ("斑点".equals(detectKiviat.get(i).getDetectName()) || "色沉".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat.get(i).setDetectName("色沉");
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }
            for (int i = 0; i < detectKiviat.size(); i++) {//黑头
                if ("黑头".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }
            for (int i = 0; i < detectKiviat.size(); i++) {//黑眼圈
                if ("黑眼圈".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }
            for (int i = 0; i < detectKiviat.size(); i++) {//敏感度
                if ("敏感度".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }
            for (int i = 0; i < detectKiviat.size(); i++) {//毛孔
                if ("毛孔".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }
            for (int i = 0; i < detectKiviat.size(); i++) {//皱纹
                if ("皱纹".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }
            for (int i = 0; i < detectKiviat.size(); i++) {//粗糙度
                if ("粗糙度".equals(detectKiviat.get(i).getDetectName())) {
                    detectKiviat2.add( detectKiviat.get(i));
                }
            }

            List<String> texts = new ArrayList<>();
            List<Float> datas = new ArrayList<>();

            List<Integer> icons = new ArrayList<>();
            for (int i = 0; i < detectKiviat2.size(); i++) {
                texts.add("  " + detectKiviat2.get(i).getDetectName() + "  ");
                // Chart scores below 26 are drawn as 25. Example: 10 becomes 25, while 26 stays
                // 26. The value goes through a string before becoming a Float.
                datas.add(Float.parseFloat("" + (detectKiviat2.get(i).getChartScore()<26?25:detectKiviat2.get(i).getChartScore())));
                // Each vertex gets an icon chosen by its level; an unknown or null level gets the
                // same icon as "none".
                if ("none".equals(detectKiviat2.get(i).getLevel())) {
                    icons.add(R.mipmap.icon_jkzk4);
                } else if ("lightly".equals(detectKiviat2.get(i).getLevel())) {
                    icons.add(R.mipmap.icon_jkzk3);
                } else if ("severe".equals(detectKiviat2.get(i).getLevel())) {
                    icons.add(R.mipmap.icon_jkzk1);
                } else if ("moderately".equals(detectKiviat2.get(i).getLevel())) {
                    icons.add(R.mipmap.icon_jkzk2);
                }else {
                    icons.add(R.mipmap.icon_jkzk4);
                }
            }

            radarView.setVertexText(texts);
            radarView.setVertexIconResid(icons);

            RadarData radarData = new RadarData(datas);
            radarView.addData(radarData);

            radarView.setCenterText(item.getExtData().getScore() + "");

            // 综合属性基础状态
            checkYZCD(item, helper.getView(R.id.item_zhtitl_right1), helper.getView(R.id.item_zhtitl_right2), helper.getView(R.id.item_zhtitl_right3), helper.getView(R.id.item_zhtitl_right4));


            helper.setText(R.id.tv_lastTestTime, item.getExtData().getLastTestTime());


            // Each grid gets a new VsAdapter with four columns on every bind.
            // BaseQuickAdapter.setNewData replaces a null list with an empty one, so a missing
            // list shows no cells.
            RecyclerView rc_vs_up = helper.getView(R.id.rc_vs_up);
            adapter = new VsAdapter(context);
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            rc_vs_up.setLayoutManager(gridLayoutManager1);
            rc_vs_up.setAdapter(adapter);
            adapter.setNewData(item.getExtData().getImproveList());

            RecyclerView rc_vs_down = helper.getView(R.id.rc_vs_down);
            adapter = new VsAdapter(context);
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            rc_vs_down.setLayoutManager(gridLayoutManager2);
            rc_vs_down.setAdapter(adapter);
            adapter.setNewData(item.getExtData().getDisimproveList());


        }

        // Dark-circle entries show view_bom and hide view_line; every other type does the reverse.
        if ("黑眼圈".equals(detectType)) {
            helper.setGone(R.id.view_bom, true);
            helper.setGone(R.id.view_line, false);


        } else {
            helper.setGone(R.id.view_bom, false);
            helper.setGone(R.id.view_line, true);

        }

        // These ids are registered as child-click targets, so taps on them reach the
        // OnItemChildClickListener set on this adapter by its host, not the row click.
        helper.addOnClickListener(R.id.item_titl_right)
                .addOnClickListener(R.id.iv_fzxx_wh)
                .addOnClickListener(R.id.iv_jkzk_wh)
                .addOnClickListener(R.id.item_zonghe_wenhao)
                .addOnClickListener(R.id.iv_bom_cyc);

    }

    /**
     * Requires a non-null level scale. An empty scale leaves all four texts as they were.
     * Otherwise the missing positions are cleared. Example: a scale of size 2 sets the first two
     * titles and blanks the third and fourth.
     */
    private void checkYZCD(UserAnalysisByUserImageBean.ReportListDTO item, TextView item_zhtitl_right1, TextView item_zhtitl_right2, TextView item_zhtitl_right3, TextView textView4) {

        if (item.getExtData().getLevelScale().size() > 0) {
            Log.i(TAG, "convert:0-40 " + item.getScore());
            item_zhtitl_right1.setText(item.getExtData().getLevelScale().get(0).getLevelName());
            int levelCount = item.getExtData().getLevelScale().size();
            item_zhtitl_right2.setText(levelCount > 1 ? item.getExtData().getLevelScale().get(1).getLevelName() : "");
            item_zhtitl_right3.setText(levelCount > 2 ? item.getExtData().getLevelScale().get(2).getLevelName() : "");
            textView4.setText(levelCount > 3 ? item.getExtData().getLevelScale().get(3).getLevelName() : "");

        }
    }

    /**
     * "color" maps the result code to a colour word, "skin_type" maps it to a skin-type word, and
     * any other type maps the item's level to a severity word; any unmatched value gives the
     * fallback word at the end.
     */
    private String setEndstr(String type, UserAnalysisByUserImageBean.ReportListDTO item) {

        if ("color".equals(type)) {
            if ("toubai".equals(item.getResult())) {
                return "透白";
            } else if ("baixi".equals(item.getResult())) {
                return "白皙";
            } else if ("ziran".equals(item.getResult())) {
                return "自然";
            } else if ("xiaomai".equals(item.getResult())) {
                return "小麦";
            } else if ("anchen".equals(item.getResult())) {
                return "暗沉";
            } else if ("youhei".equals(item.getResult())) {
                return "黝黑";
            }
        } else if ("skin_type".equals(type)) {
            if ("mix".equals(item.getResult())) {
                return "混合性";
            } else if ("oil".equals(item.getResult())) {
                return "油性";
            } else if ("dry".equals(item.getResult())) {
                return "干性";
            } else if ("mid".equals(item.getResult())) {
                return "中性";
            } else if ("mid_oil".equals(item.getResult())) {
                return "中性偏油";
            } else if ("mid_dry".equals(item.getResult())) {
                return "中性偏干";
            }
        } else {
            if ("none".equals(item.getLevel())) {
                return "优秀";
            } else if ("lightly".equals(item.getLevel())) {
                return "轻度";
            } else if ("severe".equals(item.getLevel())) {
                return "严重";
            } else if ("moderately".equals(item.getLevel())) {
                return "中度";
            }
        }

        return "无";
    }

    /**
     * Uses the same mapping as setEndstr but returns the word's index in name, or -1 when absent.
     * Combined with setEndstr(...).length() for the same type and item, it gives the start and end
     * of that word; a null name throws.
     */
    private int setFstart(String name, String type, UserAnalysisByUserImageBean.ReportListDTO item) {

        if ("color".equals(type)) {
            if ("toubai".equals(item.getResult())) {
                return name.indexOf("透白");
            } else if ("baixi".equals(item.getResult())) {
                return name.indexOf("白皙");
            } else if ("ziran".equals(item.getResult())) {
                return name.indexOf("自然");
            } else if ("xiaomai".equals(item.getResult())) {
                return name.indexOf("小麦");
            } else if ("anchen".equals(item.getResult())) {
                return name.indexOf("暗沉");
            } else if ("youhei".equals(item.getResult())) {
                return name.indexOf("黝黑");
            }
        } else if ("skin_type".equals(type)) {
            if ("mix".equals(item.getResult())) {
                return name.indexOf("混合性");
            } else if ("oil".equals(item.getResult())) {
                return name.indexOf("油性");
            } else if ("dry".equals(item.getResult())) {
                return name.indexOf("干性");
            } else if ("mid".equals(item.getResult())) {
                return name.indexOf("中性");
            } else if ("mid_oil".equals(item.getResult())) {
                return name.indexOf("中性偏油");
            } else if ("mid_dry".equals(item.getResult())) {
                return name.indexOf("中性偏干");
            }
        } else {
            if ("none".equals(item.getLevel())) {
                return name.indexOf("优秀");
            } else if ("lightly".equals(item.getLevel())) {
                return name.indexOf("轻度");
            } else if ("severe".equals(item.getLevel())) {
                return name.indexOf("严重");
            } else if ("moderately".equals(item.getLevel())) {
                return name.indexOf("中度");
            }
        }

        return name.indexOf("无");
    }

    /**
     * Echartschaptu names a file under the app's assets folder. The bridge is added before loadUrl
     * so the page's scripts can reach window.echarttBean as soon as they run; EchartBean receives
     * json and type as its data.
     */
    private void setWebview(WebView wv_item, String Echartschaptu, String json, String type) {
        WebSettings settings = wv_item.getSettings();

        wv_item.setVerticalScrollBarEnabled(false); //垂直不显示
        wv_item.setHorizontalScrollBarEnabled(false);//水平不显示
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //开启DOM存储
        settings.setDomStorageEnabled(true);
        //缩放,可自适应屏幕
        settings.setUseWideViewPort(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        wv_item.setWebViewClient(new MyWebViewClient());
        wv_item.setWebChromeClient(new MyWebChromeClient());
        // Clears the WebView caches on every call before the page loads.
        QbSdk.clearAllWebViewCache(context, true);

        String url = "file:///android_asset/" + Echartschaptu;

        wv_item.addJavascriptInterface(new EchartBean(context, json, type), "echarttBean");

        wv_item.loadUrl(url);
    }

    /**
     * Maps a result code to its display label; null and any unknown code return null.
     */
    private String setDetectType(String detectType) {
        String type = null;
        if ("roughness".equals(detectType)) {
            type = "粗糙度";
        } else if ("pockmark".equals(detectType)) {
            type = "痘痘";
        } else if ("dark_circle".equals(detectType)) {
            type = "黑眼圈";
        } else if ("color".equals(detectType)) {
            type = "肤色";
        } else if ("spot".equals(detectType)) {
            type = "色沉";
        } else if ("sensitive".equals(detectType)) {
            type = "敏感度";
        } else if ("acne".equals(detectType)) {
            type = "痤疮";
        } else if ("skin_type".equals(detectType)) {
            type = "肤质";
        } else if ("pore".equals(detectType)) {
            type = "毛孔";
        } else if ("blackhead".equals(detectType)) {
            type = "黑头";
        } else if ("age".equals(detectType)) {
            type = "肌肤年龄";
        } else if ("wrinkle".equals(detectType)) {
            type = "皱纹";
        } else if ("appearance".equals(detectType)) {
            type = "综合";
        }
        return type;
    }

    /**
     * Page loads are confined to this view, and after each load the client calls the page's
     * browserRedirect function.
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * 加载错误的时候会回调，在其中可做错误处理，比如再请求加载一次，或者提示404的错误页面
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }


        /**
         * 在开始加载网页时会回调
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
        /**
         * 加载完成页面的时候回调
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // SDK levels below 18 run the script by loading a javascript: URL; newer ones use
            // evaluateJavascript with no result callback.
            if (Build.VERSION.SDK_INT < 18) {
                view.loadUrl("javascript:" + "browserRedirect()");
            } else {
                view.evaluateJavascript("javascript:" + "browserRedirect()", null);
            }
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload forwards to the string overload so both paths apply one
            // rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        /**
         * 只在当前webview中打开http/https链接，其余链接一律拦截
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Because this method always returns true, no link leaves this WebView. http and https
            // links are reloaded here, and all others, including a URL with no scheme, are
            // dropped.
            Uri uri = Uri.parse(url);
            String mScheme = uri.getScheme();

            if (mScheme != null) {
                mScheme = mScheme.toLowerCase();
            }

            if ("http".equalsIgnoreCase(mScheme) || "https".equalsIgnoreCase(mScheme)) {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * 加载错误的时候会回调，在其中可做错误处理，比如再请求加载一次，或者提示404的错误页面
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            //只处理主框架的加载失败
            if (request.isForMainFrame()) {
                // Only main-frame failures are forwarded, to the older callback, whose body is
                // empty.
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }


    }


    /**
     * Both callbacks are empty.
     */
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * WebView加载进度改变时回调
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        /**
         * 收到网页标题时回调
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    }


    /**
     * StyleSpan is Parcelable; the lint suppression covers this subclass having no CREATOR field.
     */
    @SuppressLint("ParcelCreator")
    public class SearchStyleSpan extends StyleSpan {

        public SearchStyleSpan(int style) {
            super(style);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fake bold is set before super applies the style, so the text stays bold even when
            // the given style does not include bold.
            ds.setFakeBoldText(true);

            super.updateDrawState(ds);
        }

        @Override
        public void updateMeasureState(TextPaint ds) {
            // Measurement mirrors drawing, so the laid-out width accounts for the same fake-bold
            // glyphs that are drawn.
            ds.setFakeBoldText(true);
            super.updateMeasureState(ds);
        }

    }

}
