package com.hjq.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.hjq.widget.view.ClearEditText (hjq widget library): an EditText that shows a clear icon at its end
 * while it has focus and text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private final Drawable mClearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearIcon = AppCompatResources.getDrawable(context, R.drawable.hjq_clear);
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (mClearIcon == null) {
            return;
        }
        boolean visible = hasFocus() && isEnabled() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        if ((drawables[2] == mClearIcon) != visible) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearIcon : null, drawables[3]);
        }
    }

    private boolean onClearIcon(MotionEvent event) {
        if (getCompoundDrawablesRelative()[2] != mClearIcon) {
            return false;
        }
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? event.getX() <= getCompoundPaddingLeft()
                : event.getX() >= getWidth() - getCompoundPaddingRight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onClearIcon(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}
