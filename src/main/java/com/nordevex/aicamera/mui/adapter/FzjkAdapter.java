/*
 * Feeds an expandable list in which each group is a FzjkBean summary row (title, type text, score,
 * level badge) and each child is one of its report entries, drawn as a SectionProgressView of
 * level ranges plus rich-text content. Group and child views are inflated fresh on every call
 * rather than reused. Tapping a child's item_yt view downloads that report's image with Glide and
 * saves it as a JPEG in the external cache through bitmap2uri. It then opens an HtDialog with the
 * tapped report, a paired report from a matching group and the file Uri. Level-range minimums are
 * lowered in place on the shared beans, once per child object.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.FzjkBean;
import com.nordevex.aicamera.bean.SectionBean;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.mui.dialog.HtDialog;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.StringFormat;
import com.nordevex.aicamera.widget.SectionProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class FzjkAdapter extends BaseExpandableListAdapter {

    /**
     * Hosting activity, used for inflation, resources, Glide's lifecycle and the dialog.
     */
    private final FragmentActivity mContext;
    private final LayoutInflater mInflater;
    /**
     * The one-argument constructor leaves this empty; the other stores the caller's list
     * reference, so the group and child counts read that list directly.
     */
    private List<FzjkBean> list = new ArrayList<>();
    /**
     * Uri of the file written by the most recent completed image load; every tap overwrites it.
     */
    private Uri uri;
    /**
     * Children whose range minimums were already lowered, compared by identity so each report
     * object is adjusted exactly once however often its row is rebuilt; the reports' equals and
     * hashCode are never consulted.
     */
    private final Set<Object> scaledChildren = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public FzjkAdapter(FragmentActivity mActivity) {
        mContext = mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }

    public FzjkAdapter(FragmentActivity mActivity, List<FzjkBean> dataList) {
        mContext = mActivity;
        this.list = dataList;
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return list.get(i).getList().size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        View viewItem = mInflater.inflate(R.layout.item_fzjk_group, viewGroup, false);
        TextView tv_title = (TextView) viewItem.findViewById(R.id.tv_title);
        TextView tv_typeString = (TextView) viewItem.findViewById(R.id.tv_typeString);
        TextView tv_score = (TextView) viewItem.findViewById(R.id.tv_score);
        TextView tv_levelTxt = (TextView) viewItem.findViewById(R.id.tv_levelTxt);
        ImageView icon_jt = (ImageView) viewItem.findViewById(R.id.iv_jt);
        // b is the expanded flag: up arrow when the group is open, down arrow when collapsed.
        if (b) {
            icon_jt.setImageResource(R.mipmap.icon_up_mui);
        } else {
            icon_jt.setImageResource(R.mipmap.icon_down_mui);
        }
        if (TextUtils.isEmpty(list.get(i).getTitle())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(list.get(i).getTitle());
        }

        tv_typeString.setText(list.get(i).getTypeString());
        // Concatenation turns the score into a String, so a numeric value is never taken by
        // setText(int) as a resource id.
        tv_score.setText("" + list.get(i).getScore());
        tv_levelTxt.setText(list.get(i).getLevelTxt());
        // getLevelTxtBg is read as a drawable resource id, giving each level its own badge
        // background.
        Drawable whiteCornerBackground = mContext.getResources().getDrawable(list.get(i).getLevelTxtBg());
        tv_levelTxt.setBackground(whiteCornerBackground);

        return viewItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // Captured by the click listener below, together with childPosition, which is reused to
        // pick the paired report.
        UserAnalysisByUserImageBean.ReportListDTO child = list.get(groupPosition).getList().get(childPosition);
        View viewItem = mInflater.inflate(R.layout.item_fzjk_item, viewGroup, false);
        SectionProgressView section_view = (SectionProgressView) viewItem.findViewById(R.id.section_view);
        TextView item_wenan = (TextView) viewItem.findViewById(R.id.item_wenan);
        TextView item_yt = (TextView) viewItem.findViewById(R.id.item_yt);
        SectionBean sectionBean = new SectionBean();
        sectionBean.setProgress(child.getScore());
        // On the first bind of a child object, every non-zero range minimum drops by one, e.g.
        // ranges 0–30 and 31–60 become 0–30 and 30–60; a minimum of 0 stays 0. Later binds skip
        // this, so 30 never becomes 29.
        if (scaledChildren.add(child)) for (int j = 0; j < child.getExtData().getLevelScale().size(); j++) {
            int min = child.getExtData().getLevelScale().get(j).getMin();
            int max = child.getExtData().getLevelScale().get(j).getMax();
            if (min != 0) {
                child.getExtData().getLevelScale().get(j).setMin(min - 1);
            }
        }

        // The same, now adjusted, range objects are handed to the progress view.
        sectionBean.setSections(child.getExtData().getLevelScale());
        section_view.setSectionDate(sectionBean);
        StringFormat.formatRichString(child.getContent(), item_wenan, mContext);
        item_yt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is fetched again on every tap; this adapter caches nothing.
                Glide.with(mContext).asBitmap().load(ServerUrl.HTTP_RESOURCE + child.getFilename()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Saves the bitmap and keeps its Uri in the shared field; the value is
                        // null when saving failed.
                        uri = bitmap2uri(mContext,resource);
                        UserAnalysisByUserImageBean.ReportListDTO reportList = null;
                        // Scans every group; when a group's type string equals the fixed literal,
                        // its child at the tapped childPosition becomes the paired report, and a
                        // later matching group overrides an earlier one. With no match, null is
                        // passed to the dialog.
                        for (int i = 0; i < list.size(); i++) {
                            if ("痘痘".equals(list.get(i).getTypeString())) {
                                reportList = list.get(i).getList().get(childPosition);
                            }

                        }
                        new HtDialog.Builder(mContext, child, reportList, uri).show();
                    }
                });
            }
        });
        return viewItem;
    }

    /**
     * bitmap转uri
     *
     * @param mContext
     * @param bitmap
     * @return
     */
    private static Uri bitmap2uri(Context mContext, Bitmap bitmap) {
        if (mContext==null) return null;
        // Each call creates a new file, named by the current millisecond time, in the app's
        // external cache directory.
        String dirPath = mContext.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg";
        File bitmapfile = new File(dirPath);
        L.e("getAbsolutePath===" + bitmapfile.getAbsolutePath() + "     ===getAbsolutePath===" + bitmapfile.getParent());
        try {
            OutputStream output = new FileOutputStream(bitmapfile);
            // JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.close();
            return Uri.fromFile(bitmapfile);
        } catch (Exception e) {
            // Any exception while writing yields null rather than propagating.
            return null;
        }

    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are not selectable, so taps reach only the item_yt listener set in
        // getChildView.
        return false;
    }

}
