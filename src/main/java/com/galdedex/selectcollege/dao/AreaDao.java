/*
 * Copies a four-level region tree from a server response into the local greenDAO database and
 * reads it back: provinces, their cities, districts and towns. Each level has an
 * insert-or-replace, an existence check by id that scans the whole table, a delete-all, and a
 * lookup by parent id. saveArea walks the tree on a new thread, inserts each record whose id is
 * not yet stored, then reports completion on the UI thread through OnSaveCompleteListener.
 */
package com.galdedex.selectcollege.dao;

import android.app.Activity;
import android.text.TextUtils;

import com.galdedex.selectcollege.MainApp;
import com.galdedex.selectcollege.domain.area.AreaCityModel;
import com.galdedex.selectcollege.domain.area.AreaDataModel;
import com.galdedex.selectcollege.domain.area.AreaDistanceModel;
import com.galdedex.selectcollege.domain.area.AreaModel;
import com.galdedex.selectcollege.domain.area.AreaTownModel;
import com.galdedex.wzh_lib.util.WzhFormatUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 后台数据存储到本地
 */

public class AreaDao {
    /**
     * insertOrReplace overwrites a row with the same primary key instead of failing, so calling it
     * for a stored id replaces that row.
     */
    public static void insertArea(AreaModel areaModel) {
        MainApp.getDaoSession().getAreaModelDao().insertOrReplace(areaModel);
    }

    /**
     * An empty or null id counts as existing, which makes saveArea skip records without an id.
     * Otherwise every row is loaded and compared by id, and an empty table gives false.
     */
    public static boolean isAreaExists(String id) {
        if (!TextUtils.isEmpty(id)) {
            // The full table is read on every call, so checking n records one by one against m
            // stored rows costs about n times m comparisons.
            List<AreaModel> areaModels = getAllAreaList();
            if (WzhFormatUtil.hasList(areaModels)) {
                for (AreaModel areaModel : areaModels) {
                    if (areaModel.getId().equals(id)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Only the province table is emptied. The city, district and town tables are cleared through
     * their own delete-all methods.
     */
    public static void deleteAllArea() {
        MainApp.getDaoSession().getAreaModelDao().deleteAll();
    }

    public static List<AreaModel> getAllAreaList() {
        return MainApp.getDaoSession().getAreaModelDao().loadAll();
    }

    public static void insertAreaCity(AreaCityModel areaCityModel) {
        MainApp.getDaoSession().getAreaCityModelDao().insertOrReplace(areaCityModel);
    }

    public static boolean isAreaCityExists(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<AreaCityModel> areaCityModels = getAllAreaCityList();
            if (WzhFormatUtil.hasList(areaCityModels)) {
                for (AreaCityModel areaCityModel : areaCityModels) {
                    if (areaCityModel.getId().equals(id)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void deleteAllAreaCity() {
        MainApp.getDaoSession().getAreaCityModelDao().deleteAll();
    }

    /**
     * Matches on ProvinceId, so the argument is a province id and the result is that province's
     * cities. No match gives an empty list.
     */
    public static List<AreaCityModel> getAreaCityList(String areaCityId) {
        AreaCityModelDao areaCityModelDao = MainApp.getDaoSession().getAreaCityModelDao();
        QueryBuilder<AreaCityModel> qb = areaCityModelDao.queryBuilder();
        qb.where(AreaCityModelDao.Properties.ProvinceId.eq(areaCityId));
        return qb.list();
    }

    public static List<AreaCityModel> getAllAreaCityList() {
        return MainApp.getDaoSession().getAreaCityModelDao().loadAll();
    }

    public static void insertAreaDistance(AreaDistanceModel areaDistanceModel) {
        MainApp.getDaoSession().getAreaDistanceModelDao().insertOrReplace(areaDistanceModel);
    }

    /**
     * As with provinces, a blank id reads as present, so districts without an id are never
     * inserted by saveArea.
     */
    public static boolean isAreaDistanceExists(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<AreaDistanceModel> areaDistanceModels = getAllAreaDistanceList();
            if (WzhFormatUtil.hasList(areaDistanceModels)) {
                for (AreaDistanceModel areaDistanceModel : areaDistanceModels) {
                    if (areaDistanceModel.getId().equals(id)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void deleteAllAreaDistance() {
        MainApp.getDaoSession().getAreaDistanceModelDao().deleteAll();
    }

    /**
     * Filters on CityId, so the argument is a city id and the result is that city's districts.
     */
    public static List<AreaDistanceModel> getAreaDistanceList(String areaDistanceId) {
        AreaDistanceModelDao areaDistanceModelDao = MainApp.getDaoSession().getAreaDistanceModelDao();
        QueryBuilder<AreaDistanceModel> qb = areaDistanceModelDao.queryBuilder();
        qb.where(AreaDistanceModelDao.Properties.CityId.eq(areaDistanceId));
        return qb.list();
    }

    public static List<AreaDistanceModel> getAllAreaDistanceList() {
        return MainApp.getDaoSession().getAreaDistanceModelDao().loadAll();
    }

    public static void insertAreaTown(AreaTownModel areaTownModel) {
        MainApp.getDaoSession().getAreaTownModelDao().insertOrReplace(areaTownModel);
    }

    public static boolean isAreaTownExists(String id) {
        if (!TextUtils.isEmpty(id)) {
            List<AreaTownModel> areaTownModels = getAllAreaTownList();
            if (WzhFormatUtil.hasList(areaTownModels)) {
                for (AreaTownModel areaTownModel : areaTownModels) {
                    if (areaTownModel.getId().equals(id)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void deleteAllAreaTown() {
        MainApp.getDaoSession().getAreaTownModelDao().deleteAll();
    }

    /**
     * Filters on DistrictId and returns the towns of the district whose id is passed.
     */
    public static List<AreaTownModel> getAreaTownList(String areaTownId) {
        AreaTownModelDao areaTownModelDao = MainApp.getDaoSession().getAreaTownModelDao();
        QueryBuilder<AreaTownModel> qb = areaTownModelDao.queryBuilder();
        qb.where(AreaTownModelDao.Properties.DistrictId.eq(areaTownId));
        return qb.list();
    }

    public static List<AreaTownModel> getAllAreaTownList() {
        return MainApp.getDaoSession().getAreaTownModelDao().loadAll();
    }

    /**
     * Returns at once while a new background thread does the work. Children are visited even when
     * their parent was already stored, so records missed by an earlier partial save get added on a
     * later call. If a database call throws, the thread ends and the listener is not called.
     */
    public static void saveArea(final Activity activity, final AreaDataModel areaDataModel, final OnSaveCompleteListener onSaveCompleteListener) {
        new Thread() {
            @Override
            public void run() {
                List<AreaModel> areaModels = areaDataModel.getList();
                if (WzhFormatUtil.hasList(areaModels)) {
                    for (AreaModel areaModel : areaModels) {
                        // Each check reloads the whole province table, and records whose id is
                        // already present are left as stored rather than replaced.
                        if (!isAreaExists(areaModel.getId())) {
                            insertArea(areaModel);
                        }
                        List<AreaCityModel> areaCityModels = areaModel.getCityList();
                        if (WzhFormatUtil.hasList(areaCityModels)) {
                            for (AreaCityModel areaCityModel : areaCityModels) {
                                if (!isAreaCityExists(areaCityModel.getId())) {
                                    insertAreaCity(areaCityModel);
                                }
                                List<AreaDistanceModel> areaDistanceModels = areaCityModel.getDistrictList();
                                if (WzhFormatUtil.hasList(areaDistanceModels)) {
                                    for (AreaDistanceModel areaDistanceModel : areaDistanceModels) {
                                        if (!isAreaDistanceExists(areaDistanceModel.getId())) {
                                            insertAreaDistance(areaDistanceModel);
                                        }
                                        List<AreaTownModel> areaTownModels = areaDistanceModel.getTownList();
                                        if (WzhFormatUtil.hasList(areaTownModels)) {
                                            for (AreaTownModel areaTownModel : areaTownModels) {
                                                if (!isAreaTownExists(areaTownModel.getId())) {
                                                    insertAreaTown(areaTownModel);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // 省份没有城市数据时跳过该省份
                            continue;
                        }
                    }

                    // The listener runs on the UI thread only when the province list is non-empty
                    // and activity is non-null.
                    if (activity != null) {
                        // runOnUiThread moves the callback to the main thread, where the listener
                        // can touch views. The null check lets callers pass no listener.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onSaveCompleteListener != null) {
                                    onSaveCompleteListener.saveSuccess();
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    /**
     * Completion callback for saveArea, called on the UI thread at most once per call.
     */
    public interface OnSaveCompleteListener {
        void saveSuccess();
    }
}
