/*
 * The three region levels; CityModel maps CITY and DISTANCE to the city and district picker
 * titles.
 */
package com.galdedex.wzh_lib.enums;

/**
 * 地区级别：省、市、区
 */
public enum CityType {
    PROVINCE, CITY, DISTANCE
}
