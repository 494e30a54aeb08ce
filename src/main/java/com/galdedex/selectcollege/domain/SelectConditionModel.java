/*
 * Describes one selectable filter condition: a name, 985 and 211 flags, a level index and a
 * selected flag, optionally backed by a ClassifyModel, SelectProvinceModel or SelectCityModel.
 * getName takes its text from the province model first, then the classify model, and falls back to
 * its own name field; the city model plays no part in the name. getLevelIndex normalizes an empty
 * or "0" level to an empty string when read.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

public class SelectConditionModel implements Serializable {
    private String name;
    private String is985;
    private String is211;
    private String levelIndex;//层次
    private boolean isSelected;
    private ClassifyModel mClassifyModel;
    private SelectProvinceModel mSelectProvinceModel;
    private SelectCityModel mSelectCityModel;

    public String getIs985() {
        return WzhFormatUtil.changeTextNotNull(is985);
    }

    public void setIs985(String is985) {
        this.is985 = is985;
    }

    public String getIs211() {
        return WzhFormatUtil.changeTextNotNull(is211);
    }

    public void setIs211(String is211) {
        this.is211 = is211;
    }

    public String getLevelIndex() {
        // Writes back into the field, so after one call a stored "0" stays replaced by "": e.g.
        // levelIndex "0" returns changeTextNotNull("") and the field then holds "", while "3"
        // passes through unchanged.
        if (TextUtils.isEmpty(levelIndex) || "0".equals(levelIndex)) {
            levelIndex = "";
        }
        return WzhFormatUtil.changeTextNotNull(levelIndex);
    }

    public void setLevelIndex(String levelIndex) {
        this.levelIndex = levelIndex;
    }

    public ClassifyModel getClassifyModel() {
        return mClassifyModel;
    }

    public void setClassifyModel(ClassifyModel classifyModel) {
        mClassifyModel = classifyModel;
    }

    public SelectProvinceModel getSelectProvinceModel() {
        return mSelectProvinceModel;
    }

    public void setSelectProvinceModel(SelectProvinceModel selectProvinceModel) {
        mSelectProvinceModel = selectProvinceModel;
    }

    public SelectCityModel getSelectCityModel() {
        return mSelectCityModel;
    }

    public void setSelectCityModel(SelectCityModel selectCityModel) {
        mSelectCityModel = selectCityModel;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        // Province wins over classify when both are set, e.g. province "X" and classify "Y" yields
        // "X"; the name field is used only when both are null, so setName has no visible effect
        // while either model is attached.
        if (mSelectProvinceModel != null) {
            return mSelectProvinceModel.getName();
        } else if (mClassifyModel != null) {
            return mClassifyModel.getName();
        } else {
            return WzhFormatUtil.changeTextNotNull(name);
        }
    }

    public void setName(String name) {
        this.name = name;
    }
}
