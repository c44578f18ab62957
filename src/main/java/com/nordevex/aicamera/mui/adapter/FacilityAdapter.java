/*
 * Binds FacilityBean items to draggable item_facility_mui cards. convert picks each card's
 * background from its position and the list size, picks the icon from the item type, and sets up
 * the status label from bd. It then attaches a card click listener that branches on the same type
 * strings. The card's actions then start GoSgjUtil or GoYhsqUtil, or open CamerActivity.
 */
package com.nordevex.aicamera.mui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.sgj.activity.NursingRecordActivity;
import com.nordevex.aicamera.sgj.bean.FacilityBean;
import com.nordevex.aicamera.utils.GoSgjUtil;
import com.nordevex.aicamera.utils.GoYhsqUtil;
import com.nordevex.aicamera.utils.PreventUtils;

import java.util.List;

public class FacilityAdapter extends BaseItemDraggableAdapter<FacilityBean, BaseViewHolder> {

    private final Activity context;
    /**
     * Kept so convert can read the list size when choosing corner backgrounds.
     */
    private List<FacilityBean> data;

    public FacilityAdapter(Activity context, List<FacilityBean> data) {
        super(R.layout.item_facility_mui, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FacilityBean item) {
        // Positions 0 and 1 always get the top-left and top-right backgrounds. With two items,
        // only these two top corner backgrounds are used.
        int adapterPosition = helper.getAdapterPosition();
        LinearLayout ll_card = helper.getView(R.id.ll_card);
        if (adapterPosition == 0) {
            ll_card.setBackground(context.getDrawable(R.drawable.corners32_bottom_white_left_top));
        } else if (1 == adapterPosition) {
            ll_card.setBackground(context.getDrawable(R.drawable.corners32_bottom_white_right_top));
        } else {
            // With 3 items, position 2 gets left-bottom. With 5 items, position 3 gets left-bottom
            // and 4 right-bottom, while 2 gets the plain background.
            if (data.size()==3&&data.size() - 1 == adapterPosition) {
                ll_card.setBackground(context.getDrawable(R.drawable.corners32_bottom_white_left_bottom));
            } else if (data.size() >= 4) {
                if (data.size() - 2 == adapterPosition) {
                    ll_card.setBackground(context.getDrawable(R.drawable.corners32_bottom_white_left_bottom));
                } else if (data.size() - 1 == adapterPosition) {
                    ll_card.setBackground(context.getDrawable(R.drawable.corners32_bottom_white_right_bottom));
                } else {
                    ll_card.setBackground(context.getDrawable(R.drawable.corners8_bottom_white));
                }
            } else {
                ll_card.setBackground(context.getDrawable(R.drawable.corners8_bottom_white));
            }
        }
        ImageView img_coverImg = helper.getView(R.id.img_coverImg);
        // The type strings match the ones the click listener branches on, and a type other than
        // these three loads no image.
        if ("yhsq".equals(item.getType())) {
            Glide.with(context).load(R.mipmap.icon_yhsq).into(img_coverImg);
        } else if ("sgj".equals(item.getType())) {
            Glide.with(context).load(R.mipmap.icon_spy).into(img_coverImg);
        } else if ("mj".equals(item.getType())) {
            Glide.with(context).load(R.mipmap.icon_mj).into(img_coverImg);
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_title, item.getTitle());
        TextView tv_bd = helper.getView(R.id.tv_bd);
        // bd 0 hides the label, 1 shows a "记录" button that opens NursingRecordActivity, and 2
        // shows a plain "已绑定" label. Any other value leaves the label as last bound.
        switch (item.getBd()) {
            case 0: //未绑定
                // INVISIBLE rather than GONE keeps the label's space, so the card layout does not
                // shift.
                tv_bd.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_bd.setVisibility(View.VISIBLE);
                tv_bd.setText("记录");
                tv_bd.setTextColor(context.getResources().getColor(R.color.white));
                tv_bd.setBackground(context.getResources().getDrawable(R.drawable.corners_5_color_accent_bg));
                // Setting a listener also makes the view clickable again after a bd 2 binding had
                // turned that off.
                tv_bd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(NursingRecordActivity.class);
                    }
                });
                break;
            case 2: //已绑定
                tv_bd.setVisibility(View.VISIBLE);
                tv_bd.setText("已绑定");
                tv_bd.setTextColor(context.getResources().getColor(R.color.textColorHint));
                tv_bd.setBackgroundColor(context.getResources().getColor(R.color.white));
                // The listener is removed and clicks are disabled because a recycled card may
                // still carry the listener from a bd 1 binding.
                tv_bd.setOnClickListener(null);
                tv_bd.setClickable(false);
                break;
        }
        // The listener is set again on every bind so that a recycled card acts on the item it now
        // shows.
        setOnListener(helper,item);

    }

    private void setOnListener(BaseViewHolder helper, FacilityBean item) {
        LinearLayout ll_card = helper.getView(R.id.ll_card);
        ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Actions run only when PreventUtils.isClickAllowed() returns true.
                if (PreventUtils.isClickAllowed()) {
                    // sgj and yhsq each build a new helper around the activity and call
                    // startBluetooth, mj opens CamerActivity, and any other type does nothing.
                    if ("sgj".equals(item.getType())) {
                        GoSgjUtil goSgjUtil = new GoSgjUtil(context);
                        goSgjUtil.startBluetooth();
                    } else if ("yhsq".equals(item.getType())) {
                        GoYhsqUtil goYhsqUtil = new GoYhsqUtil(context);
                        goYhsqUtil.startBluetooth();

                    } else if ("mj".equals(item.getType())) {
                        ActivityUtils.startActivity(CamerActivity.class);
                    }
                }
            }
        });
    }
}
