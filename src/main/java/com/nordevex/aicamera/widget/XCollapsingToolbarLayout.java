/*
 * A CollapsingToolbarLayout that keeps its own record of whether the scrims are shown and notifies
 * one registered listener when that record changes. Repeated calls with an unchanged value are
 * passed to the parent but send no callback.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    
    /**
     * Starts false, so an initial setScrimsShown(false) produces no callback.
     */
    private boolean isScrimsShown;
    
    private OnScrimsListener mListener;
    
    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }
    
    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The caller's animate flag is not passed on; the parent always receives true.
        super.setScrimsShown(shown, true);
        if (isScrimsShown != shown) {
            isScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(this, isScrimsShown);
            }
        }
    }
    
    public boolean isScrimsShown() {
        return isScrimsShown;
    }
    
    public void setOnScrimsListener(OnScrimsListener listener) {
        // Replaces any earlier listener, and null stops callbacks.
        mListener = listener;
    }
    
    public interface OnScrimsListener {
        /**
         * 状态回调
         * @param layout 当前布局
         * @param shown 是否显示
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
