/*
 * Gives a RecyclerView rows inflated from item_copy through MyRecyclerViewAdapter's ViewHolder,
 * with a fixed row count and no per-row binding.
 */
package com.nordevex.aicamera.mui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyRecyclerViewAdapter;

public final class CopyAdapter extends MyRecyclerViewAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CopyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout.
        return new ViewHolder();
    }


    @Override
    public int getItemCount() {
        // The count is always ten, whatever data the adapter holds, so ten identical rows are
        // shown.
        return 10;
    }

    final class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder() {
            super(R.layout.item_copy);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
