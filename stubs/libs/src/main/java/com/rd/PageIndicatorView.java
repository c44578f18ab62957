package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nordevex.aicamera.R;

/**
 * Stand-in for com.rd.PageIndicatorView (romandanylyk's PageIndicatorView, not served by Maven
 * Central): a row of dots, one per page, the selected one in piv_selectedColor. With piv_viewPager
 * it follows that ViewPager (found in the view tree when attached): page count from its adapter,
 * selection from its current page. Otherwise piv_count / piv_select. Attributes: values/attrs_views.xml.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int viewPagerId, selectedColor, unselectedColor;
    private final float radius, padding;
    private int count, selection;
    private ViewPager viewPager;
    private PagerAdapter observed;
    /**
     * Any change to the adapter's data resyncs the page count here, whereas the library watches
     * the adapter only when piv_dynamicCount is true.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            syncWithPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        count = Math.max(0, a.getInt(R.styleable.PageIndicatorView_piv_count, 3));
        selection = a.getInt(R.styleable.PageIndicatorView_piv_select, 0);
        radius = a.getDimension(R.styleable.PageIndicatorView_piv_radius, 6 * dp);
        padding = a.getDimension(R.styleable.PageIndicatorView_piv_padding, 8 * dp);
        selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, 0xFFFFFFFF);
        unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, 0x66FFFFFF);
        viewPagerId = a.getResourceId(R.styleable.PageIndicatorView_piv_viewPager, View.NO_ID);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPagerId == View.NO_ID || viewPager != null) return;
        View v = getRootView().findViewById(viewPagerId);
        if (v instanceof ViewPager) {
            viewPager = (ViewPager) v;
            viewPager.addOnPageChangeListener(this);
            viewPager.addOnAdapterChangeListener(this);
            syncWithPager();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
            if (observed != null) observed.unregisterDataSetObserver(observer);
            observed = null;
            viewPager = null;
        }
        super.onDetachedFromWindow();
    }

    private void syncWithPager() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter != observed) {
            if (observed != null) observed.unregisterDataSetObserver(observer);
            if (adapter != null) adapter.registerDataSetObserver(observer);
            observed = adapter;
        }
        count = adapter == null ? 0 : adapter.getCount();
        selection = viewPager == null ? 0 : viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        syncWithPager();
    }

    @Override
    public void onPageSelected(int position) {
        selection = position;
        invalidate();
    }

    /**
     * Does nothing, so the selected dot jumps only when a page is selected and never follows a
     * drag, whereas the library can track the drag when piv_interactiveAnimation is true.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = Math.round(count * 2 * radius + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
        int h = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        float total = count * 2 * radius + (count - 1) * padding;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Dots are drawn plainly, with no animation between selections, unlike the library, which
        // offers one through piv_animationType.
        for (int i = 0; i < count; i++, x += 2 * radius + padding) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
