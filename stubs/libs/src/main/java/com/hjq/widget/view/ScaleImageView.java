package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for com.hjq.widget.view.ScaleImageView (hjq widget library): an ImageView that shrinks a little while it
 * is pressed.
 */
public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        setScaleX(pressed ? 0.9f : 1f);
        setScaleY(pressed ? 0.9f : 1f);
    }
}
