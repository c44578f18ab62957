package com.nordevex.aicamera.sgj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the FloatTextProgressBar bars: holds progress out of maxProgress (100 unless set), and on
 * each draw takes the view's size (getDimension), works out the filled width progressWidth, then
 * lets the subclass draw the bar (drawProgress) and its label (drawText, none by default).
 */
public abstract class ProgressBar extends View {

    protected Context context;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int width, height;
    protected float progressWidth;
    protected int progress;
    protected int maxProgress = 100;
    protected int textColor = Color.WHITE;
    protected int backgroundColor = 0xFFE5E5E5;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** Reads the view's size into width and height; subclasses derive their sizes from these. */
    protected void getDimension() {
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getDimension();
        progressWidth = maxProgress <= 0 ? 0 : width * (float) progress / maxProgress;
        paint.reset();
        paint.setAntiAlias(true);
        drawProgress(canvas);
        drawText(canvas);
    }

    public abstract void drawProgress(Canvas canvas);

    public void drawText(Canvas canvas) {
    }

    protected float dip2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        setProgress(progress);
    }

    /** Kept within 0..maxProgress. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }
}
