/*
 * Draws a clipped shape filled with colour up to progress percent, with a sine-wave surface that
 * scrolls one full wavelength per animator cycle; the animator runs only while the view is
 * attached, and each frame stores its fraction in shift and redraws.
 */
package me.itangqi.waveloadingview;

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
 * Stand-in for me.itangqi.waveloadingview.WaveLoadingView (tangqi92's WaveLoadingView, not served by
 * Maven Central): a circle (or square/rectangle, wlv_shapeType) filled with water up to the
 * progress value (0-100), whose surface is a sine wave that moves sideways once per animation
 * duration while the view is attached. Attributes: values/attrs_views.xml.
 */
public class WaveLoadingView extends View {
    private static final int SHAPE_CIRCLE = 1, SHAPE_RECTANGLE = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path(), wave = new Path();
    private final int shape, waveColor, backgroundColor, borderColor;
    private final float borderWidth, amplitude;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int progress;
    private float shift;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveLoadingView);
        progress = clamp(a.getInt(R.styleable.WaveLoadingView_wlv_progressValue, 50));
        shape = a.getInt(R.styleable.WaveLoadingView_wlv_shapeType, SHAPE_CIRCLE);
        waveColor = a.getColor(R.styleable.WaveLoadingView_wlv_waveColor, 0xFF4FC3F7);
        backgroundColor = a.getColor(R.styleable.WaveLoadingView_wlv_wave_background_Color, 0x00000000);
        borderColor = a.getColor(R.styleable.WaveLoadingView_wlv_borderColor, waveColor);
        borderWidth = a.getDimension(R.styleable.WaveLoadingView_wlv_borderWidth, 0);
        amplitude = a.getFloat(R.styleable.WaveLoadingView_wlv_waveAmplitude, 0.05f);
        a.recycle();
        animator.setDuration(1000);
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

    private static int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    public void setAnimDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setProgressValue(int progress) {
        this.progress = clamp(progress);
        invalidate();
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
        float w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float left = 0, top = 0, right = w, bottom = h;
        // Any shape value other than 1 and 3 takes this branch with a square clip, so the
        // library's triangle type (0) is drawn as a square here.
        if (shape != SHAPE_RECTANGLE) { // circle and square use the largest centred square
            float s = Math.min(w, h);
            left = (w - s) / 2; top = (h - s) / 2; right = left + s; bottom = top + s;
        }
        clip.reset();
        if (shape == SHAPE_CIRCLE) clip.addCircle(w / 2, h / 2, (right - left) / 2, Path.Direction.CW);
        else clip.addRect(left, top, right, bottom, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
        float height = bottom - top, width = right - left;
        float level = bottom - height * progress / 100f, amp = progress == 0 || progress == 100 ? 0 : height * amplitude;
        wave.reset();
        wave.moveTo(left, bottom);
        for (float x = left; x <= right + 1; x += 2) {
            double phase = 2 * Math.PI * ((x - left) / width + shift);
            wave.lineTo(x, level + (float) (amp * Math.sin(phase)));
        }
        wave.lineTo(right, bottom);
        wave.close();
        paint.setColor(waveColor);
        canvas.drawPath(wave, paint);
        canvas.restore();
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            float b = borderWidth / 2;
            if (shape == SHAPE_CIRCLE) canvas.drawCircle(w / 2, h / 2, width / 2 - b, paint);
            else canvas.drawRect(left + b, top + b, right - b, bottom - b, paint);
        }
    }
}
