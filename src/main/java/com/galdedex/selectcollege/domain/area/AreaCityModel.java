/*
 * Represents a city with its id, name and parent province id. It can also carry a list of its
 * districts, which is not part of the locally stored columns.
 */
package com.galdedex.selectcollege.domain.area;

import java.io.Serializable;
import java.util.List;

/**
 * 市(本地保存在area.db)
 */
public class AreaCityModel implements Serializable {

    private String id;
    private String name;
    private String provinceId;
    private List<AreaDistanceModel> districtList; //不保存到本地

    /**
     * Takes only the stored columns. districtList stays null here, and getDistrictList returns it
     * as stored.
     */
    public AreaCityModel(String id, String name, String provinceId) {
        this.id = id;
        this.name = name;
        this.provinceId = provinceId;
    }

    public AreaCityModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public List<AreaDistanceModel> getDistrictList() {
        return districtList;
    }
}
