/*
 * Maps Festival objects to the FESTIVAL table for greenDAO's AbstractDao. The table has eight
 * columns: a nullable Long key and seven TEXT fields, any of which may be null. AbstractDao fills
 * insert and update statements through bindValues, builds or refreshes objects from query cursors
 * through readEntity, and stores the new row id through updateKeyAfterInsert. Each Properties
 * ordinal links the layers: it is bind index ordinal+1 and cursor column offset+ordinal, and
 * createTable declares the columns in that same order.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.db.entity.Festival;

/**
 * DAO for table "FESTIVAL".
 */
public class FestivalDao extends AbstractDao<Festival, Long> {

    /**
     * Only exposed as a name; createTable and dropTable repeat the literal, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "FESTIVAL";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property HolidayName = new Property(2, String.class, "holidayName", false, "HOLIDAY_NAME");
        public final static Property DateKey = new Property(3, String.class, "dateKey", false, "DATE_KEY");
        public final static Property DivideType = new Property(4, String.class, "divideType", false, "DIVIDE_TYPE");
        public final static Property HolidayType = new Property(5, String.class, "holidayType", false, "HOLIDAY_TYPE");
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY");
        public final static Property StartYear = new Property(7, String.class, "startYear", false, "START_YEAR");
    }

    public FestivalDao(DaoConfig config) {
        super(config);
    }

    public FestivalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id carries a constraint; every other column accepts NULL, which matches the null
        // checks in bindValues and the isNull checks in readEntity. IF NOT EXISTS lets this run
        // against a database that already has the table without execSQL failing.
        db.execSQL("CREATE TABLE " + constraint + "\"FESTIVAL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CODE\" TEXT ," +
                "\"HOLIDAY_NAME\" TEXT ," +
                "\"DATE_KEY\" TEXT ," +
                "\"DIVIDE_TYPE\" TEXT ," +
                "\"HOLIDAY_TYPE\" TEXT ," +
                "\"CATEGORY\" TEXT ," +
                "\"START_YEAR\" TEXT );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FESTIVAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Festival entity) {
        // Null fields below are skipped rather than bound, and the statement may be reused, so
        // clearing first makes every skipped index read as SQL NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();

        // An unset id leaves _id unbound, so on insert SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each string is bound at its ordinal plus one, and only when it is non-null. For example,
        // a Festival with only holidayName set binds index 3 and leaves indexes 2 and 4 to 8 as
        // NULL.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String holidayName = entity.getHolidayName();
        if (holidayName != null) {
            stmt.bindString(3, holidayName);
        }

        String dateKey = entity.getDateKey();
        if (dateKey != null) {
            stmt.bindString(4, dateKey);
        }

        String divideType = entity.getDivideType();
        if (divideType != null) {
            stmt.bindString(5, divideType);
        }

        String holidayType = entity.getHolidayType();
        if (holidayType != null) {
            stmt.bindString(6, holidayType);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }

        String startYear = entity.getStartYear();
        if (startYear != null) {
            stmt.bindString(8, startYear);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Festival entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String holidayName = entity.getHolidayName();
        if (holidayName != null) {
            stmt.bindString(3, holidayName);
        }

        String dateKey = entity.getDateKey();
        if (dateKey != null) {
            stmt.bindString(4, dateKey);
        }

        String divideType = entity.getDivideType();
        if (divideType != null) {
            stmt.bindString(5, divideType);
        }

        String holidayType = entity.getHolidayType();
        if (holidayType != null) {
            stmt.bindString(6, holidayType);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }

        String startYear = entity.getStartYear();
        if (startYear != null) {
            stmt.bindString(8, startYear);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Festival readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the ordinals. With offset 8, code comes from column 9
        // and startYear from column 15.
        Festival entity = new Festival( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // holidayName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateKey
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // divideType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // holidayType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // startYear
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Festival entity, int offset) {
        // Overwrites every field of an existing instance, resetting fields to null where the
        // column is NULL, so none of the object's old values survive a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHolidayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDivideType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHolidayType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartYear(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Festival entity, long rowId) {
        // Receives the row id SQLite assigned on insert, writes it into the entity and returns it
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Festival entity) {
        // Null-safe: a null entity yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Festival entity) {
        // Returns true whenever id is set, whether or not a matching row exists; unlike getKey, it
        // does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities can be changed in place. Both updateKeyAfterInsert and the
        // three-argument readEntity write through setters and depend on that.
        return true;
    }
}
