/*
 * Lists the device's image files from MediaStore, newest first, in a three-column grid, and keeps
 * a separate list of the paths the user has marked. mPaths backs the adapter and is indexed by
 * adapter position. mSelected holds the marks in tap order, and onClick returns that selection as
 * the result.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.image.ImageLoader;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 选择图片: the phone's pictures in a grid; a tap marks or unmarks one, the floating button hands the
 * marked paths back (extra {@link #PICTURE}).
 */
public final class PhotoActivity extends MyActivity {

    public static final String PICTURE = "picture";

    @BindView(R.id.rv_photo_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab_photo_floating)
    FloatingActionButton mFloatingView;

    /**
     * Filled once in initData and then handed to the adapter as its data, so an adapter position
     * maps straight to mPaths.get(position).
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Marked pictures are drawn at 40% opacity; contains scans the whole selection on
                // each bind.
                helper.getView(R.id.iv_photo_image).setAlpha(mSelected.contains(item) ? 0.4f : 1f);
                ImageLoader.with(PhotoActivity.this).load(item).into(helper.getView(R.id.iv_photo_image));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String path = mPaths.get(position);
            // remove returns false when the path was not marked, so one tap marks it and the next
            // tap unmarks it; notifyItemChanged re-runs convert to redraw the fade.
            if (!mSelected.remove(path)) {
                mSelected.add(path);
            }
            mAdapter.notifyItemChanged(position);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor (a failed query) leaves the grid empty; column 0 is DATA, the only
            // column asked for.
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        }
        mAdapter.setNewData(mPaths);
    }

    public void onClick(View view) {
        // Returns the marks in tap order; with nothing marked it still returns RESULT_OK, with an
        // empty list.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PICTURE, mSelected));
        finish();
    }
}
