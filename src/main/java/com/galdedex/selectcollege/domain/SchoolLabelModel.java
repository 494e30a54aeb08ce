/*
 * Pairs a school label text with a selection flag that a list can toggle through setSelected; the
 * label getter passes the stored value through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class SchoolLabelModel implements Serializable {
    private String schoolLabel;
    private boolean isSelected;

    public String getSchoolLabel() {
        return WzhFormatUtil.changeTextNotNull(schoolLabel);
    }

    public void setSchoolLabel(String schoolLabel) {
        this.schoolLabel = schoolLabel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
