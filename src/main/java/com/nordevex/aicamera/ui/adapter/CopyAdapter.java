/*
 * Presents item_copy rows through the project's MyRecyclerViewAdapter, whose ViewHolder subclass
 * here takes only the layout id.
 */
package com.nordevex.aicamera.ui.adapter;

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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten and does not depend on any data held by the adapter.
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
