package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) MultiItemEntity: an item's view type. */
public interface MultiItemEntity {
    int getItemType();
}
