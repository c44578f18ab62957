package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for com.hjq.widget.layout.HintLayout (hjq widget library): the frame around a page's content. The app
 * only shows and hides it, so it is a plain FrameLayout.
 */
public class HintLayout extends FrameLayout {

    public HintLayout(Context context) {
        super(context);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
