/*
 * Maps OperationBean objects to the OPERATION_BEAN table for greenDAO's AbstractDao. The table has
 * thirteen columns: a nullable Long key, eleven nullable TEXT fields, and two int fields
 * (showTimes and sort) declared NOT NULL. AbstractDao writes entities through bindValues, reads
 * them through readKey and readEntity, and gives a newly inserted entity its row id through
 * updateKeyAfterInsert. A field's Properties ordinal fixes its bind index (ordinal+1), its cursor
 * column (offset+ordinal) and its place in createTable. Adding or reordering a column therefore
 * means changing Properties, createTable, both bindValues methods and both readEntity methods
 * together.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

/**
 * DAO for table "OPERATION_BEAN".
 */
public class OperationBeanDao extends AbstractDao<OperationBean, Long> {

    /**
     * Only exposed as a name; createTable and dropTable repeat the literal, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "OPERATION_BEAN";

    public static class Properties {
        /**
         * The key property: ordinal 0, primary-key flag set, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PageCode = new Property(1, String.class, "pageCode", false, "PAGE_CODE");
        public final static Property PositionCode = new Property(2, String.class, "positionCode", false, "POSITION_CODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property SecondTitle = new Property(5, String.class, "secondTitle", false, "SECOND_TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Picture = new Property(7, String.class, "picture", false, "PICTURE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property ReportName = new Property(9, String.class, "reportName", false, "REPORT_NAME");
        public final static Property ProductId = new Property(10, String.class, "productId", false, "PRODUCT_ID");
        /**
         * ShowTimes and Sort are primitive ints. Their columns are INTEGER NOT NULL, they are
         * bound without a null check, and they are read with getInt rather than behind isNull.
         */
        public final static Property ShowTimes = new Property(11, int.class, "showTimes", false, "SHOW_TIMES");
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
    }

    public OperationBeanDao(DaoConfig config) {
        super(config);
    }

    public OperationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order. Only the last two are NOT NULL, which bindValues
        // satisfies by always binding them, so an entity whose showTimes is 0 stores 0 rather than
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OPERATION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PAGE_CODE\" TEXT ," +
                "\"POSITION_CODE\" TEXT ," +
                "\"NAME\" TEXT ," +
                "\"TITLE\" TEXT ," +
                "\"SECOND_TITLE\" TEXT ," +
                "\"CONTENT\" TEXT ," +
                "\"PICTURE\" TEXT ," +
                "\"URL\" TEXT ," +
                "\"REPORT_NAME\" TEXT ," +
                "\"PRODUCT_ID\" TEXT ," +
                "\"SHOW_TIMES\" INTEGER NOT NULL ," +
                "\"SORT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL throws when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OperationBean entity) {
        // Text fields that are null are skipped below, and the statement can be reused across
        // entities, so clearing first makes each skipped index SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();

        // An unset id leaves _id unbound, so on insert SQLite picks a new row id for the INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The eleven strings occupy bind indexes 2 to 11 in ordinal order, each bound only when
        // non-null. For example, a bean with only url set binds index 9 and leaves the other ten
        // text indexes NULL.
        String pageCode = entity.getPageCode();
        if (pageCode != null) {
            stmt.bindString(2, pageCode);
        }

        String positionCode = entity.getPositionCode();
        if (positionCode != null) {
            stmt.bindString(3, positionCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String secondTitle = entity.getSecondTitle();
        if (secondTitle != null) {
            stmt.bindString(6, secondTitle);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(8, picture);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String reportName = entity.getReportName();
        if (reportName != null) {
            stmt.bindString(10, reportName);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(11, productId);
        }
        // The int values widen to long for bindLong. Indexes 12 and 13 are bound on every call, so
        // these columns are never left NULL.
        stmt.bindLong(12, entity.getShowTimes());
        stmt.bindLong(13, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OperationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pageCode = entity.getPageCode();
        if (pageCode != null) {
            stmt.bindString(2, pageCode);
        }

        String positionCode = entity.getPositionCode();
        if (positionCode != null) {
            stmt.bindString(3, positionCode);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String secondTitle = entity.getSecondTitle();
        if (secondTitle != null) {
            stmt.bindString(6, secondTitle);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(8, picture);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String reportName = entity.getReportName();
        if (reportName != null) {
            stmt.bindString(10, reportName);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(11, productId);
        }
        stmt.bindLong(12, entity.getShowTimes());
        stmt.bindLong(13, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OperationBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the ordinals. With offset 0, productId comes from
        // column 10, showTimes from 11 and sort from 12; with offset 5, each index shifts by five.
        OperationBean entity = new OperationBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pageCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // positionCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // secondTitle
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picture
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reportName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // productId
                cursor.getInt(offset + 11), // showTimes
                cursor.getInt(offset + 12) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OperationBean entity, int offset) {
        // Overwrites every field of an existing instance. Text fields become null where their
        // column is NULL, so nothing from the object's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPageCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPositionCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecondTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicture(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReportName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProductId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // These two columns are NOT NULL, so they are read directly with getInt, with no isNull
        // check.
        entity.setShowTimes(cursor.getInt(offset + 11));
        entity.setSort(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(OperationBean entity, long rowId) {
        // Receives the row id SQLite assigned on insert, stores it in the entity and returns it as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OperationBean entity) {
        // Null-safe: a null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OperationBean entity) {
        // Returns true whenever id is set, regardless of whether that row still exists; unlike
        // getKey, it does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities can be changed in place, which updateKeyAfterInsert and the
        // three-argument readEntity rely on because they write through setters.
        return true;
    }
}
