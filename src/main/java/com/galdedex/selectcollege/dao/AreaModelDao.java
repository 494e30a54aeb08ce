/*
 * Maps AreaModel objects to the two-column AREA_MODEL table through greenDAO. createTable defines
 * ID as the text primary key plus NAME. bindValues writes those fields in order, and the
 * readEntity methods rebuild or refill an entity from the same positions. Column order, Property
 * ordinals and bind or read indexes must stay aligned. The key is the entity's own id, so inserts
 * never generate one.
 */
package com.galdedex.selectcollege.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galdedex.selectcollege.domain.area.AreaModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_MODEL" (省).
 */
public class AreaModelDao extends AbstractDao<AreaModel, String> {

    public static final String TABLENAME = "AREA_MODEL";

    /**
     * Properties of entity AreaModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column the readers use, and true marks the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public AreaModelDao(DaoConfig config) {
        super(config);
    }

    public AreaModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as is instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_MODEL\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaModel entity) {
        // Bindings are cleared first because statements are reused. A null field is then left
        // unbound and stored as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // SQL parameter indexes are 1-based, so column 0 binds at 1.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaModel entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column. It allows reading when these
        // columns follow others in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AreaModel readEntity(Cursor cursor, int offset) {
        AreaModel entity = new AreaModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(AreaModel entity, long rowId) {
        // The key comes from the entity, so the SQLite row id is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(AreaModel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AreaModel entity) {
        // A null id means no key. The entity itself must not be null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
