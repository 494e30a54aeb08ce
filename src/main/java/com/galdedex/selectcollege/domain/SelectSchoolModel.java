/*
 * Represents a chosen high school with its id, name, sort key and area ids, plus area names that
 * are only kept in memory. The sort key is rebuilt from the name whenever it is read, so compareTo
 * and sorted lists always follow the name's pinyin. getPCDAddress joins the non-empty area names
 * for display.
 */
package com.galdedex.selectcollege.domain;

import android.text.TextUtils;

import com.galdedex.wzh_lib.util.WzhFormatUtil;
import com.galdedex.wzh_lib.util.WzhPinyinUtil;

import java.io.Serializable;

/**
 * 选择的高中(本地缓存在area.db)
 */
public class SelectSchoolModel implements Serializable, Comparable<SelectSchoolModel> {

    /**
     * Boxed Long, so a new record can carry null before a local row id exists.
     */
    private Long selectId; //本地主键
    private String id;
    private String name;
    private String index; //索引
    private String provinceId;
    private String cityId;
    private String districtId;

    /* 不保存到本地*/
    private String provinceName;
    private String cityName;
    private String districtName;

    /**
     * Covers only the locally stored columns. The three area names are left null, so getPCDAddress
     * skips them until they are set elsewhere.
     */
    public SelectSchoolModel(Long selectId, String id, String name, String index,
                             String provinceId, String cityId, String districtId) {
        this.selectId = selectId;
        this.id = id;
        this.name = name;
        this.index = index;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    public SelectSchoolModel() {
    }

    @Override
    public int compareTo(SelectSchoolModel another) {
        // Both sides go through getIndex, so the order is by pinyin of the current names, compared
        // as plain Java strings, and each comparison overwrites the stored index of both objects.
        return getIndex().compareTo(another.getIndex());
    }

    /**
     * 省市区,以空格隔开,空的不显示
     */
    public String getPCDAddress() {
        // Empty or null names are skipped. A separator goes in only before a later name, so there
        // is never a leading or doubled space.
        StringBuilder builder = new StringBuilder();
        for (String s : new String[]{provinceName, cityName, districtName}) {
            if (!TextUtils.isEmpty(s)) {
                // Example: province "A", city null, district "C" gives "A C". If all three are
                // empty the result is "".
                builder.append(builder.length() == 0 ? "" : " ").append(s);
            }
        }
        return builder.toString();
    }

    public String getIndex() {
        // Recomputes the key from getName on every read and overwrites the field. A value given
        // through setIndex or the constructor lasts only until the next call.
        this.index = WzhPinyinUtil.getPinYin(getName());
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Long getSelectId() {
        return selectId;
    }

    public void setSelectId(Long selectId) {
        this.selectId = selectId;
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

    public String getProvinceId() {
        return WzhFormatUtil.changeTextNotNull(provinceId);
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return WzhFormatUtil.changeTextNotNull(cityId);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return WzhFormatUtil.changeTextNotNull(districtId);
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }
}
