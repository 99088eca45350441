/*
 * Maps Record objects to the RECORD table for greenDAO's AbstractDao. The table holds a nullable
 * Long key, one nullable TEXT name, and three primitive fields (isDefault, brithday, sex) stored
 * as INTEGER NOT NULL. bindValues writes fields at index ordinal+1, readEntity reads them at
 * cursor column offset+ordinal, and updateKeyAfterInsert gives a new entity its row id.
 * Properties, createTable and every bind and read method must list the fields in the same order.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;

/**
 * DAO for table "RECORD".
 */
public class RecordDao extends AbstractDao<Record, Long> {

    /**
     * Only exposed as a name; createTable and dropTable repeat the literal, so renaming the table
     * needs all three changed.
     */
    public static final String TABLENAME = "RECORD";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive-typed properties map to NOT NULL columns and are bound and read without null
         * checks; only id and name are nullable here.
         */
        public final static Property IsDefault = new Property(1, int.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Brithday = new Property(3, long.class, "brithday", false, "BRITHDAY");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
    }

    public RecordDao(DaoConfig config) {
        super(config);
    }

    public RecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS makes this a no-op when the table is already present, rather than an error
        // from execSQL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IS_DEFAULT\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT ," +
                "\"BRITHDAY\" INTEGER NOT NULL ," +
                "\"SEX\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Record entity) {
        // Clearing first matters because a null id or name is skipped rather than bound. On a
        // reused statement, the skipped index then reads as SQL NULL instead of the previous
        // record's value.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Nullable and non-nullable fields interleave. isDefault (index 2), brithday (4) and sex
        // (5) are always bound, while name (3) is bound only when present, so a record without a
        // name binds 2, 4 and 5 and leaves 3 NULL.
        stmt.bindLong(2, entity.getIsDefault());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getBrithday());
        stmt.bindLong(5, entity.getSex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Record entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsDefault());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getBrithday());
        stmt.bindLong(5, entity.getSex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Record readEntity(Cursor cursor, int offset) {
        // The arguments follow ordinal order from the offset. With offset 2, isDefault is read
        // from column 3, name from 4, brithday from 5 and sex from 6.
        Record entity = new Record( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // isDefault
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getLong(offset + 3), // brithday
                cursor.getInt(offset + 4) // sex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Record entity, int offset) {
        // Overwrites every field of an existing instance, resetting name to null when its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsDefault(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrithday(cursor.getLong(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Record entity, long rowId) {
        // Receives the row id SQLite assigned on insert, writes it into the entity and returns it
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Record entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Record entity) {
        // Returns true whenever id is set; unlike getKey, it has no guard for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
