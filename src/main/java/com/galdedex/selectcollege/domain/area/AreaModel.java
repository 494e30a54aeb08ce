/*
 * Represents a province, the top of the area tree, with its id, name and an optional city list
 * that is not stored locally.
 */
package com.galdedex.selectcollege.domain.area;

import java.io.Serializable;
import java.util.List;

/**
 * 省(本地保存在area.db)
 */
public class AreaModel implements Serializable {

    private String id;
    private String name;
    private List<AreaCityModel> cityList; //不保存到本地

    /**
     * Sets only id and name. cityList stays null until filled some other way.
     */
    public AreaModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public AreaModel() {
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

    public List<AreaCityModel> getCityList() {
        return cityList;
    }
}
