/*
 * Translates CategoryListDB objects to and from rows of CATEGORY_LIST_DB, a two-column table of
 * _id and NAME. greenDAO calls createTable when the database is made, bindValues before each
 * insert or update, and readKey with readEntity when reading a cursor. In those reads, offset is
 * where this entity's columns begin in the row. GreenDaoManager uses this DAO for the category
 * list's insertOrReplace, loadAll and deleteByKey.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;

/**
 * DAO for table "CATEGORY_LIST_DB".
 */
public class CategoryListDBDao extends AbstractDao<CategoryListDB, Long> {

    public static final String TABLENAME = "CATEGORY_LIST_DB";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public CategoryListDBDao(DaoConfig config) {
        super(config);
    }

    public CategoryListDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without IF NOT EXISTS the statement fails on an existing table. DaoMaster's OpenHelper
        // passes false because it runs this only on a new database.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_LIST_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_LIST_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryListDB entity) {
        // A null name leaves position 2 unbound, so without this clearing a reused statement would
        // keep the previous category's name.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryListDB entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CategoryListDB readEntity(Cursor cursor, int offset) {
        // The null checks keep a NULL _id as null rather than the 0 that getLong would give.
        CategoryListDB entity = new CategoryListDB( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryListDB entity, int offset) {
        // This overload refills an existing object, which lets refresh update an instance held in
        // the identity cache instead of making a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryListDB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryListDB entity) {
        // getKey answers null for a null entity, while hasKey below expects a non-null one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CategoryListDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
