package com.chad.library.adapter.base;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) BaseItemDraggableAdapter. As in 2.x,
 * rows drag only once enableDragItem is called with an ItemTouchHelper; the app never calls it, so the
 * adapter only keeps the OnItemDragListener it is given.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }
}
