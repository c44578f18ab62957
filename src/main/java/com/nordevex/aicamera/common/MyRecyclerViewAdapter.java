/*
 * Leaves the item count and the choice of holder to subclasses; the adapter only remembers its
 * context and the list it is attached to, and hands each bind straight to the holder.
 */
package com.nordevex.aicamera.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose holders inflate their own layout and bind themselves by position.
 */
public abstract class MyRecyclerViewAdapter<T> extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private final Context mContext;
    private RecyclerView mRecyclerView;

    public MyRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // Uses the attached list as parent only for layout params, without adding the view to
            // it; a holder made before attachment gets a null parent.
            super(LayoutInflater.from(mContext).inflate(id, mRecyclerView, false));
        }

        public abstract void onBindView(int position);
    }
}
