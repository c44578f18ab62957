/*
 * Binds a list of strings to item_message rows but writes nothing into them, so each row shows the
 * layout as inflated.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;

public class MessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        this.context=context;
    }


    /**
     * The item string is never read, so data changes alter only the number of rows.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }
}
