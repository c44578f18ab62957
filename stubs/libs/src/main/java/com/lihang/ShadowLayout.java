/*
 * Only some of the library's attributes are read here: per-corner radii, gradient fills and hiding
 * the shadow on single sides are not supported.
 */
package com.lihang;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.lihang.ShadowLayout (lihangleo2's ShadowLayout, not served by Maven Central): a
 * FrameLayout that draws a rounded background with a shadow and a stroke behind its children. The
 * children sit inside a padding of hl_shadowLimit so the shadow has room. While not clickable it
 * fills with hl_layoutBackground_clickFalse when that is set. Attributes: values/attrs_views.xml.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shadowColor, background, backgroundClickFalse, strokeColor;
    private float shadowLimit, offsetX, offsetY, cornerRadius, strokeWidth;
    private boolean shadowHidden;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        shadowColor = a.getColor(R.styleable.ShadowLayout_hl_shadowColor, 0x2a333333);
        shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 5 * dp);
        offsetX = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetX, 0);
        offsetY = a.getDimension(R.styleable.ShadowLayout_hl_shadowOffsetY, 0);
        shadowHidden = a.getBoolean(R.styleable.ShadowLayout_hl_shadowHidden, false);
        cornerRadius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0);
        background = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.WHITE);
        backgroundClickFalse = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground_clickFalse, background);
        strokeColor = a.getColor(R.styleable.ShadowLayout_hl_strokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimension(R.styleable.ShadowLayout_hl_strokeWith, dp);
        a.recycle();
        if (shadowHidden) shadowLimit = 0;
        strokePaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);
        // Paint.setShadowLayer on shapes needs a software layer on older hardware renderers.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = Math.round(shadowLimit);
        setPadding(pad + Math.round(Math.max(0, -offsetX)), pad + Math.round(Math.max(0, -offsetY)),
                pad + Math.round(Math.max(0, offsetX)), pad + Math.round(Math.max(0, offsetY)));
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (rect.width() <= 0 || rect.height() <= 0) return;
        float radius = Math.min(cornerRadius, Math.min(rect.width(), rect.height()) / 2);
        shadowPaint.setColor(isClickable() ? background : backgroundClickFalse);
        if (shadowLimit > 0) shadowPaint.setShadowLayer(shadowLimit, offsetX, offsetY, shadowColor);
        else shadowPaint.clearShadowLayer();
        canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        if (strokeWidth > 0 && Color.alpha(strokeColor) != 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            float h = strokeWidth / 2;
            rect.inset(h, h);
            canvas.drawRoundRect(rect, Math.max(0, radius - h), Math.max(0, radius - h), strokePaint);
        }
    }
}
