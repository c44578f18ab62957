/*
 * Draws a progress track centered vertically in the view. It fills the done part with a two-color
 * horizontal gradient and puts a round handle at the fill edge. getDimension sets the one size,
 * progressHeight, from the view height. drawProgress paints the track, the gradient fill and then
 * the handle, resetting the shared paint before the handle. The handle shows at every progress,
 * kept inside both edges.
 */
package com.nordevex.aicamera.sgj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.nordevex.aicamera.R;

public class FloatTextProgressBar4 extends ProgressBar {

    /**
     * Track thickness and handle radius, a fifth of the height: 18 for height 90.
     */
    private float progressHeight;

    /**
     * From attribute index 0, red when unset; it colors only the handle disc, since the fill uses
     * the gradient.
     */
    protected int fillColor;

    private final boolean showStart = true;
    private final boolean showEnd = true;

    /**
     * Without init, fillColor stays zero, fully transparent, until setFillColor is called.
     */
    public FloatTextProgressBar4(Context context) {
        super(context);
    }

    public FloatTextProgressBar4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FloatTextProgressBar4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void getDimension() {
        super.getDimension();
        progressHeight = height / 5f;
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.floatTextProgressBar);
        fillColor = ta.getColor(0, Color.RED);
        ta.recycle();
    }

    @Override
    public void drawProgress(Canvas canvas) {
        paint.setColor(backgroundColor);
        // A band progressHeight thick centered on height / 2: y 36 to 54 for height 90.
        RectF rectf1 = new RectF(0, height / 2f - progressHeight / 2f,
                width, height / 2f + progressHeight / 2f);
        canvas.drawRoundRect(rectf1, progressHeight / 2, progressHeight / 2, paint);

        // Filled part uses a horizontal gradient instead of a flat fill color
        Shader mShader = new LinearGradient(0, height / 2f - progressHeight / 2, progressWidth, height / 2f - progressHeight / 2,
                new int[]{0xFF5CEAF3, 0xFF2CA2AA}, null, Shader.TileMode.CLAMP);
        // The gradient spans x 0 to progressWidth, so both colors stretch over whatever length is
        // filled, and CLAMP repeats the end colors beyond that span.
        paint.setShader(mShader);
        paint.setStrokeWidth(progressHeight);
        RectF rectf2 = new RectF(0, height / 2f - progressHeight / 2f,
                progressWidth, height / 2f + progressHeight / 2f);
        canvas.drawRoundRect(rectf2, progressHeight / 2, progressHeight / 2, paint);
        // reset drops the shader and every other setting on the shared paint; without it the
        // handle circles would be painted with the gradient instead of their plain colors.
        paint.reset();
        drawCircle(canvas);
    }


    /**
     * A white circle one dp larger goes first and the fillColor disc of radius progressHeight over
     * it, leaving a rim. The center is kept progressHeight from each side: with width 400,
     * progressWidth 0 gives 18, 390 gives 382 and 200 stays 200.
     */
    private void drawCircle(Canvas canvas) {
        if (progressWidth <= 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(progressHeight, height / 2f, progressHeight + dip2px(1), paint);
        } else if (progressWidth < progressHeight) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(progressHeight, height / 2f, progressHeight + dip2px(1), paint);
        } else {
            if (width - progressWidth <= 0) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(width - progressHeight, height / 2f, progressHeight + dip2px(1), paint);
            } else if (width - progressWidth < progressHeight) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(width - progressHeight, height / 2f, progressHeight + dip2px(1), paint);
            } else {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(progressWidth, height / 2f, progressHeight + dip2px(1), paint);
            }
        }

        // The same center choice again, with the true radius.
        if (progressWidth <= 0) {
            paint.setColor(fillColor);
            canvas.drawCircle(progressHeight, height / 2f, progressHeight, paint);
        } else if (progressWidth < progressHeight) {
            paint.setColor(fillColor);
            canvas.drawCircle(progressHeight, height / 2f, progressHeight, paint);
        } else {
            if (width - progressWidth <= 0) {
                paint.setColor(fillColor);
                canvas.drawCircle(width - progressHeight, height / 2f, progressHeight, paint);
            } else if (width - progressWidth < progressHeight) {
                paint.setColor(fillColor);
                canvas.drawCircle(width - progressHeight, height / 2f, progressHeight, paint);
            } else {
                paint.setColor(fillColor);
                canvas.drawCircle(progressWidth, height / 2f, progressHeight, paint);
            }
        }
    }

    /**
     * Only stores the color; the handle picks it up on the next draw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

}
