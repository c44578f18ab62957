/*
 * Draws the platform's horizontal bar first, then writes the whole-number percentage in white just
 * left of the filled end, centred vertically.
 */
package com.nordevex.aicamera.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with its percentage written over the filled end.
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomHorizontalProgresWithNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        // The two-argument constructor passes the platform horizontal style, so the bar is
        // horizontal even without a style in the layout.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setColor(Color.WHITE);
        // The text is 10 sp, so it follows the user's font scale.
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division truncates the value: 37 of 120 gives 3700/120 = 30, so "30%". A max of
        // 0 gives "0%".
        String text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = paint.measureText(text);
        // The text's right edge sits 4 px before the filled end, and its left edge never goes past
        // the left padding. For example, a width of 200, progress 50 of 100 and text 20 px wide
        // give 100 - 20 - 4 = 76.
        float x = getPaddingLeft() + Math.max(0, width * getProgress() / Math.max(1, getMax()) - textWidth - 4);
        // ascent is negative, so this places the baseline so that the text is centred in the
        // view's height.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(text, x, y, paint);
    }
}
