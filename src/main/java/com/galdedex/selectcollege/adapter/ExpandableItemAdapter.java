/*
 * Multi-type list adapter that passes its data to the base adapter and then has the subclass
 * register a layout for each item type.
 */
package com.galdedex.selectcollege.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 可展开的多级列表,子类在 addAllItemType 中为每一级注册布局
 */
public abstract class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // This runs inside the constructor, before subclass fields are initialized, so
        // implementations must not read them.
        addAllItemType();
    }

    /**
     * 调用 addItemType(级别, 布局)
     */
    protected abstract void addAllItemType();
}
