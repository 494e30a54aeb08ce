// Stand-in for the Baidu location SDK: a location fix.
package com.baidu.location;

public class BDLocation {
    private double mLatitude;
    private double mLongitude;
    private String mCity;
    private String mStreet;

    public BDLocation(double latitude, double longitude, String city, String street) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
        mStreet = street;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getStreet() {
        return mStreet;
    }
}
