package com.nordevex.aicamera.sgj.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * The type Base header adapter.
 *
 * @param <T> the type parameter
 */
public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * The constant TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 1;
    /**
     * The constant TYPE_DATA.
     */
    public static final int TYPE_DATA = 2;

    /**
     * Instantiates a new Base header adapter.
     *
     * @param data the data
     */
    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // Called from this constructor, so subclass instance fields are still unset when
        // addItemTypes runs; register item types using constants only.
        addItemTypes();
    }

    /**
     * Add Item Type.
     */
    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Items whose view type is TYPE_HEADER are handed to FullSpanUtil, so subclasses must
        // register header items under exactly this value.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }
}
