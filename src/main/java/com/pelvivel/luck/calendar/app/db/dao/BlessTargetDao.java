/*
 * Maps BlessTarget objects to rows of BLESS_TARGET for greenDAO. Properties gives each field its
 * column and ordinal, createTable and dropTable manage the table, bindValues writes an entity into
 * a prepared statement, and readEntity builds one from a cursor. Column order must agree in all of
 * them: _id, NAME and TYPE are ordinals 0 to 2, bind positions 1 to 3 and cursor offsets offset+0
 * to offset+2. GreenDaoManager filters on Type, where 1 marks the default targets.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;

/**
 * DAO for table "BLESS_TARGET".
 */
public class BlessTargetDao extends AbstractDao<BlessTarget, Long> {

    public static final String TABLENAME = "BLESS_TARGET";

    public static class Properties {
        /**
         * The id is a nullable Long so that an unsaved target can leave it empty and receive
         * SQLite's row id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }

    public BlessTargetDao(DaoConfig config) {
        super(config);
    }

    public BlessTargetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLESS_TARGET\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT ," +
                "\"TYPE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLESS_TARGET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlessTarget entity) {
        // Compiled statements are reused between entities. Clearing first stops an earlier
        // target's name or id from staying bound when this one has null there, and an unbound slot
        // inserts as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // type is a primitive, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlessTarget entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // readKey lets greenDAO check its identity cache by id before building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlessTarget readEntity(Cursor cursor, int offset) {
        BlessTarget entity = new BlessTarget( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlessTarget entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(BlessTarget entity, long rowId) {
        // Writes SQLite's new row id back into the entity, so after insertInTx each target holds
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlessTarget entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BlessTarget entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh, which reuse the in-place readEntity above.
        return true;
    }
}
