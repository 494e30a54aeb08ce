/*
 * Maps AreaCityModel objects to the AREA_CITY_MODEL table through greenDAO. createTable defines
 * three TEXT columns keyed by the string ID, and bindValues copies an entity's fields into
 * statement parameters. The readEntity methods build or refill entities from cursor columns in
 * that same order. The column order in createTable, the Property ordinals and the bind and read
 * indexes must stay aligned. The row key comes from the entity's own id, not from SQLite.
 */
package com.galdedex.selectcollege.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galdedex.selectcollege.domain.area.AreaCityModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_CITY_MODEL" (市).
 */
public class AreaCityModelDao extends AbstractDao<AreaCityModel, String> {

    public static final String TABLENAME = "AREA_CITY_MODEL";

    /**
     * Properties of entity AreaCityModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column position the readers use, and the fourth argument marks this as
         * the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * No foreign key constraint is declared for this column.
         */
        public final static Property ProvinceId = new Property(2, String.class, "provinceId", false, "PROVINCE_ID");
    }

    public AreaCityModelDao(DaoConfig config) {
        super(config);
    }

    public AreaCityModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left untouched instead of making the
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_CITY_MODEL\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PROVINCE_ID\" TEXT);"); // 2: provinceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_CITY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaCityModel entity) {
        // Statements are reused, so bindings are cleared first. Any field skipped below then stays
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // SQL parameter indexes are 1-based, one above the column ordinal, so id goes to 1 and
            // name to 2.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(3, provinceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaCityModel entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(3, provinceId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. The same reader therefore
        // works when they follow other columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AreaCityModel readEntity(Cursor cursor, int offset) {
        AreaCityModel entity = new AreaCityModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // provinceId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaCityModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvinceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(AreaCityModel entity, long rowId) {
        // The key is supplied by the entity, so the SQLite row id is ignored and the key is
        // returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(AreaCityModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaCityModel entity) {
        // A null id means the entity has no key yet. Unlike getKey, the entity itself must not be
        // null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
