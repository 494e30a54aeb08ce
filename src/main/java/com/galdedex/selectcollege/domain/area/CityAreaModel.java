/*
 * Builds three parallel, lazily cached tiers of CitySelectModel entries for a province, city and
 * district picker from AreaDao: provinces, the cities of each province, and the districts (or, for
 * two specific cities, towns) of each city. The outer index of every tier follows the province
 * order returned by AreaDao.getAllAreaList. The second index of the district tier follows the city
 * order inside that province, so a selection at [i][j][k] lines up across the three lists. Each
 * getter fills its cache on first use and returns it on later calls.
 */
package com.galdedex.selectcollege.domain.area;

import campusfriends.xgh.com.selector.model.CitySelectModel;

import com.galdedex.selectcollege.dao.AreaDao;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityAreaModel implements Serializable
{
    private List<CitySelectModel> mProvinceModels; //普通省
    private List<List<CitySelectModel>> mCityModels; //第二层为市
    private List<List<List<CitySelectModel>>> mDistanceModels; //第三层为区

    public List<CitySelectModel> getProvinceModels()
    {
        // The DAO is queried on every call, even after the cache is built, and an empty or missing
        // result returns null without touching the cache.
        List<AreaModel> tNodes = AreaDao.getAllAreaList();
        if(!WzhFormatUtil.hasList(tNodes)){
            return null;
        }
        if (mProvinceModels == null) {
            mProvinceModels = new ArrayList<>();
            for (AreaModel node : tNodes) {
                CitySelectModel li = new CitySelectModel();
                li.setId(node.getId());
                li.setName(node.getName());
                mProvinceModels.add(li);
            }
        }
        return mProvinceModels;
    }

    public List<List<CitySelectModel>> getCityModels()
    {
        List<AreaModel> tNodes = AreaDao.getAllAreaList();
        if(!WzhFormatUtil.hasList(tNodes)){
            return null;
        }
        if (mCityModels == null) {
            mCityModels = new ArrayList<>();
            for (AreaModel tNode : tNodes) {
                List<AreaCityModel> selfArrays = AreaDao.getAreaCityList(tNode.getId());  //获取省下属城市信息
                if (!WzhFormatUtil.hasList(selfArrays)) {
                    // An empty placeholder keeps this list the same length as the province list,
                    // so city index i still belongs to province i.
                    mCityModels.add(new ArrayList<CitySelectModel>());
                    continue;
                }
                List<CitySelectModel> cityAreas = new ArrayList<>();
                for (AreaCityModel archModel : selfArrays) {
                    CitySelectModel city = new CitySelectModel();
                    city.setId(archModel.getId());
                    city.setName(archModel.getName());
                    cityAreas.add(city);
                }
                mCityModels.add(cityAreas);
            }
        }
        return mCityModels;
    }

    public List<List<List<CitySelectModel>>> getDistanceModels()
    {
        List<AreaModel> tNodes = AreaDao.getAllAreaList();
        if(!WzhFormatUtil.hasList(tNodes)){
            return null;
        }
        if (mDistanceModels == null) {
            mDistanceModels = new ArrayList<>();
            for (AreaModel tNode : tNodes) {
                List<AreaCityModel> selfArrays = AreaDao.getAreaCityList(tNode.getId());  //获取省下属城市信息
                if (!WzhFormatUtil.hasList(selfArrays)) {
                    // Unlike the city tier, one province without cities makes the whole district
                    // tier fail: the partly built cache is cleared so the next call rebuilds from
                    // scratch, and null is returned.
                    mDistanceModels = null;
                    return null; //当数据有误时，直接返回空
                }
                List<List<CitySelectModel>> cityAreas = new ArrayList<>();
                for (AreaCityModel areaModel : selfArrays) {
                    List<AreaDistanceModel> curDistance = AreaDao.getAreaDistanceList(areaModel.getId());  //获取城市下属区县信息
                    if (!WzhFormatUtil.hasList(curDistance)) {
                        // A city with no districts still gets an empty list, which keeps the city
                        // and district indexes aligned.
                        cityAreas.add(new ArrayList<CitySelectModel>());
                        continue;
                    }
                    List<CitySelectModel> areaCityModels = new ArrayList<>();
                    for (AreaDistanceModel disModel : curDistance) {
                        // 城市 214、215 下一级直接显示乡镇
                        boolean hasTown = "215".equals(areaModel.getId()) || "214".equals(areaModel.getId());
                        if(hasTown){//有乡镇这一级需要显示
                            List<AreaTownModel> townLists = AreaDao.getAreaTownList(disModel.getId());
                            if (WzhFormatUtil.hasList(townLists)) {
                                for (AreaTownModel town : townLists) {
                                    CitySelectModel school = new CitySelectModel();
                                    school.setId(town.getId());
                                    school.setName(town.getName());
                                    areaCityModels.add(school);
                                }
                            }
                        } else {
                            CitySelectModel distance = new CitySelectModel();
                            distance.setId(disModel.getId());
                            distance.setName(disModel.getName());
                            areaCityModels.add(distance);
                        }

                    }
                    cityAreas.add(areaCityModels);
                }
                mDistanceModels.add(cityAreas);
            }
        }
        return mDistanceModels;
    }
}
