/*
 * Holds strings for rows inflated from item_copy, but convert writes nothing, so every row stays
 * exactly as inflated.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;

public class Copy2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public Copy2Adapter(Context context) {
        super(R.layout.item_copy);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String bean) {
    }
}
