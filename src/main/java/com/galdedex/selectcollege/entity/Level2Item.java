/*
 * Leaf row of the expandable list; it implements MultiItemEntity but does not extend the
 * expandable base, so it has no children.
 */
package com.galdedex.selectcollege.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdedex.selectcollege.base.BaseProfessionModel;

public class Level2Item implements MultiItemEntity {
    public String title;

    public Level2Item(String title, BaseProfessionModel model) {
        this.title = title;
        this.model = model;
    }

    public BaseProfessionModel model;
    /**
     * Type 2 selects the leaf layout in the adapter.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
