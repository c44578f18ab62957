/*
 * Draws a progress track along the bottom of the view with a round handle at the fill edge, and a
 * rounded label box at the top showing the progress plus 65 followed by a degree sign. All sizes
 * come from the view height in getDimension. drawProgress paints the track, the fill, then the
 * handle and box over them. drawText picks the same left, right or centered position the box uses.
 * The handle, box and text are hidden only while the fill is empty. At full width they stay
 * visible, pinned at the right edge.
 */
package com.nordevex.aicamera.sgj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nordevex.aicamera.R;

public class FloatTextProgressBar3 extends ProgressBar {

    /**
     * Pixel sizes from getDimension: for height 90, progressHeight 18, floatRectWidth 72,
     * floatRectHeight 40, textSize 22.5; margin is always 3 dp.
     */
    private float progressHeight, floatRectWidth, floatRectHeight, textSize, margin;

    private float textHeight, triangleWidth;

    /**
     * Filled from the floatTextProgressBar attributes, red when unset, and replaceable through the
     * setters.
     */
    protected int fillColor, triangleColor, rectColor;

    private final boolean showStart = false;
    private final boolean showEnd = true;

    /**
     * init is not called here, so every color stays at int zero, fully transparent, until set.
     */
    public FloatTextProgressBar3(Context context) {
        super(context);
    }

    public FloatTextProgressBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FloatTextProgressBar3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void getDimension() {
        super.getDimension();
        // Proportions of the height: a fifth for track thickness and handle radius, four fifths by
        // four ninths for the box, a quarter for text.
        progressHeight = height / 5f;
        floatRectWidth = height / 5f * 4;
        floatRectHeight = height / 9f * 4;
        triangleWidth = height / 7f * 2;
        margin = dip2px(3);
        textSize = height / 4f;
    }

    private void init(AttributeSet attrs) {
        // Attribute index 0 gives the fill color, 1 the box color and 2 the triangle color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.floatTextProgressBar);
        fillColor = ta.getColor(0, Color.RED);
        triangleColor = ta.getColor(2, Color.RED);
        rectColor = ta.getColor(1, Color.RED);
        ta.recycle();
    }

    @Override
    public void drawProgress(Canvas canvas) {
        paint.setColor(backgroundColor);
        // The track band lies between height - 1.5 * progressHeight and height - progressHeight /
        // 2, centered on the handle's y; height 90 gives y 63 to 81, with fully rounded ends.
        RectF rectf1 = new RectF(0, height - progressHeight * 1.5f,
                width, height - progressHeight / 2f);
        canvas.drawRoundRect(rectf1, progressHeight / 2, progressHeight / 2, paint);

        paint.setColor(fillColor);
        // The fill shares the track's band but stops at progressWidth.
        RectF rectf2 = new RectF(0, height - progressHeight * 1.5f,
                progressWidth, height - progressHeight / 2f);
        canvas.drawRoundRect(rectf2, progressHeight / 2, progressHeight / 2, paint);

        // Drawn last so the handle and box overlap the fill.
        drawCircle(canvas);

        drawFloatRect(canvas);
    }


    /**
     * A white circle one dp wider is painted first, then a fillColor disc of radius progressHeight
     * over it, leaving a white rim. The center tracks progressWidth but stays progressHeight from
     * both sides: for width 400, progressWidth 5 centers it at 18 and 400 at 382.
     */
    private void drawCircle(Canvas canvas) {

            // Only an empty fill hides the handle, through the transparent color.
            if (progressWidth <= 0) {
                paint.setColor(Color.TRANSPARENT);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
            } else if (progressWidth < progressHeight) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
            } else {
                // Full or overflowing fill keeps the handle visible, clamped at the right edge.
                if (width - progressWidth <= 0) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(width - progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
                } else if (width - progressWidth < progressHeight) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(width - progressHeight, height - progressHeight, progressHeight + dip2px(1), paint);
                } else {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(progressWidth, height - progressHeight, progressHeight + dip2px(1), paint);
                }
            }

            // Second pass: the same center cases with the smaller disc.
            if (progressWidth <= 0) {
                paint.setColor(Color.TRANSPARENT);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight, paint);
            } else if (progressWidth < progressHeight) {
                paint.setColor(fillColor);
                canvas.drawCircle(progressHeight, height - progressHeight, progressHeight, paint);
            } else {
                if (width - progressWidth <= 0) {
                    paint.setColor(fillColor);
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
     * The label box is pinned margin from the left while progressWidth is below floatRectWidth,
     * and margin from the right while less than floatRectWidth remains. Otherwise it is centered
     * on progressWidth: width 400 with progressWidth 300 gives 264 to 336.
     */
    private void drawFloatRect(Canvas canvas) {
            // An empty fill is the single case painted transparent.
            if (progressWidth <= 0) {
                paint.setColor(Color.TRANSPARENT);
                canvas.drawRoundRect(new RectF(margin, 0, floatRectWidth + margin, floatRectHeight), dip2px(2), dip2px(2), paint);
            } else if (progressWidth < progressHeight) {
                paint.setColor(rectColor);
                canvas.drawRoundRect(new RectF(margin, 0, floatRectWidth + margin, floatRectHeight), dip2px(2), dip2px(2), paint);
            } else {
                if (progressWidth < floatRectWidth) {
                    paint.setColor(rectColor);
                    canvas.drawRoundRect(new RectF(margin, 0, floatRectWidth + margin, floatRectHeight), dip2px(2), dip2px(2), paint);
                } else if (width - progressWidth <= 0) {
                    paint.setColor(rectColor);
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
        // Left-to-right evaluation adds 65 to progress first, so a progress of 10 reads 75℃.
        String text = progress + 65 + "℃";
        paint.setTextSize(textSize);
        // w centers the text on the box. The baseline floatRectHeight / 2 + textSize / 4 lands a
        // quarter text size under the box middle, about 25.6 at height 90.
        float w = paint.measureText(text);
        // An empty string stands in while the fill is empty, matching the transparent box.
        if (progressWidth <= 0) {
            canvas.drawText("", margin + floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
        } else {
            if (progressWidth < floatRectWidth) {
                canvas.drawText(text, margin + floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
            } else {

                // Unlike the empty case, a full fill still prints the value in the right-pinned
                // box.
                if (width - progressWidth <= 0) {
                    canvas.drawText(text, width - margin - floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
                } else if (width - progressWidth < floatRectWidth) {
                    canvas.drawText(text, width - margin - floatRectWidth / 2f - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
                } else {
                    canvas.drawText(text, progressWidth - w / 2f, (floatRectHeight) / 2f + textSize / 4, paint);
                }
            }
        }
    }

    /**
     * Stores the color only; it shows from the next draw on.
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
