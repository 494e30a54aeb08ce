/*
 * Represents a town, the leaf of the area tree, with its id, name and parent district id. No child
 * list exists at this level.
 */
package com.galdedex.selectcollege.domain.area;

import java.io.Serializable;

/**
 * 乡镇(本地保存在area.db)
 */
public class AreaTownModel implements Serializable {

    private String id;
    private String name;
    private String districtId;

    public AreaTownModel(String id, String name, String districtId) {
        this.id = id;
        this.name = name;
        this.districtId = districtId;
    }

    public AreaTownModel() {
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

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }
}
