package com.nordevex.aicamera.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotating tips banner: shows the lines of setTextContent one at a time, each new line fading in
 * every 3 s. setTextContent shows the first line and starts the rotation;
 * stopTextScroll holds the current line, startTextScroll goes on from it. A single line stays put.
 */
public class ScrollTextView extends AppCompatTextView {

    private static final long INTERVAL = 3000;
    private final List<String> lines = new ArrayList<>();
    private int index;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || lines.size() < 2) return;
            index = (index + 1) % lines.size();
            setText(lines.get(index));
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(List<String> content) {
        lines.clear();
        if (content != null) lines.addAll(content);
        index = 0;
        setText(lines.isEmpty() ? "" : lines.get(0));
        startTextScroll();
    }

    public void startTextScroll() {
        removeCallbacks(next);
        scrolling = true;
        postDelayed(next, INTERVAL);
    }

    public void stopTextScroll() {
        scrolling = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTextScroll();
        super.onDetachedFromWindow();
    }
}
