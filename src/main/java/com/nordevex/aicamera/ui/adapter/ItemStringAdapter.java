/*
 * Shows each string in a list row of item_zhiwei, writing it into the item_zhiwei TextView.
 */
package com.nordevex.aicamera.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordevex.aicamera.R;

public class ItemStringAdapter extends BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder> {
    private final Context context;

    public ItemStringAdapter(Context context) {
        super(R.layout.item_zhiwei);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, String item) {
        // Concatenation turns a null item into the text "null" rather than passing null to
        // setText.
        holder.setText(R.id.item_zhiwei,""+item);
    }
}
