/*
 * Serializable id and name pair that can hold a nested list of its own type and sorts by the
 * pinyin of its name.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhPinyinUtil;

import java.io.Serializable;
import java.util.List;

public class SelectCityModel implements Serializable, Comparable<SelectCityModel> {
    private String id, name, index;
    private List<SelectCityModel> mSelectCityModels;

    public List<SelectCityModel> getSelectCityModels() {
        return mSelectCityModels;
    }

    public void setSelectCityModels(List<SelectCityModel> selectCityModels) {
        mSelectCityModels = selectCityModels;
    }

    public String getId() {
        return WzhFormatUtil.changeTextNotNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Recomputes index from getName on every call, so a value given to setIndex is discarded at
     * the next read. Unlike PhoneMailUserModel, the result is not lowercased.
     */
    public String getIndex() {
        index = WzhPinyinUtil.getPinYin(getName());
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public int compareTo(SelectCityModel o) {
        return getIndex().compareTo(o.getIndex());
    }


}
