/*
 * Top row of an expandable multi-type list built on the BaseRecyclerViewAdapterHelper entities,
 * with Level1Item children and an optional ProfessionModel.
 */
package com.galdedex.selectcollege.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdedex.selectcollege.domain.ProfessionModel;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public String title;
    private ProfessionModel model;
    public String id;
    public Level0Item(String title, String id) {
        this.id = id;
        this.title = title;
    }

    public ProfessionModel getModel() {
        return model;
    }

    public void setModel(ProfessionModel model) {
        this.model = model;
    }

    /**
     * Type 0 and level 0 must stay distinct from Level1Item's 1 and Level2Item's 2, so the adapter
     * can pick the matching layout and expand depth.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
