/*
 * Drives an ExpandableListView of analysis results. Each FzjkBean is a group row with an icon,
 * type, score, level badge and optional title. Its children are report entries, drawn as a
 * sectioned progress bar plus formatted text. Tapping a child's image link loads the report image
 * over HTTP with Glide, saves it as a JPEG in the external cache, and opens HtDialog with this
 * report, a report from another group and the saved file's Uri. Level ranges are changed in place
 * on first bind, and an identity set records which lists were already changed.
 */
package com.nordevex.aicamera.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.ui.dialog.HtDialog;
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

    private List<FzjkBean> list = new ArrayList<>();
    private final LayoutInflater mInflater;

    private final FragmentActivity mContext;

    /**
     * Identity-based set of the levelScale lists already shifted. Equal-looking lists from
     * different reports are tracked separately, and a recycled or rebound child never shifts the
     * same list twice.
     */
    private final Set<Object> adjustedScales = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public FzjkAdapter(FragmentActivity context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public FzjkAdapter(FragmentActivity context, List<FzjkBean> list) {
        this.mContext = context;
        // The list is kept by reference; the one-argument constructor starts with an empty list,
        // which gives zero groups.
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids are not expected to survive
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fzjk_group, parent, false);
        }
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
        TextView tv_typeString = convertView.findViewById(R.id.tv_typeString);

        TextView tv_score = convertView.findViewById(R.id.tv_score);
        TextView tv_levelTxt = convertView.findViewById(R.id.tv_levelTxt);

        ImageView iv_jt = convertView.findViewById(R.id.iv_jt);

        // The arrow image follows the expansion state; every view is reset on each call because
        // convertView may come from another group.
        if (isExpanded) {
            iv_jt.setImageResource(R.mipmap.icon_up);
        } else {
            iv_jt.setImageResource(R.mipmap.icon_down);
        }

        // TextUtils.isEmpty treats a null title and an empty title alike and hides the title row
        // for both.
        if (TextUtils.isEmpty(list.get(groupPosition).getTitle())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(list.get(groupPosition).getTitle());
        }

        iv_icon.setImageResource(list.get(groupPosition).getIcon());
        tv_typeString.setText(list.get(groupPosition).getTypeString());
        // Concatenation turns the score into a String, so setText uses its CharSequence overload
        // rather than the int resource-id one.
        tv_score.setText(""+list.get(groupPosition).getScore());
        tv_levelTxt.setText(list.get(groupPosition).getLevelTxt());

        // getLevelTxtBg supplies a drawable resource id that becomes the badge background.
        tv_levelTxt.setBackground(mContext.getResources().getDrawable(list.get(groupPosition).getLevelTxtBg()));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every child in every group is cast to ReportListDTO, so group lists must hold only that
        // type.
        UserAnalysisByUserImageBean.ReportListDTO bean = (UserAnalysisByUserImageBean.ReportListDTO) list.get(groupPosition).getList().get(childPosition);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fzjk_item, parent, false);
        }

        SectionProgressView section_view = convertView.findViewById(R.id.section_view);
        TextView item_wenan = convertView.findViewById(R.id.item_wenan);
        TextView item_yt = convertView.findViewById(R.id.item_yt);

        SectionBean sectionBean = new SectionBean();
        sectionBean.setProgress(bean.getScore());
        // add returns true only the first time this exact list object is seen, and that result
        // gates the shift below.
        boolean firstBind = adjustedScales.add(bean.getExtData().getLevelScale());
        for (int i = 0; i < bean.getExtData().getLevelScale().size(); i++) {
            int min = bean.getExtData().getLevelScale().get(i).getMin();
            int max = bean.getExtData().getLevelScale().get(i).getMax();
            // Non-zero lower bounds drop by one on first bind only. For example, ranges [0,30] and
            // [31,60] become [0,30] and [30,60], and later binds leave them as they are. A zero
            // lower bound is never changed.
            if (min != 0 && firstBind) {
                bean.getExtData().getLevelScale().get(i).setMin(min - 1);
            }
        }
        sectionBean.setSections(bean.getExtData().getLevelScale());
        section_view.setSectionDate(sectionBean);
        StringFormat.formatRichString(bean.getContent(), item_wenan, mContext);
        item_yt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(mContext)
                        .asBitmap()
                        .load(ServerUrl.HTTP_RESOURCE+bean.getFilename())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The saved Uri goes into the shared field, which each tap
                                // overwrites before the dialog is built.
                                uri = bitmap2uri(mContext, resource);
                                UserAnalysisByUserImageBean.ReportListDTO bean2 = null;
                                // Scans every group and keeps the last one whose type string
                                // equals the literal, taking that group's child at the same
                                // childPosition; with no match, bean2 stays null.
                                for (int j = 0; j < list.size(); j++) {
                                    if ("痘痘".equals(list.get(j).getTypeString())) {
                                        bean2 = (UserAnalysisByUserImageBean.ReportListDTO) list.get(j).getList().get(childPosition);
                                    }
                                }
                                new HtDialog.Builder(mContext, bean, bean2, uri).show();
                            }
                        });


            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private Uri uri;

    private static Uri bitmap2uri(Context context, Bitmap bitmap){
        if (context==null){
            return null;
        }
        // The file name is the current time in milliseconds, so each call writes a new file in the
        // app's external cache directory.
        File file = new File(context.getExternalCacheDir()+ File.separator+ System.currentTimeMillis()+ ".jpg");
        L.e("getAbsolutePath==="+file.getAbsolutePath()+"     ===getAbsolutePath==="+file.getParent());
        try {
            OutputStream outStream = new FileOutputStream(file);
            // Quality 100 keeps the highest JPEG quality; any exception while opening, writing or
            // closing returns null instead of a Uri.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
        } catch (Exception e) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
