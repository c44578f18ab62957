/*
 * Shows user messages: an icon chosen by message type, the creation time as a span relative to
 * now, and the message content.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.GetMessageListByUserBean;
import com.nordevex.aicamera.utils.TimeUtils;

public class MessageListAdapter extends BaseQuickAdapter<GetMessageListByUserBean.RowsBean, BaseViewHolder> {

    private final Context context;

    public MessageListAdapter(Context context) {
        super(R.layout.item_msg);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, GetMessageListByUserBean.RowsBean s) {
        ImageView item_anli_img = baseViewHolder.getView(R.id.item_anli_img);
        // Type "0" and any other or null type use xiaoxi1; only "1" uses xiaoxi2. Comparing from
        // the literal side sends a null type into the else branch.
        if ("0".equals(s.getMessageType())) {
            Glide.with(context).load(R.mipmap.xiaoxi1).into(item_anli_img);
        } else if ("1".equals(s.getMessageType())) {
            Glide.with(context).load(R.mipmap.xiaoxi2).into(item_anli_img);
        } else {
            Glide.with(context).load(R.mipmap.xiaoxi1).into(item_anli_img);
        }

        // timeSpanByNow turns the creation time into a span measured from the current time.
        baseViewHolder.setText(R.id.item_msg_time, "" + TimeUtils.timeSpanByNow(s.getCreateTime()));
        baseViewHolder.setText(R.id.item_msg_txt, "" + s.getContent());
    }
}
