/*
 * Binds each record to one row of the item layout, filling a cover image, a time and a title.
 * BaseQuickAdapter calls convert for each row it shows; convert loads the cover with Glide and
 * sets both text views from the record.
 */
package com.nordevex.aicamera.sgj.adapter;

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

/**
 * The type Knowlefge adapter.
 */
public class KnowlefgeAdapter extends BaseQuickAdapter<KnowlefgeListBean.RecordsDTO, BaseViewHolder> {

    /**
     * Passed to Glide.with, so each image load is tied to this context.
     */
    private final Context context;

    /**
     * Instantiates a new Knowlefge adapter.
     *
     * @param context the context
     * @param data    the data
     */
    public KnowlefgeAdapter(Context context, List<KnowlefgeListBean.RecordsDTO> data) {
        super(R.layout.item_konwlefge_mui, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowlefgeListBean.RecordsDTO item) {
        ImageView img_coverImg = helper.getView(R.id.img_coverImg);
        // The image address is ServerUrl.HTTP_RESOURCE followed directly by the record's cover
        // path, with no separator added.
        Glide.with(context).load(ServerUrl.HTTP_RESOURCE + item.getCoverImg()).into(img_coverImg);

        // Concatenating with an empty string makes a null result show as the text null rather than
        // failing; the title below is handled the same way.
        helper.setText(R.id.tv_time, "" + TimeUtils.toKonwldfgTime(item.getPublishTime()));
        helper.setText(R.id.tv_title, item.getKnowledgeTitle() + "");

    }


}
