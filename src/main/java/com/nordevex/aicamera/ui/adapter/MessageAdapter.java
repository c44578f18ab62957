/*
 * Binds string items to rows inflated from item_message through BaseQuickAdapter; convert leaves
 * each row as inflated, so the string values are not shown.
 */
package com.nordevex.aicamera.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordevex.aicamera.R;

public class MessageAdapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {

    private final Context context;

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, String item) {
    }
}
