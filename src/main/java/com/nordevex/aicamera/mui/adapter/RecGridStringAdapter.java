/*
 * Shows strings as grid text cells, styling the final cell with item_recy2 and textColor017785 and
 * every other cell with item_recy and white text.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;

public class RecGridStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public RecGridStringAdapter(Context context) {
        super(R.layout.item_recy_txt);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        TextView item_item_txt = baseViewHolder.getView(R.id.item_item_txt);
        item_item_txt.setText(s);
        // Layout positions start at 0, so with 4 items only position 3 gives 3 + 1 == 4 and takes
        // the last-cell style. Both branches set background and color so a recycled holder never
        // keeps the previous style.
        if (getItemCount() == baseViewHolder.getLayoutPosition() + 1) {
            Drawable whiteCornerBackground = context.getResources().getDrawable(R.drawable.item_recy2);
            item_item_txt.setBackground(whiteCornerBackground);
            item_item_txt.setTextColor(context.getResources().getColor(R.color.textColor017785));
        } else {
            Drawable whiteCornerBackground = context.getResources().getDrawable(R.drawable.item_recy);
            item_item_txt.setBackground(whiteCornerBackground);
            item_item_txt.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
