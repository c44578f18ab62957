package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration (oubowu's
 * PinnedSectionItemDecoration, not served by Maven Central): keeps the header of the section at the
 * top of a RecyclerView drawn over the list. The header is the nearest item at or above the first
 * visible one whose view type is the builder's type; it is bound into a holder of its own, and is
 * pushed up by the next header as that one reaches it. The adapter is read at draw time, so the
 * decoration may be added before the adapter is set.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder holder;
    private int boundPosition = RecyclerView.NO_POSITION;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            boundPosition = RecyclerView.NO_POSITION; // rebind: the header's data may have changed
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        this.headerType = builder.headerType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter current = parent.getAdapter();
        if (current != adapter) {
            if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
            if (current != null) current.registerAdapterDataObserver(observer);
            adapter = current;
            holder = null;
            boundPosition = RecyclerView.NO_POSITION;
        }
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION || first >= adapter.getItemCount()) return;
        int headerPos = first;
        while (headerPos >= 0 && adapter.getItemViewType(headerPos) != headerType) headerPos--;
        if (headerPos < 0) return;
        if (holder == null) holder = adapter.createViewHolder(parent, headerType);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        View header = holder.itemView;
        if (headerPos != boundPosition || header.getWidth() != width) {
            adapter.onBindViewHolder(holder, headerPos);
            boundPosition = headerPos;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int hSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), hSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        int height = header.getHeight(), top = parent.getPaddingTop(), offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == headerType) {
                offset = Math.min(0, child.getTop() - top - height);
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), top + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int headerType;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
