/*
 * Represents a district with its id, name and parent city id. It can also carry a town list, which
 * is kept only in memory.
 */
package com.galdedex.selectcollege.domain.area;

import java.io.Serializable;
import java.util.List;

/**
 * 区县(本地保存在area.db)
 */
public class AreaDistanceModel implements Serializable {

    private String id;
    private String name;
    private String cityId;
    private List<AreaTownModel> townList; //不保存到本地

    /**
     * Fills only the stored columns, leaving townList null, so callers of getTownList must handle
     * null.
     */
    public AreaDistanceModel(String id, String name, String cityId) {
        this.id = id;
        this.name = name;
        this.cityId = cityId;
    }

    public AreaDistanceModel() {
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

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<AreaTownModel> getTownList() {
        return townList;
    }
}
