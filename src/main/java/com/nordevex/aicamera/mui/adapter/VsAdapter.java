/*
 * Fills each row of a comparison list with a detection name and an icon chosen from the row's
 * result string, with one icon each for "up", "keep" and "down".
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;

public class VsAdapter extends BaseQuickAdapter<UserAnalysisByUserImageBean.ExtData.ImproveListDTO, BaseViewHolder> {

    private final Context context;

    private TextView tv_name;
    private ImageView iv_pic;

    public VsAdapter(Context context) {
        super(R.layout.item_vs);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UserAnalysisByUserImageBean.ExtData.ImproveListDTO item) {
        // tv_name and iv_pic hold the views of the row bound most recently.
        tv_name=holder.getView(R.id.tv_name);

        tv_name.setText(item.getDetectName());

        iv_pic=holder.getView(R.id.iv_pic);
        // Matching is exact and case-sensitive, so "Up" matches none of the branches, and a result
        // outside the three values sets no image on this bind.
        if(item.getVsResult().equals("up")){
            iv_pic.setImageResource(R.mipmap.icon_vs_up);
        }else if(item.getVsResult().equals("keep")){
            iv_pic.setImageResource(R.mipmap.icon_vs_keep);
        }else if(item.getVsResult().equals("down")){
            iv_pic.setImageResource(R.mipmap.icon_vs_down);
        }
    }

}
