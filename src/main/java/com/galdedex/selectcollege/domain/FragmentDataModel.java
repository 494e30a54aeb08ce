/*
 * Holds one selectable list entry as plain strings plus a selection flag. Every accessor reads or
 * writes its field directly, with no null handling or conversion, and the class is Serializable so
 * the whole object can go through Java serialization.
 */
package com.galdedex.selectcollege.domain;

import java.io.Serializable;

public class FragmentDataModel implements Serializable {
    private String userId;
    private String todayStatus;//是否预约今日名额
    private String name;//标题
    private String favourType;//收藏类型
    private String twoId;//参数id
    /**
     * type and id are kept as raw strings, so callers compare them exactly as they were set.
     */
    private String type;
    private String id;
    private String bespeakType;//预约类型
    /**
     * Starts false on each new instance and changes only through setSelect; as a plain field it is
     * serialized along with the rest of the object.
     */
    private boolean select = false;//是否选中

    public String getFavourType() {
        return favourType;
    }

    public void setFavourType(String favourType) {
        this.favourType = favourType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBespeakType() {
        return bespeakType;
    }

    public void setBespeakType(String bespeakType) {
        this.bespeakType = bespeakType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTodayStatus() {
        return todayStatus;
    }

    public void setTodayStatus(String todayStatus) {
        this.todayStatus = todayStatus;
    }

    public String getTwoId() {
        return twoId;
    }

    public void setTwoId(String twoId) {
        this.twoId = twoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
