// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: the item type read by BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
