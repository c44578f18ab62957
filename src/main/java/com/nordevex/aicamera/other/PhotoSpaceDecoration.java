/*
 * Spaces items of a grid RecyclerView by setting offsets only; nothing is drawn. Each item gets
 * left and bottom space, the last column also gets right space and the first row top space, so
 * every gap between cells is one space wide.
 */
package com.nordevex.aicamera.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PhotoSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public PhotoSpaceDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The layout manager must be a GridLayoutManager, or this cast fails.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // 每行最后一个，设置右间距
        if ((position + 1) % spanCount == 0) {
            outRect.right = mSpace;
        }
        // 如果是第一行，顶部间距
        if (position < spanCount) {
            outRect.top = mSpace;
        }
        outRect.left = mSpace;
        outRect.bottom = mSpace;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}
}
