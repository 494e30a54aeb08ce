/*
 * Middle row of the expandable list, holding Level2Item children, an optional InduJobModel and a
 * separately set average salary.
 */
package com.galdedex.selectcollege.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galdedex.selectcollege.domain.InduJobModel;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    public String title;
    private InduJobModel model;
    /**
     * Kept apart from model rather than read from model.getSalaryAvg, so it stays 0 unless
     * setSalaryAvg is called.
     */
    private double salaryAvg;

    public InduJobModel getModel() {
        return model;
    }

    public void setModel(InduJobModel model) {
        this.model = model;
    }

    public double getSalaryAvg() {
        return salaryAvg;
    }

    public void setSalaryAvg(double salaryAvg) {
        this.salaryAvg = salaryAvg;
    }

    public Level1Item(String title) {
        this.title = title;
    }

    /**
     * Type 1 and level 1 place this row between Level0Item and Level2Item.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
