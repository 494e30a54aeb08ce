/*
 * Holds one greenDAO session over a database and gives each of six entity types its own DAO, with
 * a private copy of that type's configuration and identity scope. The constructor builds all six
 * DAOs and registers each under its entity class, so the session's generic entity methods find the
 * right one. The getters return those same instances for the life of the session. clear empties
 * every identity scope, so later loads come from the database instead of cached objects.
 */
package com.galdedex.selectcollege.dao;

import com.galdedex.selectcollege.domain.SelectSchoolModel;
import com.galdedex.selectcollege.domain.area.AreaCityModel;
import com.galdedex.selectcollege.domain.area.AreaDistanceModel;
import com.galdedex.selectcollege.domain.area.AreaModel;
import com.galdedex.selectcollege.domain.area.AreaTownModel;
import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaCityModelDaoConfig;
    private final DaoConfig areaDistanceModelDaoConfig;
    private final DaoConfig areaModelDaoConfig;
    private final DaoConfig areaTownModelDaoConfig;
    private final DaoConfig selectProvinceModelDaoConfig;
    private final DaoConfig selectSchoolModelDaoConfig;

    private final AreaCityModelDao areaCityModelDao;
    private final AreaDistanceModelDao areaDistanceModelDao;
    private final AreaModelDao areaModelDao;
    private final AreaTownModelDao areaTownModelDao;
    private final SelectProvinceModelDao selectProvinceModelDao;
    private final SelectSchoolModelDao selectSchoolModelDao;

    /**
     * daoConfigMap must hold an entry for each of the six DAO classes. A missing entry makes get
     * return null, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map, and initIdentityScope applies the requested type to the copy.
        areaCityModelDaoConfig = daoConfigMap.get(AreaCityModelDao.class).clone();
        areaCityModelDaoConfig.initIdentityScope(type);

        areaDistanceModelDaoConfig = daoConfigMap.get(AreaDistanceModelDao.class).clone();
        areaDistanceModelDaoConfig.initIdentityScope(type);

        areaModelDaoConfig = daoConfigMap.get(AreaModelDao.class).clone();
        areaModelDaoConfig.initIdentityScope(type);

        areaTownModelDaoConfig = daoConfigMap.get(AreaTownModelDao.class).clone();
        areaTownModelDaoConfig.initIdentityScope(type);

        selectProvinceModelDaoConfig = daoConfigMap.get(SelectProvinceModelDao.class).clone();
        selectProvinceModelDaoConfig.initIdentityScope(type);

        selectSchoolModelDaoConfig = daoConfigMap.get(SelectSchoolModelDao.class).clone();
        selectSchoolModelDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session, so entities it loads are cached in
        // the scope set up above.
        areaCityModelDao = new AreaCityModelDao(areaCityModelDaoConfig, this);
        areaDistanceModelDao = new AreaDistanceModelDao(areaDistanceModelDaoConfig, this);
        areaModelDao = new AreaModelDao(areaModelDaoConfig, this);
        areaTownModelDao = new AreaTownModelDao(areaTownModelDaoConfig, this);
        selectProvinceModelDao = new SelectProvinceModelDao(selectProvinceModelDaoConfig, this);
        selectSchoolModelDao = new SelectSchoolModelDao(selectSchoolModelDaoConfig, this);

        // Registration maps each entity class to its DAO. Without it, session calls such as
        // insert(entity) would find no DAO for that class.
        registerDao(AreaCityModel.class, areaCityModelDao);
        registerDao(AreaDistanceModel.class, areaDistanceModelDao);
        registerDao(AreaModel.class, areaModelDao);
        registerDao(AreaTownModel.class, areaTownModelDao);
        registerDao(SelectProvinceModel.class, selectProvinceModelDao);
        registerDao(SelectSchoolModel.class, selectSchoolModelDao);
    }
    
    /**
     * Only cached entity instances are dropped and database rows stay. Objects callers already
     * hold are not the ones returned by later loads of the same key.
     */
    public void clear() {
        areaCityModelDaoConfig.getIdentityScope().clear();
        areaDistanceModelDaoConfig.getIdentityScope().clear();
        areaModelDaoConfig.getIdentityScope().clear();
        areaTownModelDaoConfig.getIdentityScope().clear();
        selectProvinceModelDaoConfig.getIdentityScope().clear();
        selectSchoolModelDaoConfig.getIdentityScope().clear();
    }

    public AreaCityModelDao getAreaCityModelDao() {
        return areaCityModelDao;
    }

    public AreaDistanceModelDao getAreaDistanceModelDao() {
        return areaDistanceModelDao;
    }

    public AreaModelDao getAreaModelDao() {
        return areaModelDao;
    }

    public AreaTownModelDao getAreaTownModelDao() {
        return areaTownModelDao;
    }

    public SelectProvinceModelDao getSelectProvinceModelDao() {
        return selectProvinceModelDao;
    }

    public SelectSchoolModelDao getSelectSchoolModelDao() {
        return selectSchoolModelDao;
    }

}
