/*
 * Binds each string of the list into the item_zhiwei text view of an item_zhiwei row.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;

public class ItemStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public ItemStringAdapter(Context context) {
        super(R.layout.item_zhiwei);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // The concatenation shows a null entry as the text null.
        baseViewHolder.setText(R.id.item_zhiwei, ""+s);

    }
}
