/*
 * An ExpandableListView that measures itself tall enough for all its rows, so it can sit inside a
 * scrolling parent and show every row.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class SuperExpandableListView extends ExpandableListView {
    public SuperExpandableListView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public SuperExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SuperExpandableListView(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting by 2 keeps the size within the bits a MeasureSpec reserves for size, and
        // AT_MOST with that bound lets the list report the summed height of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

    }
}
