/*
 * Reads a bundled SQLite city.db of provinces, cities and districts, and turns its rows into
 * CityModel objects or into single name or id strings. The constructor opens one read-write
 * connection, and every query method shares it, so construction must finish before any lookup
 * runs. The list methods form a drill-down: allProvince yields provinces, each province model is
 * passed to findCityByProvinceId, and each city model is passed to findDistrictByCityId, with
 * parent names and ids carried forward at each level. Every query reads the name from column 2 and
 * the id from column 3 of `select *`, so all three tables must keep that column order.
 */
package com.galdedex.wzh_lib.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galdedex.wzh_lib.domain.CityModel;
import com.galdedex.wzh_lib.enums.CityType;
import com.galdedex.wzh_lib.util.WzhFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市的查询
 */
public class CityDao {

    /**
     * Connection opened in the constructor and used by every query method for the life of this
     * object.
     */
    private SQLiteDatabase mSQLiteDatabase;

    public CityDao(Context context) {
        // The database is opened from the app's files directory right after this call, so city.db
        // must already be there; openDatabase throws SQLiteException if the file cannot be opened.
        WzhFileUtil.copyFileAssets2Data(context, "city.db");
        String filePath = context.getFilesDir().getAbsolutePath();
        filePath = filePath + "/city.db";
        if(!TextUtils.isEmpty(filePath)) {
            mSQLiteDatabase = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * 查询省
     */
    public List<CityModel> allProvince() {
        // Each province row becomes one model with only the province name and id set; the city
        // type keeps the model's default.
        List<CityModel> areaInfos = new ArrayList<>();
        Cursor cursor = mSQLiteDatabase.rawQuery("select * from province", null);
        while (cursor.moveToNext()) {
            String provinceName = cursor.getString(2);
            String provinceId = cursor.getString(3);
            //封装到实体类中
            System.out.println("provinceName:" + provinceName);
            CityModel cityModel = new CityModel();
            cityModel.setProvinceName(provinceName);
            cityModel.setProvinceId(provinceId);
            cityModel.setProvinceName(provinceName);
            areaInfos.add(cityModel);
        }
        cursor.close();
        return areaInfos;
    }

    /**
     * 查询市
     */
    public List<CityModel> findCityByProvinceId(CityModel info) {
        List<CityModel> areaInfos = new ArrayList<>();
        // Cities link to their province through the twoId column; a province id that no city has
        // gives an empty list.
        Cursor cursor = mSQLiteDatabase.rawQuery(
                "select * from city where twoId=?",
                new String[]{info.getProvinceId()});
        while (cursor.moveToNext()) {
            String cityName = cursor.getString(2);
            String cityId = cursor.getString(3);
            //封装到实体类中
            System.out.println("cityName:" + cityName);
            CityModel cityModel = new CityModel();
            //市部分赋值
            cityModel.setCityType(CityType.CITY);
            // Province name and id come from the argument, not from the city row, so each city
            // model carries the full path down to itself.
            cityModel.setProvinceId(info.getProvinceId());
            cityModel.setProvinceName(info.getProvinceName());
            cityModel.setCityId(cityId);
            cityModel.setCityName(cityName);
            areaInfos.add(cityModel);
        }
        cursor.close();
        return areaInfos;
    }

    /**
     * 查询地区
     */
    public List<CityModel> findDistrictByCityId(CityModel info) {
        List<CityModel> areaInfos = new ArrayList<>();
        // Districts link to their city through the same twoId column, matched here against the
        // city id of the argument.
        Cursor cursor = mSQLiteDatabase.rawQuery(
                "select * from district where twoId=?",
                new String[]{info.getCityId()});
        while (cursor.moveToNext()) {
            String districtName = cursor.getString(2);
            String districtId = cursor.getString(3);
            //封装到实体类中
            System.out.println("districtName:" + districtName);
            CityModel cityModel = new CityModel();
            //区部分赋值
            cityModel.setCityType(CityType.DISTANCE);
            cityModel.setProvinceId(info.getProvinceId());
            cityModel.setCityId(info.getCityId());

            cityModel.setDistrictId(districtId);
            cityModel.setProvinceName(info.getProvinceName());
            cityModel.setCityName(info.getCityName());
            cityModel.setDistrictName(districtName);
            areaInfos.add(cityModel);
        }
        cursor.close();
        return areaInfos;
    }

    /**
     * 通过省Id来获取省份名称
     * @param provinceId 省份Id
     */
    public String findProvinceName(String provinceId) {
        String province;
        // Matches on the province's own id column rather than twoId; only the first row is read,
        // and an unknown id returns null.
        Cursor cursor = mSQLiteDatabase.rawQuery(
                "select * from province where provinceId=?",
                new String[]{provinceId});
        if(cursor.moveToFirst()) {
            province = cursor.getString(2);
            cursor.close();
        } else {
            province = null;
            cursor.close();
        }
        return province;
    }

    /**
     * 通过城市Id来获取名称
     * @param cityId 城市Id
     */
    public String findCityName(String cityId) {
        String city;
        // Same pattern against the city table: the name from column 2 of the first match, or null
        // when there is none.
        Cursor cursor = mSQLiteDatabase.rawQuery(
                "select * from city where cityId=?",
                new String[]{cityId});
        if(cursor.moveToFirst()) {
            city = cursor.getString(2);
            cursor.close();
        } else {
            city = null;
            cursor.close();
        }
        return city;
    }

    /**
     * 通过区域Id来获取地区名称
     * @param districtId 区域Id
     */
    public String findDistrictName(String districtId) {
        String district;
        Cursor cursor = mSQLiteDatabase.rawQuery(
                "select * from district where districtId=?",
                new String[]{districtId});
        if(cursor.moveToFirst()) {
            district = cursor.getString(2);
            cursor.close();
        } else {
            district = null;
            cursor.close();
        }
        return district;
    }

    /**
     * 通过地区外键以及地区名称来获取地区Id
     * @param cityId 地区外键
     */
    public String findDistrictId(String cityId, String districtName) {
        String districtId;
        // An empty city id or name returns an empty string without a query, while a query with no
        // match returns null, so callers can tell the two cases apart.
        if(TextUtils.isEmpty(cityId) || TextUtils.isEmpty(districtName)) {
            districtId = "";
        } else {
            // The name is wrapped in % for a substring LIKE match within that city, and the first
            // match wins; for example 海淀 matches a district stored as 海淀区. A % or _ inside the
            // name also acts as a LIKE wildcard.
            Cursor cursor = mSQLiteDatabase.rawQuery(
                    "select * from district where twoId = ? and district like ?",
                    new String[]{cityId, "%" + districtName + "%"});
            if(cursor.moveToFirst()) {
                districtId = cursor.getString(3);
                cursor.close();
            } else {
                districtId = null;
                cursor.close();
            }
        }
        return districtId;
    }

    /**
     * 通过城市名称来获取城市Id
     * @param cityName 城市名称
     */
    public String findCityId(String cityName) {
        String cityId;
        if(TextUtils.isEmpty(cityName)) {
            cityId = "";
        } else {
            // Searches all cities by substring with no province filter, so a short name that fits
            // several cities returns the id of whichever row SQLite yields first.
            Cursor cursor = mSQLiteDatabase.rawQuery(
                    "select * from city where city like ?",
                    new String[]{"%" + cityName + "%"});
            if(cursor.moveToFirst()) {
                cityId = cursor.getString(3);
                cursor.close();
            } else {
                cityId = null;
                cursor.close();
            }
        }
        return cityId;
    }


    /**
     * 通过省份名称来获取省份Id
     * @param provinceName 省份名称
     */
    public String findProvinceId(String provinceName) {
        String provinceId;
        if(TextUtils.isEmpty(provinceName)) {
            provinceId = "";
        } else {
            // A trailing 省 is stripped before matching, so 广东省 becomes 广东 and is searched as %广东%,
            // which also matches rows stored with or without the suffix.
            String province = provinceName.substring(provinceName.length() - 1);
            if("省".equals(province)) {
                provinceName = provinceName.substring(0, provinceName.length() - 1);
            }
            Cursor cursor = mSQLiteDatabase.rawQuery(
                    "select * from province where province like ?",
                    new String[]{"%" + provinceName + "%"});
            if(cursor.moveToFirst()) {
                provinceId = cursor.getString(3);
                cursor.close();
            } else {
                provinceId = null;
                cursor.close();
            }
        }
        return provinceId;
    }

    /**
     * 通过区域Id来获取区域名称
     * @param provinceId 省份ID
     * @param cityId     城市ID
     * @param districtId 区域ID
     */
    public String findPCDName(String provinceId, String cityId, String districtId) {
        String province;
        // Queries the district table by districtId alone and returns the district name from column
        // 2 of the first row, or null when nothing matches.
        Cursor cursor = mSQLiteDatabase.rawQuery(
                "select * from district where districtId=?",
                new String[]{districtId});
        if(cursor.moveToFirst()) {
            province = cursor.getString(2);
            cursor.close();
        } else {
            province = null;
            cursor.close();
        }
        return province;
    }
}
