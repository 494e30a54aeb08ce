/*
 * Models an industry as a top-level expandable row whose children are IndustryJobModel entries,
 * through the adapter library's AbstractExpandableItem.
 */
package com.galdedex.selectcollege.domain;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 行业,展开后是其职业
 */
public class IndustryModel extends AbstractExpandableItem<IndustryJobModel> implements Serializable, MultiItemEntity {

    private String id;
    private String name;

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    /**
     * Level 0 marks this as the outermost row in the expandable list.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Returns the item type 0 that the multi-type list adapter uses to choose this row's layout.
     */
    @Override
    public int getItemType() {
        //行业列表
        return 0;
    }
}
