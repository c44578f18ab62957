/*
 * Lists device cards in a draggable adapter and routes taps by the item's type string. "sgj" and
 * "yhsq" cards start their Bluetooth flows and "mj" opens the camera screen. Each card's record
 * area opens the matching record screen. convert sets the cover image, name and title, then
 * attaches both click listeners for the current item.
 */
package com.nordevex.aicamera.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.google.android.material.card.MaterialCardView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.sgj.activity.NursingRecordActivity;
import com.nordevex.aicamera.sgj.bean.FacilityBean;
import com.nordevex.aicamera.ui.activity.ui.CamerActivity;
import com.nordevex.aicamera.ui.activity.ui.CamerRecordActivity;
import com.nordevex.aicamera.utils.GoSgjUtil;
import com.nordevex.aicamera.utils.GoYhsqUtil;
import com.nordevex.aicamera.utils.PreventUtils;
import com.nordevex.aicamera.yhsq.activity.YhsqNursingRecordActivity;

import java.util.List;

public class FacilityAdapter extends BaseItemDraggableAdapter<FacilityBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Held as an Activity because it serves both as the Glide context and as the argument for
     * building the Bluetooth helpers.
     */
    private final Activity context;

    public FacilityAdapter(Activity context, List<FacilityBean> list) {
        super(R.layout.item_facility, list);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, FacilityBean item) {
        ImageView coverImg = holder.getView(R.id.img_coverImg);
        // Only the three known types choose a cover; any other type leaves the ImageView untouched
        // by this call.
        if ("yhsq".equals(item.getType())) {
            Glide.with(context).load(R.mipmap.yhsq_bg).into(coverImg);
        } else if ("sgj".equals(item.getType())) {
            Glide.with(context).load(R.mipmap.sgj_bg).into(coverImg);
        } else if ("mj".equals(item.getType())) {
            Glide.with(context).load(R.mipmap.mj_bg).into(coverImg);
        }

        holder.setText(R.id.tv_name, item.getName());//名称
        holder.setText(R.id.tv_title, item.getTitle());

        // Listeners are set again on each bind and replace those from the previous item, so each
        // closure captures the item now shown in this holder.
        setOnListener(holder,item);
    }

    private void setOnListener(com.chad.library.adapter.base.BaseViewHolder holder,FacilityBean item) {
        MaterialCardView card = holder.getView(R.id.card);
        //设备连接
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connecting goes ahead only when PreventUtils.isClickAllowed() returns true. The
                // record button below has no such check.
                if (PreventUtils.isClickAllowed()){
                    if ("sgj".equals(item.getType())) {
                        // A new helper is created on each tap, with the host Activity passed in.
                        new GoSgjUtil(context).startBluetooth();
                    } else if ("yhsq".equals(item.getType())) {
                        new GoYhsqUtil(context).startBluetooth();
                    } else if ("mj".equals(item.getType())) {
                        ActivityUtils.startActivity(CamerActivity.class);
                    }
                }

            }
        });
        //护理记录
        LinearLayout ll_jl = holder.getView(R.id.ll_jl);
        ll_jl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mapping per type: sgj opens NursingRecordActivity, yhsq opens
                // YhsqNursingRecordActivity and mj opens CamerRecordActivity; other types do
                // nothing.
                if ("sgj".equals(item.getType())) {
                    ActivityUtils.startActivity(NursingRecordActivity.class);
                } else if ("yhsq".equals(item.getType())) {
                    ActivityUtils.startActivity(YhsqNursingRecordActivity.class);
                } else if ("mj".equals(item.getType())) {
                    ActivityUtils.startActivity(CamerRecordActivity.class);
                }
            }
        });
    }
}
