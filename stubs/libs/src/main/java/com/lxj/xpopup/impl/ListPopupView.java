/*
 * Always dismisses after a tap, without checking an autoDismiss option as XPopup's list popups do.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup (com.lxj.xpopup) AttachListPopupView / BottomListPopupView: a scrolling list
 * of texts (under an optional title); a tap reports the row to the OnSelectListener and closes.
 */
public class ListPopupView extends BasePopupView {

    public ListPopupView(Context context, String title, final String[] data, int[] iconIds, final OnSelectListener listener) {
        super(context);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        if (title != null) list.addView(row(title, pad, true));
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = row(data[i], pad, false);
            if (iconIds != null && i < iconIds.length) row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onSelect(position, data[position]);
                    dismiss();
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll);
    }

    private TextView row(String text, int pad, boolean title) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(title ? 16 : 15);
        view.setTextColor(title ? Color.BLACK : Color.DKGRAY);
        if (title) view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(title ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
