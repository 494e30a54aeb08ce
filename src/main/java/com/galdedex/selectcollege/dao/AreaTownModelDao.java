/*
 * Maps AreaTownModel objects to the AREA_TOWN_MODEL table through greenDAO. The table has three
 * TEXT columns keyed by the string ID. bindValues copies an entity into statement parameters, and
 * the readEntity methods read the same columns back in the same order. The column order in
 * createTable, the Property ordinals and the bind and read indexes must stay aligned. The row key
 * is the entity's own id and is never generated by an insert.
 */
package com.galdedex.selectcollege.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galdedex.selectcollege.domain.area.AreaTownModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_TOWN_MODEL" (乡镇).
 */
public class AreaTownModelDao extends AbstractDao<AreaTownModel, String> {

    public static final String TABLENAME = "AREA_TOWN_MODEL";

    /**
     * Properties of entity AreaTownModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column the readers use, and true marks this as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * No foreign key constraint is declared for DISTRICT_ID.
         */
        public final static Property DistrictId = new Property(2, String.class, "districtId", false, "DISTRICT_ID");
    }

    public AreaTownModelDao(DaoConfig config) {
        super(config);
    }

    public AreaTownModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left untouched instead of making the
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_TOWN_MODEL\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DISTRICT_ID\" TEXT);"); // 2: districtId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_TOWN_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaTownModel entity) {
        // Clearing is needed because statements are reused. Fields skipped below stay NULL instead
        // of carrying over the previous entity's values.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based: id binds at 1, name at 2 and districtId at 3.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String districtId = entity.getDistrictId();
        if (districtId != null) {
            stmt.bindString(3, districtId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaTownModel entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String districtId = entity.getDistrictId();
        if (districtId != null) {
            stmt.bindString(3, districtId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor, so the reader also works when
        // its columns follow others in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AreaTownModel readEntity(Cursor cursor, int offset) {
        AreaTownModel entity = new AreaTownModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // districtId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaTownModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrictId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(AreaTownModel entity, long rowId) {
        // The id is supplied by the entity, so the SQLite row id is ignored and the key is
        // returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(AreaTownModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaTownModel entity) {
        // A null id means the entity has no key yet. Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
