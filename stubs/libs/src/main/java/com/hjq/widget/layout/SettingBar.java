package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.hjq.widget.layout.SettingBar (hjq widget library): a settings row with a text (and icon) on the
 * left, a text and icon on the right and a line at the bottom. XML attributes: leftText, rightText, leftIcon,
 * rightIcon.
 */
public class SettingBar extends FrameLayout {

    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setMinimumHeight(50 * dp);
        TextView left = new TextView(context);
        left.setTextColor(0xFF333333);
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        left.setCompoundDrawablePadding(10 * dp);
        left.setGravity(Gravity.CENTER_VERTICAL);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mRightView = new TextView(context);
        mRightView.setTextColor(0xFF999999);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setCompoundDrawablePadding(5 * dp);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        View line = new View(context);
        line.setBackgroundColor(0xFFECECEC);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        if (getPaddingStart() == 0 && getPaddingEnd() == 0) {
            setPaddingRelative(15 * dp, 0, 15 * dp, 0);
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        left.setText(array.getText(R.styleable.SettingBar_leftText));
        left.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable(array.getResourceId(R.styleable.SettingBar_leftIcon, 0)), null, null, null);
        mRightView.setText(array.getText(R.styleable.SettingBar_rightText));
        setRightIcon(array.getResourceId(R.styleable.SettingBar_rightIcon, 0));
        array.recycle();
    }

    private Drawable drawable(int id) {
        return id == 0 ? null : AppCompatResources.getDrawable(getContext(), id);
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightColor(int color) {
        mRightView.setTextColor(color);
    }

    public void setRightIcon(int id) {
        setRightIcon(drawable(id));
    }

    public void setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
