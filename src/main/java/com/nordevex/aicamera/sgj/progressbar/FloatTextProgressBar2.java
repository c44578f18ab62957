/*
 * Draws a progress track along the bottom of the view with a round handle at the fill edge, and a
 * rounded label box at the top showing the progress plus 50 followed by a degree sign.
 * getDimension derives every size from the view height. drawProgress paints the track, then the
 * fill, handle and box in that order. drawText places the label with the same left-pinned,
 * right-pinned and centered cases the box uses. The handle, box and text stay inside the view near
 * either end, and are hidden both when the fill is empty and when it reaches the full width.
 */
package com.nordevex.aicamera.sgj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nordevex.aicamera.R;

public class FloatTextProgressBar2 extends ProgressBar {

    /**
     * Sizes in pixels, all set in getDimension: with height 90 they come to progressHeight 18,
     * floatRectWidth 72, floatRectHeight 40 and textSize 22.5, while margin is a fixed 3 dp.
     */
    private float progressHeight, floatRectWidth, floatRectHeight, textSize, margin;

    private float textHeight, triangleWidth;

    /**
     * Read from the floatTextProgressBar attributes in init, each falling back to red, or replaced
     * later through the setters.
     */
    protected int fillColor, triangleColor, rectColor;

    private final boolean showStart = false;
    private final boolean showEnd = false;

    /**
     * This constructor skips init, so the three colors keep their int default of zero, which is
     * fully transparent, until a setter changes them.
     */
    public FloatTextProgressBar2(Context context) {
        super(context);
    }

    public FloatTextProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FloatTextProgressBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void getDimension() {
        super.getDimension();
        // Track thickness and handle radius are a fifth of the height, the box is four fifths wide
        // and four ninths tall, and the text is a quarter.
        progressHeight = height / 5f;
        floatRectWidth = height / 5f * 4;
        floatRectHeight = height / 9f * 4;
        triangleWidth = height / 7f * 2;
        margin = dip2px(3);
        textSize = height / 4f;
    }

    private void init(AttributeSet attrs) {
        // Index 0 feeds the fill color, 1 the box color and 2 the triangle color; any attribute
        // left unset gives red.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.floatTextProgressBar);
        fillColor = ta.getColor(0, Color.RED);
        triangleColor = ta.getColor(2, Color.RED);
        rectColor = ta.getColor(1, Color.RED);
        ta.recycle();
    }

    @Override
    public void drawProgress(Canvas canvas) {
        paint.setColor(backgroundColor);
        // The band runs from height - 1.5 * progressHeight to height - progressHeight / 2, one
        // progressHeight thick and centered on the handle's y of height - progressHeight; for
        // height 90 that is y 63 to 81, and a radius of half the thickness fully rounds the ends.
        RectF rectf1 = new RectF(0, height - progressHeight * 1.5f,
                width, height - progressHeight / 2f);
        canvas.drawRoundRect(rectf1, progressHeight / 2, progressHeight / 2, paint);

        paint.setColor(fillColor);
        // Same band, cut off at progressWidth and painted over the track.
        RectF rectf2 = new RectF(0, height - progressHeight * 1.5f,
                progressWidth, height - progressHeight / 2f);
        canvas.drawRoundRect(rectf2, progressHeight / 2, progressHeight / 2, paint);

        // The handle and box come after the fill so they sit on top of it.
        drawCircle(canvas);

        drawFloatRect(canvas);
    }


    /**
     * The handle is a white circle one dp larger, then a fillColor disc of radius progressHeight;
     * the white one must come first so the disc covers its middle and only a rim shows. Its center
     * follows progressWidth but is kept progressHeight from each edge: with width 400,
     * progressWidth 10 puts it at 18, and 395 puts it at 382.
     */
    private void drawCircle(Canvas canvas) {
            // With no fill the transparent color leaves the handle unseen.
            if (progressWidth <= 0) {
                paint.setColor(Color.TRANSPARENT);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
            } else if (progressWidth < progressHeight) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
            } else {
                // At or past the full width the handle is also drawn transparent, hiding it as at
                // zero.
                if (width - progressWidth <= 0) {
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawCircle(width - progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
                } else if (width - progressWidth < progressHeight) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(width - progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
                } else {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(progressWidth, height - progressHeight, progressHeight + dip2px(1), paint);
                }
            }

            // Second pass with the same center choice but the true radius and fillColor.
            if (progressWidth <= 0) {
                paint.setColor(Color.TRANSPARENT);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight, paint);
            } else if (progressWidth < progressHeight) {
                paint.setColor(fillColor);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight, paint);
            } else {
                if (width - progressWidth <= 0) {
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawCircle(width - progressHeight, height - progressHeight, progressHeight, paint);
                } else if (width - progressWidth < progressHeight) {
                    paint.setColor(fillColor);
                    canvas.drawCircle(width - progressHeight, height - progressHeight, progressHeight, paint);
                } else {
                    paint.setColor(fillColor);
                    canvas.drawCircle(progressWidth, height - progressHeight, progressHeight, paint);
                }
            }
    }

    /**
     * The box sits at the top, floatRectHeight tall. It is pinned margin from the left while
     * progressWidth is under floatRectWidth, and margin from the right while less than
     * floatRectWidth remains. Otherwise it is centered on progressWidth: with width 400 and
     * floatRectWidth 72, progressWidth 200 gives 164 to 236.
     */
    private void drawFloatRect(Canvas canvas) {
            // Empty and full fill both paint the box transparent, matching the blank text drawn in
            // those cases.
            if (progressWidth <= 0) {
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRoundRect(new RectF(margin, 0, floatRectWidth + margin, floatRectHeight), dip2px(2), dip2px(2), paint);
            } else if (progressWidth < progressHeight) {
                paint.setColor(rectColor);
                canvas.drawRoundRect(new RectF(margin, 0, floatRectWidth + margin, floatRectHeight), dip2px(2), dip2px(2), paint);
            } else {
                // Reached once progressWidth is at least progressHeight; both this and the branch
                // above pin the box at the left edge.
                if (progressWidth < floatRectWidth) {
                    paint.setColor(rectColor);
                    canvas.drawRoundRect(new RectF(margin, 0, floatRectWidth + margin, floatRectHeight), dip2px(2), dip2px(2), paint);
                } else if (width - progressWidth <= 0) {
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRoundRect(new RectF(width - floatRectWidth - margin, 0,
                            width - margin, floatRectHeight), dip2px(2), dip2px(2), paint);
                } else if (width - progressWidth < progressHeight) {
                    paint.setColor(rectColor);
                    canvas.drawRoundRect(new RectF(width - floatRectWidth - margin, 0,
                            width - margin, floatRectHeight), dip2px(2), dip2px(2), paint);
                } else if (width - progressWidth < floatRectWidth) {
                    paint.setColor(rectColor);
                    canvas.drawRoundRect(new RectF(width - floatRectWidth - margin, 0,
                            width - margin, floatRectHeight), dip2px(2), dip2px(2), paint);
                } else {
                    paint.setColor(rectColor);
                    canvas.drawRoundRect(new RectF(progressWidth - floatRectWidth / 2f, 0,
                            progressWidth + floatRectWidth / 2f, floatRectHeight), dip2px(2), dip2px(2), paint);
                }
            }

    }


    @Override
    public void drawText(Canvas canvas) {
        paint.setColor(textColor);
        // The + operators run left to right, so 50 is added to progress before the sign is
        // appended: a progress of 20 shows 70℃.
        String text = progress + 50 + "℃";
        paint.setTextSize(textSize);
        // The measured width w centers the string on the box. The baseline at floatRectHeight / 2
        // + textSize / 4 sits a quarter text size below the box middle, about 25.6 for height 90.
        float w = paint.measureText(text);
        // The thresholds match drawFloatRect so the text stays in its box; an empty string is
        // drawn when the box is hidden.
        if (progressWidth <= 0) {
            canvas.drawText("", margin + floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
        } else if (progressWidth < floatRectWidth) {
            canvas.drawText(text, margin + floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
        } else {
            if (width - progressWidth <= 0) {
                canvas.drawText("", width - margin - floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
            } else if (width - progressWidth < floatRectWidth) {
                canvas.drawText(text, width - margin - floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
            } else {
                canvas.drawText(text, progressWidth - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
            }
        }
    }

    /**
     * The setters only store the value; the new color appears on the next draw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
    }

    public void setTriangleColor(int triangleColor) {
        this.triangleColor = triangleColor;
    }
}
