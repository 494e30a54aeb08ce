/*
 * Extends BaseProfessionModel with a list of ProfessionLevel3Model children, storing the list
 * reference exactly as given to the setter.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.selectcollege.base.BaseProfessionModel;

import java.util.List;

public class ProfessionLevel2Model extends BaseProfessionModel {
    private List<ProfessionLevel3Model> childList;

    public List<ProfessionLevel3Model> getChildList() {
        return childList;
    }

    public void setChildList(List<ProfessionLevel3Model> childList) {
        this.childList = childList;
    }
}
