/*
 * Maps DreamInfoDB objects to rows of the DREAM_INFO_DB table through greenDAO's AbstractDao,
 * which calls these hooks to insert, update, load and refresh entities. The ordinals in Properties
 * tie the layers together. Ordinal N is bind index N+1 in both bindValues methods and cursor
 * column offset+N in readKey and both readEntity methods, and createTable lists the columns in
 * that same order, so all of these must change together. The id is a nullable Long key: an unsaved
 * entity has none until updateKeyAfterInsert copies SQLite's new row id into it.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;

/**
 * DAO for table "DREAM_INFO_DB".
 */
public class DreamInfoDBDao extends AbstractDao<DreamInfoDB, Long> {

    /**
     * The table name is only exposed here; createTable and dropTable spell it out themselves, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "DREAM_INFO_DB";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * CategoryId is a primitive long, which is why its column is INTEGER NOT NULL and why it
         * is always bound, while title may be left absent.
         */
        public final static Property CategoryId = new Property(2, long.class, "categoryId", false, "CATEGORY_ID");
    }

    public DreamInfoDBDao(DaoConfig config) {
        super(config);
    }

    public DreamInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DREAM_INFO_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"CATEGORY_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DREAM_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DreamInfoDB entity) {
        // The statement may be reused for several entities, and a null id or title is skipped
        // rather than bound, so clearing first makes a skipped index read as SQL NULL instead of
        // the previous entity's value.
        stmt.clearBindings();

        // A null id leaves _id unbound, so on insert SQLite's INTEGER PRIMARY KEY assigns a fresh
        // row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getCategoryId());
    }

    /**
     * Same binding for the plain Android statement type; keep it identical to the
     * DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DreamInfoDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getCategoryId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DreamInfoDB readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor: with offset 4, title is
        // read from column 5 and categoryId from column 6.
        DreamInfoDB entity = new DreamInfoDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getLong(offset + 2) // categoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DreamInfoDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DreamInfoDB entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so a new entity learns its key, and
        // returns the same value boxed as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DreamInfoDB entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DreamInfoDB entity) {
        // Unlike getKey, this has no guard for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
