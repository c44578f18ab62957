package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for com.hjq.widget.view.CountdownView (hjq widget library): a TextView for "send code" buttons. A click
 * disables it and counts 60 seconds down in its text ("59s"...), then it shows its text again and is clickable;
 * {@link #resetState()} ends the countdown early.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) the countdown, then runs the click listener. */
    @Override
    public boolean performClick() {
        removeCallbacks(this);
        if (mRecordText == null) {
            mRecordText = getText();
        }
        mCurrentSecond = TOTAL_SECONDS;
        setEnabled(false);
        run();
        return super.performClick();
    }

    /** Stops the countdown and restores the text and the clickable state. */
    public void resetState() {
        removeCallbacks(this);
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond <= 0) {
            resetState();
            return;
        }
        setText(mCurrentSecond + "s");
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        resetState();
        super.onDetachedFromWindow();
    }
}
