/*
 * Registers itself on the activity's content view when created and, on every layout pass, takes
 * the gap between the root view's bottom and the visible window frame as the keyboard height. The
 * listener hears only changes between open and closed.
 */
package com.nordevex.aicamera.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content for the soft keyboard opening and closing.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        // For example, a root 2000 px high with the visible frame ending at 1200 gives a gap of
        // 800, which is more than 500, so the keyboard counts as opened with height 800.
        int height = mContentView.getRootView().getHeight() - visible.bottom;
        // a gap of more than a quarter of the screen can only be the keyboard
        boolean opened = height > mContentView.getRootView().getHeight() / 4;
        // mOpened changes only while a listener is set, so layouts seen before setListener are not
        // recorded.
        if (opened == mOpened || mListener == null) return;
        mOpened = opened;
        if (opened) mListener.onSoftKeyboardOpened(height);
        else mListener.onSoftKeyboardClosed();
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
