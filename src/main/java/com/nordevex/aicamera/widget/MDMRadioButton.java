package com.nordevex.aicamera.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Mode button of the RF nursing screen: a radio button drawn as a rounded tab, outlined when off,
 * filled in the accent colour with white text when checked, grey while disabled. Checking and the
 * RadioGroup behave as for any RadioButton.
 */
public class MDMRadioButton extends AppCompatRadioButton {

    private static final int ACCENT = 0xFFE8607A;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MDMRadioButton(Context context) {
        this(context, null);
    }

    public MDMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackground(null);
        setGravity(Gravity.CENTER);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {-android.R.attr.state_enabled}, {}},
                new int[]{Color.WHITE, Color.LTGRAY, ACCENT}));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = dp(1);
        rect.set(dp(4) + stroke, stroke, getWidth() - dp(4) - stroke, getHeight() - stroke);
        float radius = rect.height() / 2;
        int color = isEnabled() ? ACCENT : Color.LTGRAY;
        paint.setColor(color);
        paint.setStyle(isChecked() ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
