/*
 * Binds a list of strings to rows inflated from item_copy through BaseQuickAdapter; convert writes
 * nothing into the row, so each row keeps its inflated layout.
 */
package com.nordevex.aicamera.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordevex.aicamera.R;

public class Copy2Adapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {

    private final Context context;

    public Copy2Adapter(Context context) {
        super(R.layout.item_copy);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, String item) {
    }
}
