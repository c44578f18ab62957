/*
 * Shows the user's photo in a centered dialog with the result of one skin-analysis report drawn
 * over it. The Builder constructor opens the image at the given Uri and decodes it. It copies the
 * decoded bitmap into a mutable ARGB_8888 bitmap and wraps that copy in a Canvas. It then branches
 * on the report's detect type, parsing either the report's drawText JSON or its extData point
 * lists, and draws lines, dots or rectangles with one shared Paint whose colour, style and width
 * carry over from one draw call to the next. Each branch finishes by loading the annotated copy
 * through Glide into the top image view, while setDetectType supplies the title text.
 */
package com.nordevex.aicamera.mui.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.dialog.base.BaseDialog;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.BandianBean;
import com.nordevex.aicamera.bean.DarawBean;
import com.nordevex.aicamera.bean.MKDrawTextBean;
import com.nordevex.aicamera.bean.PointBean;
import com.nordevex.aicamera.bean.RegionBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.bean.ZhouwenBean;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.MGsonUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own and serves only as the container for the Builder and the static label
 * helper.
 */
public final class HtDialog {

    /**
     * All setup, parsing and drawing happen inside the constructor, so the dialog content is
     * complete once the Builder has been constructed.
     */
    public static final class Builder extends MyDialogFragment.Builder<HtDialog.Builder> {
        private final View mCloseView;
        private final TextView txt;
        private final AppCompatImageView topImg;
        private final ImageView rbImg;
        private FragmentActivity activity;
        /**
         * Shared by every draw call in every branch, so a colour or style set earlier stays in
         * effect until it is changed again.
         */
        private Paint paint;
        private Bitmap bitmap;
        /**
         * Canvas needs a mutable bitmap, and BitmapFactory decodes to an immutable one by default,
         * so all drawing goes into this copy instead of the decoded bitmap.
         */
        private Bitmap copy;
        private Canvas canvas;

        /**
         * txts supplies the detect type, drawText, extData and type that select and feed a drawing
         * branch; dtoh is read only in the spot branch and may be null there; uri points to the
         * photo the overlay is drawn on.
         */
        public Builder(FragmentActivity activity, UserAnalysisByUserImageBean.ReportListDTO txts, UserAnalysisByUserImageBean.ReportListDTO dtoh, Uri uri) {
            super(activity);

            // The content view has to be set first, because the findViewById calls below look up
            // views inside that layout.
            setContentView(R.layout.dialog_ht);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.CENTER);
            this.txt = findViewById(R.id.tv_titile);
            this.topImg = findViewById(R.id.top_iamg);
            this.rbImg = findViewById(R.id.rb_img);
            mCloseView = findViewById(R.id.iv_update_close);

            mCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The title is the label from setDetectType followed by a fixed suffix.
            this.txt.setText(setDetectType(txts.getDetectType()) + "检测图");
            // Try-with-resources closes the stream once decoding ends; paint, bitmap, copy and
            // canvas are all created inside this block.
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                paint = new Paint();
                bitmap = BitmapFactory.decodeStream(in);
                copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                canvas = new Canvas(copy);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // When the Uri cannot be opened, the constructor stops here, leaving the title set
                // but no overlay drawn and no image loaded; an IOException, such as one raised on
                // close, falls through to drawing with the fields already created.
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only six detect types draw an overlay; any other type gets its title and nothing
            // more.
            if ("blackhead".equals(txts.getDetectType())) {
                // regions 为检测区域线框的顶点，points 为检测点坐标
                DarawBean darawBean = GsonUtils.getPerson(txts.getDrawText(),DarawBean.class);
                rbImg.setVisibility(View.GONE);
                // Treats the regions as one closed outline: each vertex joins the next, and the
                // last joins back to the first. With vertices A, B and C this draws AB, BC and CA;
                // an empty list draws nothing.
                List<RegionBean> regionBeans = GsonUtils.getPersons(darawBean.getRegions(), RegionBean.class);
                for (int i = 0; i < regionBeans.size(); i++) {
                    paint.setStrokeWidth(1);
                    paint.setColor(getResources().getColor(R.color.cavous_ht));

                    paint.setStyle(Paint.Style.STROKE);
                    if (i == regionBeans.size() - 1) {
                        canvas.drawLine(regionBeans.get(i).getX(), regionBeans.get(i).getY(), regionBeans.get(0).getX(), regionBeans.get(0).getY(), paint);
                    } else {
                        canvas.drawLine(regionBeans.get(i).getX(), regionBeans.get(i).getY(), regionBeans.get(i + 1).getX(), regionBeans.get(i + 1).getY(), paint);
                    }
                }
                // Removing every bracket flattens the points text, so "[[10,20],[30,40]]" becomes
                // "10,20,30,40" before it is split.
                String repoints = darawBean.getPoints().replaceAll("\\[", "");
                String repoints1 = repoints.replaceAll("\\]", "");
                List<String> feveds = new ArrayList<>();
                List<String> onFeveds = new ArrayList<>();
                // The empty check matters because splitting an empty string gives one empty token,
                // and Float.valueOf on that token would throw.
                if (!"".equals(repoints1)){
                    // points 中 x、y 交替排列：偶数位为 x，奇数位为 y
                    String[] address = repoints1.split(",");
                    for (int i = 0; i < address.length; i++) {
                        if ((i & 1) == 1){
                            onFeveds.add(address[i]);
                        }else {
                            feveds.add(address[i]);
                        }
                    }
                    // Pairs the i-th x with the i-th y, so with the example above the x list is
                    // 10,30 and the y list is 20,40, giving dots of radius 3 at (10,20) and
                    // (30,40).
                    for (int i = 0; i < feveds.size(); i++) {
                        paint.setColor(getResources().getColor(R.color.cavous_ht));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawCircle(Float.valueOf(feveds.get(i) + ""), Float.valueOf(Float.valueOf(onFeveds.get(i) + "")), 3, paint);
                    }
                }
                // Glide turns the annotated bitmap into a Drawable, keeps memory caching on and
                // skips the fade, then sets the result on the top image in the ready callback; the
                // other five branches end with the same load.
                Glide.with(activity).asDrawable().load(copy).skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        topImg.setImageDrawable(resource);
                    }
                });
            } else if ("wrinkle".equals(txts.getDetectType())) {
                // Strips every backslash, then turns a quote followed by [ into [ and ] followed
                // by a quote into ], so an array sent as quoted text becomes a real JSON array
                // before Gson reads it, for example "points":"[[1,2]]" becomes "points":[[1,2]].
                ZhouwenBean zhouwenBean = GsonUtils.getPerson(txts.getDrawText().replaceAll("\\\\","").replaceAll("\\\"\\[","\\[").replaceAll("\\]\\\"","\\]"),ZhouwenBean.class);
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_zw);
                paint.setStrokeWidth(2);
                // Each category carries a cls key and a list of wrinkle lines, and each line is a
                // list of [x, y] integer pairs.
                List<ZhouwenBean.CategoryDTO> wrinkleCategories = zhouwenBean.getCategory();
                for (int i = 0; i < wrinkleCategories.size(); i++) {
                    List<List<List<Integer>>> lists = wrinkleCategories.get(i).getPoints();
                    // Picks the stroke colour from the category's cls; any cls outside the four
                    // listed uses the fifth wrinkle colour.
                    if ("glabella".equals(wrinkleCategories.get(i).getCls())){
//                        眉心
                        paint.setColor(getResources().getColor(R.color.cavous_zw1));
                    }else if ("crowfeet".equals(wrinkleCategories.get(i).getCls())){
//                        鱼尾纹
                        paint.setColor(getResources().getColor(R.color.cavous_zw2));
                    }else if ("nasolabial".equals(wrinkleCategories.get(i).getCls())){
//                        法令纹
                        paint.setColor(getResources().getColor(R.color.cavous_zw3));
                    }
                    else if ("eyecorner".equals(wrinkleCategories.get(i).getCls())){
                        paint.setColor(getResources().getColor(R.color.cavous_zw4));
                    }else {
                        paint.setColor(getResources().getColor(R.color.cavous_zw5));
                    }
                    // 每条纹路为一串 [x, y] 点，依次连线
                    for (int j = 0; j < lists.size(); j++) {
                        List<List<Integer>> lists1 = lists.get(j);
                        // Stopping at size minus one keeps k+1 in range, so a line of n points
                        // draws n-1 segments and stays open; a line with a single point draws
                        // nothing.
                        for (int k = 0; k < lists1.size()-1; k++) {
                            canvas.drawLine(lists1.get(k).get(0), lists1.get(k).get(1), lists1.get(k+1).get(0), lists1.get(k+1).get(1), paint);
                        }
                    }

                }

                Glide.with(activity).asDrawable().load(copy).skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        topImg.setImageDrawable(resource);
                    }
                });
            } else if ("dark_circle".equals(txts.getDetectType())) {
                rbImg.setVisibility(View.GONE);
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_hyq);
                // Unlike the other branches, dark circles are drawn from extData rather than
                // drawText: two point lists for each eye, each drawn as its own open polyline.
                List<PointBean> pointBeanList1 = txts.getExtData().getEye1DarkDrawCirclePointList1();
                List<PointBean> pointBeanList2 = txts.getExtData().getEye1DarkDrawCirclePointList2();
                List<PointBean> pointBeanList3 = txts.getExtData().getEye2DarkDrawCirclePointList1();
                List<PointBean> pointBeanList4 = txts.getExtData().getEye2DarkDrawCirclePointList2();
                List<List<PointBean>> pointLists = new ArrayList<>();
                pointLists.add(pointBeanList1);
                pointLists.add(pointBeanList2);
                pointLists.add(pointBeanList3);
                pointLists.add(pointBeanList4);
                // One colour, chosen from the report's type, is used for all four lists; an
                // unknown type falls back to the same colour as SSX.
                if ("HHX".equals(txts.getType())) {
//                    混合型
                    paint.setColor(getResources().getColor(R.color.cavous_yq4));
                } else if ("SSX".equals(txts.getType())) {
//                    色素型
                    paint.setColor(getResources().getColor(R.color.cavous_yq1));
                } else if ("XGX".equals(txts.getType())) {
//                    血管型
                    paint.setColor(getResources().getColor(R.color.cavous_yq2));
                } else if ("YYX".equals(txts.getType())) {
//                    阴影型
                    paint.setColor(getResources().getColor(R.color.cavous_yq3));
                } else {
                    paint.setColor(getResources().getColor(R.color.cavous_yq1));
                }
                paint.setStrokeWidth(2);
                for (int i = 0; i < pointLists.size(); i++) {
                    List<PointBean> pointBeans = pointLists.get(i);
                    for (int j = 0; j < pointBeans.size(); j++) {
                        // Skipping the last index keeps j+1 in range, so no segment closes the
                        // outline back to the first point.
                        if (j != pointBeans.size() - 1) {
                            canvas.drawLine(pointBeans.get(j).getX(), pointBeans.get(j).getY(), pointBeans.get(j + 1).getX(), pointBeans.get(j + 1).getY(), paint);
                        }
                    }
                }

                Glide.with(activity).asDrawable().load(copy).skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        topImg.setImageDrawable(resource);
                    }
                });
            } else if ("pore".equals(txts.getDetectType())) {
                // Pore data uses the same DarawBean shape as blackhead, but here each region is a
                // separate vertex list instead of a single outline.
                DarawBean darawBean = GsonUtils.getPerson(txts.getDrawText(),DarawBean.class);
                darawBean.getRegions();
                rbImg.setVisibility(View.GONE);
                // 每个区域解析为由 {"x", "y"} 映射组成的顶点列表
                List<?> regionBeans = MGsonUtils.GsonToList(darawBean.getRegions(),MKDrawTextBean.class);
                for (int i = 0; i < regionBeans.size(); i++) {
                    // Each region is cast to a list of maps and drawn as its own closed outline,
                    // last vertex back to the first; null regions are skipped.
                    List<Map> regionBeans1 = (List<Map>) regionBeans.get(i);
                    if (regionBeans1 != null){
                        for (int j = 0; j < regionBeans1.size(); j++) {
                            paint.setStrokeWidth(1);
                            paint.setColor(getResources().getColor(R.color.cavous_ht));

                            paint.setStyle(Paint.Style.STROKE);
                            if (j == regionBeans1.size() - 1) {
                                // Each coordinate is turned into text and parsed again as a float,
                                // so a stored 12 or 12.0 both become 12.0f whatever numeric type
                                // the map holds.
                                canvas.drawLine(Float.valueOf(regionBeans1.get(j).get("x")+"").floatValue(), Float.valueOf(regionBeans1.get(j).get("y")+"").floatValue(), Float.valueOf(regionBeans1.get(0).get("x")+"").floatValue(), Float.valueOf(regionBeans1.get(0).get("y")+"").floatValue(), paint);
                            } else {
                                canvas.drawLine(Float.valueOf(regionBeans1.get(j).get("x")+"").floatValue(), Float.valueOf(regionBeans1.get(j).get("y")+"").floatValue(), Float.valueOf(regionBeans1.get(j+1).get("x")+"").floatValue(), Float.valueOf(regionBeans1.get(j+1).get("y")+"").floatValue(), paint);
                            }
                        }
                    }
                }
                // Pore points are parsed as objects with x and y, not as the flat bracket text
                // that blackhead uses, and are drawn as filled dots of radius 2.
                List<RegionBean> darawPoints = GsonUtils.getPersons(darawBean.getPoints(), RegionBean.class);
                if (darawPoints != null){
                    for (int k = 0; k < darawPoints.size(); k++) {
                        paint.setColor(getResources().getColor(R.color.cavous_ht));
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        canvas.drawCircle(Float.valueOf(darawPoints.get(k).getX()+"").floatValue(), Float.valueOf(Float.valueOf(darawPoints.get(k).getY()+"")), 2, paint);
                    }
                }
                Glide.with(activity).asDrawable().load(copy).skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        topImg.setImageDrawable(resource);
                    }
                });
            } else if ("spot".equals(txts.getDetectType())) {
                rbImg.setVisibility(View.VISIBLE);
                rbImg.setImageResource(R.mipmap.rb_bd);
                // Uses the same unescaping as the wrinkle branch; each category's rects hold four
                // floats in the left, top, right, bottom order that Canvas.drawRect takes.
                List<BandianBean.CategoryDTO> categoryDTOS = GsonUtils.getPerson(txts.getDrawText().replaceAll("\\\\","").replaceAll("\\\"\\[","\\[").replaceAll("\\]\\\"","\\]"),BandianBean.class).getCategory();
                for (int i = 0; i < categoryDTOS.size(); i++) {
                    BandianBean.CategoryDTO category = categoryDTOS.get(i);
                    List<List<Float>> rects = category.getRects();
                    if ("Z_Z".equals(category.getCls())){
                        paint.setColor(getResources().getColor(R.color.cavous_z1));
                    }else {
                        paint.setColor(getResources().getColor(R.color.cavous_z1));
                    }
                    // A category without rects still sets the paint colour but draws nothing.
                    if (rects != null){
                        for (int j = 0; j < rects.size(); j++) {
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawRect(rects.get(j).get(0),rects.get(j).get(1),rects.get(j).get(2),rects.get(j).get(3), paint);
                        }
                    }
                }
                // When a second report is passed, its rectangles are drawn onto the same canvas
                // after the spot rectangles, so they end up on top.
                if (dtoh!=null){
                    List<BandianBean.CategoryDTO> categoryDTO = GsonUtils.getPerson(dtoh.getDrawText().replaceAll("\\\\","").replaceAll("\\\"\\[","\\[").replaceAll("\\]\\\"","\\]"),BandianBean.class).getCategory();
                    if (categoryDTO != null){
                        for (int i = 0; i < categoryDTO.size(); i++) {
                            BandianBean.CategoryDTO category = categoryDTO.get(i);
                            List<List<Float>> rects = category.getRects();
                            // Only the CC_DY category changes the colour; rectangles from any
                            // other category keep whatever colour the paint already had.
                            if ("CC_DY".equals(category.getCls())){
                                paint.setColor(getResources().getColor(R.color.cavous_dd1));
                            }
                            if (rects != null){
                                for (int j = 0; j < rects.size(); j++) {
                                    paint.setStyle(Paint.Style.STROKE);
                                    canvas.drawRect(rects.get(j).get(0),rects.get(j).get(1),rects.get(j).get(2),rects.get(j).get(3), paint);
                                }
                            }
                        }
                    }
                }
                Glide.with(activity).asDrawable().load(copy).skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        topImg.setImageDrawable(resource);
                    }
                });
            } else if ("pockmark".equals(txts.getDetectType())) {
                rbImg.setVisibility(View.VISIBLE);
                List<BandianBean.CategoryDTO> categoryDTOS = GsonUtils.getPerson(txts.getDrawText().replaceAll("\\\\","").replaceAll("\\\"\\[","\\[").replaceAll("\\]\\\"","\\]"),BandianBean.class).getCategory();
                rbImg.setImageResource(R.mipmap.rb_dd);
                // Only CC_DD categories are drawn here; every other category is passed over
                // entirely.
                if (categoryDTOS != null){
                    for (int i = 0; i < categoryDTOS.size(); i++) {
                        BandianBean.CategoryDTO category = categoryDTOS.get(i);
                        List<List<Float>> rects = category.getRects();
                        if ("CC_DD".equals(category.getCls())){
                            paint.setColor(getResources().getColor(R.color.cavous_dd1));
                            if (rects != null){
                                for (int j = 0; j < rects.size(); j++) {
                                    paint.setStyle(Paint.Style.STROKE);
                                    canvas.drawRect(rects.get(j).get(0),rects.get(j).get(1),rects.get(j).get(2),rects.get(j).get(3), paint);
                                }
                            }
                        }
                    }
                }
                Glide.with(activity).asDrawable().load(copy).skipMemoryCache(false).dontAnimate().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        topImg.setImageDrawable(resource);
                    }
                });
            }
        }


    }

    /**
     * Turns a detect type key into its display label by exact, case-sensitive match; a null or
     * unlisted key returns null, because equals on a literal is false for both.
     */
    private static String setDetectType(String type) {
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
        }else {
            return null;
        }
    }
}
