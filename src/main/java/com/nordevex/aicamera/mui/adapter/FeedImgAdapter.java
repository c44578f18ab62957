/*
 * Shows each feedback image in an item_fkimg row, loading it from the bean's URI with Glide.
 */
package com.nordevex.aicamera.mui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bean.FeedBackImageBean;

public class FeedImgAdapter extends BaseQuickAdapter<FeedBackImageBean, BaseViewHolder> {
    private final Activity context;

    public FeedImgAdapter(Activity context) {
        super(R.layout.item_fkimg);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedBackImageBean bean) {
        ImageView imageView = holder.getView(R.id.image);
        // The app logo is shown while the image loads and stays in place if the load fails.
        Glide.with(context).load(bean.getUri())
                .placeholder(R.mipmap.app_logo).error(R.mipmap.app_logo).into(imageView);
    }
}
