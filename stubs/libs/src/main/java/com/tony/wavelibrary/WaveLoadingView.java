package com.tony.wavelibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.tony.wavelibrary.WaveLoadingView (a wave-loading view not served by Maven
 * Central; the code only binds it from a layout): a circle filled with water up to twl_progress
 * (0-100), whose surface is a sine wave moving sideways while the view is attached.
 * Attributes: values/attrs_views.xml.
 */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path(), wave = new Path();
    private final int progress, waveColor, backgroundColor;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float shift;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TonyWaveLoadingView);
        progress = Math.max(0, Math.min(100, a.getInt(R.styleable.TonyWaveLoadingView_twl_progress, 50)));
        waveColor = a.getColor(R.styleable.TonyWaveLoadingView_twl_waveColor, 0xFF4FC3F7);
        backgroundColor = a.getColor(R.styleable.TonyWaveLoadingView_twl_backgroundColor, 0x334FC3F7);
        a.recycle();
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2, left = cx - r, bottom = cy + r;
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, r, paint);
        float level = bottom - size * progress / 100f, amp = progress == 0 || progress == 100 ? 0 : size * 0.04f;
        wave.reset();
        wave.moveTo(left, bottom);
        for (float x = left; x <= left + size + 1; x += 2) {
            wave.lineTo(x, level + (float) (amp * Math.sin(2 * Math.PI * ((x - left) / size + shift))));
        }
        wave.lineTo(left + size, bottom);
        wave.close();
        paint.setColor(waveColor);
        canvas.drawPath(wave, paint);
        canvas.restore();
    }
}
