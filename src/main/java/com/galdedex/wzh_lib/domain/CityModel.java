/*
 * Serializable region record with ids and names for province, city and district, plus the level it
 * stands for. The province and city name getters pass their values through changeTextNotNull. The
 * derived getters choose names by level: getCityContent returns the deepest non-empty name,
 * getCityTitle picks a picker title from cityType, and getAllAddress joins all three names.
 */
package com.galdedex.wzh_lib.domain;

import android.text.TextUtils;

import com.galdedex.wzh_lib.enums.CityType;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 省市区
 */
public class CityModel implements Serializable {
    private CityType cityType;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;

    public CityType getCityType() {
        return cityType;
    }

    public void setCityType(CityType cityType) {
        this.cityType = cityType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return WzhFormatUtil.changeTextNotNull(provinceName);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return WzhFormatUtil.changeTextNotNull(cityName);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * 列表中显示的名称：最下一级的名称
     */
    public String getCityContent() {
        // Example: with the district empty and a city set, the city name is returned; with both
        // empty, it falls back to the province name.
        if (!TextUtils.isEmpty(districtName)) {
            return districtName;
        }
        return TextUtils.isEmpty(cityName) ? getProvinceName() : cityName;
    }

    /**
     * 选择下一级页面的标题
     */
    public String getCityTitle() {
        // PROVINCE and a null cityType both fall through to the province picker title.
        if (cityType == CityType.CITY) {
            return "选择城市";
        }
        return cityType == CityType.DISTANCE ? "选择区县" : "选择省份";
    }

    /**
     * 完整地址：省市区
     */
    public String getAllAddress() {
        // The three names are joined with no separator between them.
        return getProvinceName() + getCityName() + WzhFormatUtil.changeTextNotNull(districtName);
    }
}
