/*
 * This view only draws. The library's ArcSeekBar lets the user drag the thumb and reports the
 * progress. This stub takes no touch input, so progress changes only through arc_progress or
 * setProgress.
 */
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.gcssloop.widget.ArcSeekBar (GcsSloop's arc-seekbar, not served by Maven Central):
 * draws an open ring (arc_open_angle left open, turned by arc_rotate_angle) in arc_colors as a sweep
 * gradient, and a thumb on the ring at progress / max. Attributes: values/attrs_views.xml.
 */
public class ArcSeekBar extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int[] colors;
    private final int max, thumbColor;
    private final float openAngle, rotateAngle, arcWidth, thumbRadius, thumbWidth;
    private int progress;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcSeekBar);
        max = Math.max(1, a.getInt(R.styleable.ArcSeekBar_arc_max, 100));
        progress = a.getInt(R.styleable.ArcSeekBar_arc_progress, 0);
        openAngle = a.getFloat(R.styleable.ArcSeekBar_arc_open_angle, 30);
        rotateAngle = a.getFloat(R.styleable.ArcSeekBar_arc_rotate_angle, 90);
        arcWidth = a.getDimension(R.styleable.ArcSeekBar_arc_width, 12 * dp);
        int colorsId = a.getResourceId(R.styleable.ArcSeekBar_arc_colors, 0);
        thumbColor = a.getColor(R.styleable.ArcSeekBar_arc_thumb_color, Color.WHITE);
        thumbRadius = a.getDimension(R.styleable.ArcSeekBar_arc_thumb_radius, 9 * dp);
        thumbWidth = a.getDimension(R.styleable.ArcSeekBar_arc_thumb_width, 3 * dp);
        a.recycle();
        int[] c = colorsId != 0 ? readColors(colorsId) : null;
        colors = c != null && c.length > 0 ? c : new int[]{0xFF4FC3F7, 0xFF0288D1};
        progress = Math.max(0, Math.min(max, progress));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcWidth);
    }

    /** Reads an int-array or an array of colour references, or a single colour. */
    private int[] readColors(int id) {
        String type = getResources().getResourceTypeName(id);
        if ("color".equals(type)) return new int[]{getContext().getColor(id)};
        TypedArray t = getResources().obtainTypedArray(id);
        int[] c = new int[t.length()];
        for (int i = 0; i < c.length; i++) c[i] = t.getColor(i, Color.GRAY);
        t.recycle();
        return c;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(arcWidth / 2, thumbRadius + thumbWidth / 2);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 2 * inset) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2 - inset;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float start = rotateAngle + openAngle / 2, sweep = 360 - openAngle;
        if (colors.length == 1) {
            arcPaint.setShader(null);
            arcPaint.setColor(colors[0]);
        } else {
            // The gradient runs over the sweep only, starting where the arc starts.
            float[] pos = new float[colors.length];
            for (int i = 0; i < pos.length; i++) pos[i] = sweep / 360f * i / (pos.length - 1);
            SweepGradient g = new SweepGradient(cx, cy, colors, pos);
            Matrix m = new Matrix();
            m.setRotate(start, cx, cy);
            g.setLocalMatrix(m);
            arcPaint.setShader(g);
        }
        canvas.drawArc(oval, start, sweep, false, arcPaint);
        double angle = Math.toRadians(start + sweep * progress / max);
        float tx = cx + (float) (r * Math.cos(angle)), ty = cy + (float) (r * Math.sin(angle));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);
        canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(thumbWidth);
        thumbPaint.setColor(colors[Math.min(colors.length - 1, colors.length * progress / max)]);
        canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
    }
}
