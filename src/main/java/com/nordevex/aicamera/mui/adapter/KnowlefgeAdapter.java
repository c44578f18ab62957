/*
 * Fills knowledge-list rows from the given records: formatted publish time, title, and a cover
 * image loaded by Glide from the server resource base plus the record's cover path.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.sgj.bean.KnowlefgeListBean;
import com.nordevex.aicamera.utils.TimeUtils;

import java.util.List;

public class KnowlefgeAdapter extends BaseQuickAdapter<KnowlefgeListBean.RecordsDTO, BaseViewHolder> {

    private final Context context;

    public KnowlefgeAdapter(Context context, List<KnowlefgeListBean.RecordsDTO> data) {
        super(R.layout.item_konwlefge_mui, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowlefgeListBean.RecordsDTO s) {
        // Publish time goes through TimeUtils.toKonwldfgTime1; the leading concatenation shows a
        // null result as the text null.
        baseViewHolder.setText(R.id.tv_time, ""+ TimeUtils.toKonwldfgTime1(s.getPublishTime()));
        baseViewHolder.setText(R.id.tv_title, ""+s.getKnowledgeTitle());

        ImageView imageView = baseViewHolder.getView(R.id.img_coverImg);
        // The cover path is appended to ServerUrl.HTTP_RESOURCE, so it has to be relative to that
        // base.
        Glide.with(context).load(ServerUrl.HTTP_RESOURCE+s.getCoverImg()).into(imageView);
    }
}
