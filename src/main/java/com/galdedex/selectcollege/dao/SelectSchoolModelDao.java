/*
 * Maps SelectSchoolModel objects to SELECT_SCHOOL_MODEL through greenDAO. The primary key is an
 * auto-incremented _id held in selectId. The remaining six fields are text columns, including id
 * and the provinceId, cityId and districtId references. bindValues writes the seven fields as
 * parameters 1 to 7 in column order, and the readEntity methods read them back from the cursor in
 * that order. updateKeyAfterInsert copies the row id SQLite assigns back into the entity. The
 * column order in createTable, the Property ordinals and the bind and read indexes must change
 * together.
 */
package com.galdedex.selectcollege.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galdedex.selectcollege.domain.SelectSchoolModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SELECT_SCHOOL_MODEL" (选择的高中).
 */
public class SelectSchoolModelDao extends AbstractDao<SelectSchoolModel, Long> {

    public static final String TABLENAME = "SELECT_SCHOOL_MODEL";

    /**
     * Properties of entity SelectSchoolModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the Long key stored in _id. SQLite assigns it on insert when it is left
         * null.
         */
        public final static Property SelectId = new Property(0, Long.class, "selectId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * INDEX is an SQL keyword, so createTable quotes every column name.
         */
        public final static Property Index = new Property(3, String.class, "index", false, "INDEX");
        public final static Property ProvinceId = new Property(4, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(5, String.class, "cityId", false, "CITY_ID");
        /**
         * ProvinceId, CityId and DistrictId are plain text columns with no foreign key constraint
         * declared.
         */
        public final static Property DistrictId = new Property(6, String.class, "districtId", false, "DISTRICT_ID");
    }

    public SelectSchoolModelDao(DaoConfig config) {
        super(config);
    }

    public SelectSchoolModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row for a later insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_SCHOOL_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: selectId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"INDEX\" TEXT," + // 3: index
                "\"PROVINCE_ID\" TEXT," + // 4: provinceId
                "\"CITY_ID\" TEXT," + // 5: cityId
                "\"DISTRICT_ID\" TEXT);"); // 6: districtId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_SCHOOL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectSchoolModel entity) {
        // Statements are reused, so bindings are cleared first. Any null field is then stored as
        // NULL instead of the previous entity's value, and a null selectId lets SQLite pick the
        // next row id.
        stmt.clearBindings();

        Long selectId = entity.getSelectId();
        if (selectId != null) {
            stmt.bindLong(1, selectId);
        }

        String id = entity.getId();
        if (id != null) {
            // Each parameter index is one above the Property ordinal: id at ordinal 1 binds at 2,
            // and districtId at ordinal 6 binds at 7.
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(4, index);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(5, provinceId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(6, cityId);
        }

        String districtId = entity.getDistrictId();
        if (districtId != null) {
            stmt.bindString(7, districtId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectSchoolModel entity) {
        stmt.clearBindings();

        Long selectId = entity.getSelectId();
        if (selectId != null) {
            stmt.bindLong(1, selectId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String index = entity.getIndex();
        if (index != null) {
            stmt.bindString(4, index);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(5, provinceId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(6, cityId);
        }

        String districtId = entity.getDistrictId();
        if (districtId != null) {
            stmt.bindString(7, districtId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin. With offset 3 in a joined cursor, for
        // example, the key is column 3 and districtId is column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectSchoolModel readEntity(Cursor cursor, int offset) {
        SelectSchoolModel entity = new SelectSchoolModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // selectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // index
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // provinceId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // districtId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelectSchoolModel entity, int offset) {
        entity.setSelectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIndex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvinceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDistrictId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectSchoolModel entity, long rowId) {
        // Copies the new row id into the entity. For example, inserting with a null selectId and
        // getting row 12 sets selectId to 12, so a later save or delete targets that row.
        entity.setSelectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectSchoolModel entity) {
        if (entity != null) {
            return entity.getSelectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectSchoolModel entity) {
        // A null selectId means the entity has not been inserted yet. The entity must not be null
        // here, unlike in getKey.
        return entity.getSelectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
