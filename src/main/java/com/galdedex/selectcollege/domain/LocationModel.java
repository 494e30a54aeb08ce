/*
 * Holds a place's name, address and coordinates, all with setters so it can be built in code.
 * Latitude and longitude are primitive doubles, so an unset coordinate reads as 0.0 rather than
 * null; the text getters pass their fields through WzhFormatUtil.changeTextNotNull.
 */
package com.galdedex.selectcollege.domain;

import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;

/**
 * 地点
 */
public class LocationModel implements Serializable {

    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return WzhFormatUtil.changeTextNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return WzhFormatUtil.changeTextNotNull(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
