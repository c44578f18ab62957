package com.nordevex.aicamera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Temperature bar of the RF nursing screen: a rounded track filled from the left in a blue-to-red
 * gradient up to the temperature given in °C (0 to 50 fills the bar), with the value written at
 * the right end, e.g. "42℃".
 */
public class MprogressView extends View {

    private static final int MAX = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public MprogressView(Context context) {
        this(context, null);
    }

    public MprogressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The temperature in °C; values outside 0..50 are shown at the ends of the bar. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "℃";
        float textWidth = paint.measureText(text) + getHeight() / 2f;
        float barHeight = Math.min(getHeight(), 8 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - barHeight) / 2, right = getWidth() - textWidth, radius = barHeight / 2;
        paint.setShader(null);
        paint.setColor(0xFFEEEEEE);
        rect.set(0, top, right, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        int value = Math.max(0, Math.min(MAX, progress));
        if (value > 0) {
            paint.setShader(new LinearGradient(0, 0, right, 0, 0xFF4FC3F7, 0xFFE8607A, Shader.TileMode.CLAMP));
            rect.set(0, top, right * value / MAX, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setShader(null);
        }
        paint.setColor(0xFF666666);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, right + getHeight() / 4f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
