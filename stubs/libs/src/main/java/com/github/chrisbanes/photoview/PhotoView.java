package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (Chris Banes' PhotoView, not served by Maven
 * Central): an ImageView that shows its image fitted and centred, zooms it with a pinch (1x to 3x,
 * about the fingers), pans it with a drag while zoomed (kept covering the view), and reports a
 * single tap as a click to its OnClickListener. The image matrix is base (fit) then user (zoom/pan).
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix base = new Matrix(), user = new Matrix(), draw = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float s = scale(), f = Math.max(1f / s, Math.min(MAX_SCALE / s, detector.getScaleFactor()));
                user.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale() <= 1f) return false;
                user.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
        resetBase();
    }

    private float scale() {
        user.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view and drops any zoom; called when either changes. */
    private void resetBase() {
        if (base == null) return; // ImageView's constructor sets an XML src before the fields exist
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        base.reset();
        user.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed image covering the view (or centred where smaller) and installs the matrix. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
            draw.set(base);
            draw.postConcat(user);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            user.postTranslate(correction(rect.left, rect.right, w), correction(rect.top, rect.bottom, h));
        }
        draw.set(base);
        draw.postConcat(user);
        setImageMatrix(draw);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetBase();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetBase();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBase();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed (or pinching) the drag belongs to the image, not to a pager around it.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(scale() > 1f || event.getPointerCount() > 1);
        return true;
    }
}
