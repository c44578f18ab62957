/*
 * Keeps one integer, offset, as the wheel's whole scroll state: onDraw places every item relative
 * to it, dragging changes it directly, and a Scroller animates it during flings and snaps.
 * getSelectedItem rounds offset to the nearest row and clamps the result to the list. Dragging and
 * setInitPosition clamp offset to 0..maxOffset, and flings are bounded to the same range. Whenever
 * an animation ends, computeScroll calls settle, which snaps offset to an exact multiple of
 * itemHeight.
 */
package com.nordevex.aicamera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items of setData in a vertical column, the selected one in the middle between
 * two lines. Drag or fling to turn the wheel; it always comes to rest on an item.
 * getSelectedItem is that item's index.
 */
public class LoopView extends View {

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private VelocityTracker velocityTracker;
    /** Distance scrolled from item 0, in px; item i is centred when offset == i * itemHeight. */
    private int offset;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        float density = getResources().getDisplayMetrics().density;
        // Each row is 40 dp tall; at density 2.75 that is 110 px, the figure used in the examples
        // below.
        itemHeight = Math.round(40 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(Math.max(1, density / 2));
    }

    public void setData(List<String> data) {
        items.clear();
        if (data != null) items.addAll(data);
        setInitPosition(0);
    }

    public int getSize() {
        return items.size();
    }

    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        // With an empty list the inner min gives -1 and the max lifts it to 0, so offset becomes
        // 0. Stopping the scroller first keeps a running fling from overwriting the new offset in
        // computeScroll.
        offset = Math.max(0, Math.min(position, items.size() - 1)) * itemHeight;
        invalidate();
    }

    public int getSelectedItem() {
        // Rounds to the nearest row: with itemHeight 110, offset 160 gives 1.45 and so row 1,
        // while 170 gives 1.55 and so row 2. For an empty list the clamp returns 0.
        return Math.max(0, Math.min(Math.round(offset / (float) itemHeight), items.size() - 1));
    }

    private int maxOffset() {
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus padding, so two items show above and two below the middle one when the
        // parent allows that height.
        int height = itemHeight * 5 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f, centerX = getWidth() / 2f;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int selected = getSelectedItem();
        for (int i = 0; i < items.size(); i++) {
            // Item i sits i rows below the centre, shifted up by offset; items more than one row
            // outside the view are skipped.
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) continue;
            // distance runs from 0 at the centre to 1 at the edge, so the text shrinks from 18 sp
            // to 14 sp and alpha falls from 255 to 77.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize((18 - 4 * distance) * scaled);
            paint.setColor(i == selected ? 0xFF333333 : 0xFF999999);
            paint.setAlpha(Math.round(255 * (1 - 0.7f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(items.get(i), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers event Y and raises offset, turning the wheel towards
                // later items.
                offset = Math.max(0, Math.min(maxOffset(), Math.round(offset + lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = Math.round(velocityTracker.getYVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                // Above 300 px/s the wheel flings, with velocity negated because offset grows
                // against the finger. The predicted end is rounded to a whole row and clamped,
                // e.g. 1234 becomes 11 rows, which is 1210.
                if (Math.abs(velocity) > 300) {
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(maxOffset(), end)));
                } else {
                    settle();
                }
                invalidate();
                break;
        }
        return true;
    }

    private void settle() {
        int target = getSelectedItem() * itemHeight;
        // Starts a snap only when offset is off a row, which ends the computeScroll-to-settle loop
        // once the wheel is aligned.
        if (target != offset) scroller.startScroll(0, offset, 0, target - offset, 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) settle();
            invalidate();
        }
    }
}
