/*
 * Renders a user's messages as item_msg rows, each with an icon chosen by message type, a time
 * shown relative to now and the message text.
 */
package com.nordevex.aicamera.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.GetMessageListByUserBean;
import com.nordevex.aicamera.utils.TimeUtils;

public class MessageListAdapter extends BaseQuickAdapter<GetMessageListByUserBean.RowsBean, com.chad.library.adapter.base.BaseViewHolder> {
    private final Context context;

    public MessageListAdapter(Context context) {
        super(R.layout.item_msg);
        this.context = context;
    }


    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, GetMessageListByUserBean.RowsBean item) {
        ImageView item_anli_img = holder.getView(R.id.item_anli_img);
        // Types "0" and "1" select different icons; any other type loads nothing into the
        // ImageView.
        if ("0".equals(item.getMessageType())){
            Glide.with(context).load(R.mipmap.xiaoxi1).into(item_anli_img);
        }else if ("1".equals(item.getMessageType())){
            Glide.with(context).load(R.mipmap.xiaoxi2).into(item_anli_img);
        }

        // The relative time is worked out when the row binds, so it changes only when the row is
        // bound again.
        holder.setText(R.id.item_msg_time,""+TimeUtils.timeSpanByNow(item.getCreateTime()));
        holder.setText(R.id.item_msg_txt,""+item.getContent());
    }
}
