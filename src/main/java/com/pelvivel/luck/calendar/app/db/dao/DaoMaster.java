/*
 * Ties the greenDAO schema to one database. The constructor registers each DAO class so its table
 * config can be built, newSession hands those configs to a DaoSession, and the nested helpers
 * create or rebuild tables when the file is opened. SCHEMA_VERSION is the version the open helper
 * compares against the file. GreenDaoManager uses DevOpenHelper, whose upgrade path drops every
 * table it lists and creates them again, which loses their rows.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // createAllTables and dropAllTables list the same tables, so a table added to one must
        // also be added to the other.
        BlessTargetDao.createTable(db, ifNotExists);
        FestivalDao.createTable(db, ifNotExists);
        SteamTypeDao.createTable(db, ifNotExists);
        WorkOrRestDao.createTable(db, ifNotExists);
        OperationBeanDao.createTable(db, ifNotExists);
        CategoryListDBDao.createTable(db, ifNotExists);
        DreamInfoDBDao.createTable(db, ifNotExists);
        SearchHistoryDBDao.createTable(db, ifNotExists);
        RecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        BlessTargetDao.dropTable(db, ifExists);
        FestivalDao.dropTable(db, ifExists);
        SteamTypeDao.dropTable(db, ifExists);
        WorkOrRestDao.dropTable(db, ifExists);
        OperationBeanDao.dropTable(db, ifExists);
        CategoryListDBDao.dropTable(db, ifExists);
        DreamInfoDBDao.dropTable(db, ifExists);
        SearchHistoryDBDao.dropTable(db, ifExists);
        RecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds each DaoConfig from the DAO's Properties and TABLENAME.
        // DaoSession looks these configs up by class, so each of its DAOs must be registered here.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BlessTargetDao.class);
        registerDaoClass(FestivalDao.class);
        registerDaoClass(SteamTypeDao.class);
        registerDaoClass(WorkOrRestDao.class);
        registerDaoClass(OperationBeanDao.class);
        registerDaoClass(CategoryListDBDao.class);
        registerDaoClass(DreamInfoDBDao.class);
        registerDaoClass(SearchHistoryDBDao.class);
        registerDaoClass(CityMapsDao.class);
        registerDaoClass(RecordDao.class);
    }

    public DaoSession newSession() {
        // The Session scope keeps one cached object per key for as long as the session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only when the file has no schema yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The order matters: the tables are dropped first, then onCreate builds them empty at
            // the new version.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
