/*
 * Maps SelectProvinceModel objects to SELECT_PROVINCE_MODEL through greenDAO. Unlike the area
 * tables, the primary key is an auto-incremented _id held in selectId, and id is a plain text
 * column. bindValues writes the four fields as parameters, the readEntity methods read them back
 * in the same order, and updateKeyAfterInsert copies the new row id into the entity. Schema order,
 * Property ordinals and bind or read indexes must stay aligned.
 */
package com.galdedex.selectcollege.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galdedex.selectcollege.domain.citySchool.SelectProvinceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SELECT_PROVINCE_MODEL" (选择学校用的省).
 */
public class SelectProvinceModelDao extends AbstractDao<SelectProvinceModel, Long> {

    public static final String TABLENAME = "SELECT_PROVINCE_MODEL";

    /**
     * Properties of entity SelectProvinceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is a Long key stored in the _id column. It is filled by SQLite on insert, not
         * by the caller.
         */
        public final static Property SelectId = new Property(0, Long.class, "selectId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * INDEX is an SQL keyword, which is why the column name is quoted in createTable.
         */
        public final static Property Index = new Property(3, String.class, "index", false, "INDEX");
    }

    public SelectProvinceModelDao(DaoConfig config) {
        super(config);
    }

    public SelectProvinceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite does not reuse the id of a deleted row for a later insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_PROVINCE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: selectId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"INDEX\" TEXT);"); // 3: index
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_PROVINCE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectProvinceModel entity) {
        // Statements are reused, so bindings are cleared first. A null selectId then leaves
        // parameter 1 as NULL, which lets SQLite assign the next row id.
        stmt.clearBindings();

        Long selectId = entity.getSelectId();
        if (selectId != null) {
            stmt.bindLong(1, selectId);
        }

        String id = entity.getId();
        if (id != null) {
            // Parameter numbers are 1-based, one above each Property ordinal, so id, at ordinal 1,
            // binds at 2.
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
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectProvinceModel entity) {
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long key from the first of this entity's columns. offset lets these columns
        // follow others in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SelectProvinceModel readEntity(Cursor cursor, int offset) {
        SelectProvinceModel entity = new SelectProvinceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // selectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // index
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelectProvinceModel entity, int offset) {
        entity.setSelectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIndex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelectProvinceModel entity, long rowId) {
        // The generated id is written back into the entity. For example, inserting with a null
        // selectId and getting row 7 sets selectId to 7, so later updates and deletes target that
        // row.
        entity.setSelectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelectProvinceModel entity) {
        if (entity != null) {
            return entity.getSelectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectProvinceModel entity) {
        // A null selectId means the entity has not been inserted yet. The entity itself must not
        // be null here, unlike in getKey.
        return entity.getSelectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
