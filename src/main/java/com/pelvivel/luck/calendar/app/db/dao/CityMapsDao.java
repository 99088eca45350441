/*
 * Reads and writes CityMaps rows of CITY_MAPS, a table of area codes, city names and parent area
 * codes keyed by _id. The Properties ordinals, the column order in createTable, the bind positions
 * and the cursor offsets all follow one order. Adding or moving a column therefore means changing
 * each of them together. DaoSession builds this DAO from the config DaoMaster registers and hands
 * it out through getCityMapsDao.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvivel.jk.weather.db.entity.CityMaps;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CITY_MAPS" (of the prebuilt AreaCodeMaps.db).
 */
public class CityMapsDao extends AbstractDao<CityMaps, Long> {

    public static final String TABLENAME = "CITY_MAPS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AreaCode = new Property(1, String.class, "areaCode", false, "AREA_CODE");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        /**
         * These properties are the handles that query builders use, for example
         * Properties.AreaCode.eq(code) in a where clause.
         */
        public final static Property ParentAreaCode = new Property(3, String.class, "parentAreaCode", false, "PARENT_AREA_CODE");
    }

    public CityMapsDao(DaoConfig config) {
        super(config);
    }

    public CityMapsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it is SQLite's rowid, and a NULL id on insert receives
        // the next free value.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_MAPS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"AREA_CODE\" TEXT ," +
                "\"CITY_NAME\" TEXT ," +
                "\"PARENT_AREA_CODE\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_MAPS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityMaps entity) {
        // Each nullable text column is bound only when set. Clearing first is what turns a null
        // field into NULL rather than the previous entity's value at positions 2 to 4.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getAreaCode() != null) {
            stmt.bindString(2, entity.getAreaCode());
        }
        if (entity.getCityName() != null) {
            stmt.bindString(3, entity.getCityName());
        }
        if (entity.getParentAreaCode() != null) {
            stmt.bindString(4, entity.getParentAreaCode());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityMaps entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getAreaCode() != null) {
            stmt.bindString(2, entity.getAreaCode());
        }
        if (entity.getCityName() != null) {
            stmt.bindString(3, entity.getCityName());
        }
        if (entity.getParentAreaCode() != null) {
            stmt.bindString(4, entity.getParentAreaCode());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityMaps readEntity(Cursor cursor, int offset) {
        // Columns are read starting at offset because joined queries may place this entity's
        // columns after others in the same cursor row. A NULL column becomes a null field.
        return new CityMaps( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // areaCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // parentAreaCode
        );
    }

    @Override
    public void readEntity(Cursor cursor, CityMaps entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentAreaCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CityMaps entity, long rowId) {
        // After an insert, the new rowid goes into the entity, so it can be updated or deleted by
        // key without reloading.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CityMaps entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CityMaps entity) {
        // greenDAO's save() updates the row when this returns true and inserts a new one
        // otherwise.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
