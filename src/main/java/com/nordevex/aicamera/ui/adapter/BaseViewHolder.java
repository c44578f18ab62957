/*
 * Lets a ListView-style adapter inflate a row layout once and then reuse it. The constructor
 * inflates the layout and stores the holder in the view's tag. getViewHolder gets that holder back
 * from a recycled view and updates its position. getView caches child lookups per holder, so each
 * id is usually searched only once per row.
 */
package com.nordevex.aicamera.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用的ViewHolder，配合通用的baseAdapter，可以适配所有的listview布局
 */
public class BaseViewHolder {
    private final SparseArray<View> mView;
    private final View mConvertView;
    private int mPosition;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mView = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static BaseViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new BaseViewHolder(context, parent, layoutId, position);
        } else {
            // A non-null convertView must have been created by this class, since its tag is cast
            // to BaseViewHolder.
            BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mView.get(viewId);
        if (view == null) {
            // A null result is cached too, but get returns null for it, so a missing id is
            // searched again on every call; the cast to T is unchecked.
            view = mConvertView.findViewById(viewId);
            mView.put(viewId, view);
        }
        return (T) view;
    }

}
