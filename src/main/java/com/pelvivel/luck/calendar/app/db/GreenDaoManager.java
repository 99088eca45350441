/*
 * Wraps one greenDAO session over luck_calendar.db and gives the app's screens list-level reads
 * and writes on it. The single instance opens the writable database in its constructor, so the
 * first getInstance call does disk work and creates the tables on a fresh install; the splash
 * preloader makes that call on a worker thread. The replace methods delete rows and then
 * batch-insert in a transaction, while the insertOrReplace methods merge by primary key. The
 * weather-city methods do not use this session and delegate to AttentionCityHelper.
 */
package com.pelvivel.luck.calendar.app.db;

import android.text.TextUtils;

import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.db.dao.BlessTargetDao;
import com.pelvivel.luck.calendar.app.db.dao.DaoMaster;
import com.pelvivel.luck.calendar.app.db.dao.DaoSession;
import com.pelvivel.luck.calendar.app.db.dao.DreamInfoDBDao;
import com.pelvivel.luck.calendar.app.db.dao.OperationBeanDao;
import com.pelvivel.luck.calendar.app.db.dao.RecordDao;
import com.pelvivel.luck.calendar.app.db.dao.SteamTypeDao;
import com.pelvivel.luck.calendar.app.db.dao.WorkOrRestDao;
import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.db.entity.WorkOrRest;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.SearchHistoryDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database ("luck_calendar.db") and the queries its screens use.
 */
public class GreenDaoManager {
    public static final String DB_NAME = "luck_calendar.db";

    /**
     * volatile lets the double-checked getInstance publish a fully built manager to other threads
     * without locking on every call.
     */
    private static volatile GreenDaoManager instance;

    private final DaoSession daoSession;

    private GreenDaoManager() {
        // DevOpenHelper drops every listed table and recreates it whenever
        // DaoMaster.SCHEMA_VERSION rises, so a schema change here wipes the stored rows.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MainApp.getContext(), DB_NAME);
        // getWritableDb opens or creates the file right away. The session uses the Session
        // identity scope, so an entity loaded twice by the same key is the same object.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Replaces the festival list.
     */
    public void insertFestivalAllList(List<Festival> festivals) {
        daoSession.getFestivalDao().deleteAll();
        daoSession.getFestivalDao().insertInTx(festivals);
    }

    public List<Festival> queryFestivalAll() {
        return daoSession.getFestivalDao().loadAll();
    }

    /**
     * Replaces the days off (type 0) and extra working days (type 1).
     */
    public void insertWorkOrRestAllList(List<String> rests, List<String> works) {
        List<WorkOrRest> days = new ArrayList<>();
        if (rests != null) {
            for (String date : rests) {
                // A null id lets SQLite assign the row id. For example, two rest dates and one
                // work date give three rows typed 0, 0 and 1, and a null list simply adds no rows.
                days.add(new WorkOrRest(null, date, 0));
            }
        }
        if (works != null) {
            for (String date : works) {
                days.add(new WorkOrRest(null, date, 1));
            }
        }
        WorkOrRestDao dao = daoSession.getWorkOrRestDao();
        // Every earlier day is dropped even when both lists are null, which leaves the table
        // empty.
        dao.deleteAll();
        dao.insertInTx(days);
    }

    public List<WorkOrRest> queryWorkOrRestAll() {
        return daoSession.getWorkOrRestDao().loadAll();
    }

    /**
     * Replaces the default targets (type 1); targets the user added stay.
     */
    public void insertBlessTarget(List<BlessTarget> targets) {
        BlessTargetDao dao = daoSession.getBlessTargetDao();
        // The bulk delete skips greenDAO's identity cache, so the detachAll below is what stops
        // deleted default targets from being returned from that cache later.
        dao.queryBuilder().where(BlessTargetDao.Properties.Type.eq(1)).buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
        dao.insertInTx(targets);
    }

    public List<BlessTarget> queryAllBlessTarget() {
        return daoSession.getBlessTargetDao().loadAll();
    }

    public void insertOperationList(List<OperationBean> operations) {
        // Rows whose id already exists are overwritten and the others are added; nothing is
        // removed.
        daoSession.getOperationBeanDao().insertOrReplaceInTx(operations);
    }

    /**
     * The operations of a page, in their sort order.
     */
    public List<OperationBean> queryOperation(String pageCode) {
        // An unknown page code yields an empty list.
        return daoSession.getOperationBeanDao().queryBuilder()
                .where(OperationBeanDao.Properties.PageCode.eq(pageCode))
                .orderAsc(OperationBeanDao.Properties.Sort)
                .list();
    }

    /**
     * Replaces the news feed's stream types, kept in the given order.
     */
    public void setStreamTpye(List<SteamType> streamTypes) {
        SteamTypeDao dao = daoSession.getSteamTypeDao();
        dao.deleteAll();
        for (SteamType streamType : streamTypes) {
            // Clearing the ids makes SQLite hand out fresh, rising row ids in list order, and
            // getsSubscriptionStreamType sorts by those ids to return that order. greenDAO then
            // writes the new ids back into these same objects.
            streamType.setId(null);
        }
        dao.insertInTx(streamTypes);
    }

    /**
     * The stored stream types in their order (empty when none are stored).
     */
    public List<SteamType> getsSubscriptionStreamType() {
        return daoSession.getSteamTypeDao().queryBuilder().orderAsc(SteamTypeDao.Properties.Id).list();
    }

    /**
     * The city whose weather the notification and the lock screen show: the default followed city.
     */
    public AttentionCityEntity getNotificationCityData() {
        return AttentionCityHelper.selectDefaultedAttentionCity();
    }

    public void insertCategoryList(List<CategoryListDB> categories) {
        daoSession.getCategoryListDBDao().insertOrReplaceInTx(categories);
    }

    public List<CategoryListDB> queryCategoryList() {
        return daoSession.getCategoryListDBDao().loadAll();
    }

    public void insertDreamInfoList(List<DreamInfoDB> dreams) {
        daoSession.getDreamInfoDBDao().insertOrReplaceInTx(dreams);
    }

    public List<DreamInfoDB> queryCategoryInfo() {
        return daoSession.getDreamInfoDBDao().loadAll();
    }

    public void updateCategoryList(CategoryListDB category) {
        // insertOrReplace adds the category when its id is null or new, and overwrites the row
        // with that id otherwise.
        daoSession.getCategoryListDBDao().insertOrReplace(category);
    }

    public void deleteCategoryList(CategoryListDB category) {
        // Deletes by primary key only, so the other fields of the passed object need not match the
        // stored row.
        daoSession.getCategoryListDBDao().deleteByKey(category.getId());
    }

    public void updateDreamInfo(DreamInfoDB dream) {
        daoSession.getDreamInfoDBDao().insertOrReplace(dream);
    }

    public void deleteCategoryInfo(DreamInfoDB dream) {
        daoSession.getDreamInfoDBDao().deleteByKey(dream.getId());
    }

    /**
     * The dreams whose title holds the keyword.
     */
    public List<DreamInfoDB> queryCategoryTitleInfo(String keyword) {
        // The keyword goes into the LIKE pattern as it is, so % and _ inside it act as wildcards,
        // and a null keyword becomes the text "%null%".
        return daoSession.getDreamInfoDBDao().queryBuilder()
                .where(DreamInfoDBDao.Properties.Title.like("%" + keyword + "%"))
                .list();
    }

    public void updateSearchHistoryDB(SearchHistoryDB history) {
        daoSession.getSearchHistoryDBDao().insertOrReplace(history);
    }

    public List<SearchHistoryDB> queryHistoryList() {
        return daoSession.getSearchHistoryDBDao().loadAll();
    }

    public void deleteHistory() {
        daoSession.getSearchHistoryDBDao().deleteAll();
    }

    /**
     * The record marked default (isDefault 1), or null when none is saved.
     */
    public Record findDefaultRecord() {
        // limit(1) has no ordering, so if several records carry isDefault 1, any one of them may
        // come back.
        List<Record> records = daoSession.getRecordDao().queryBuilder()
                .where(RecordDao.Properties.IsDefault.eq(1))
                .limit(1)
                .list();
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * Deletes the operations of these positions ("page_position" codes such as "calendar_float").
     */
    public void delOperation(String... positionCodes) {
        // The varargs array is cast to Object[] so that in() receives each code as a separate
        // value rather than one array argument.
        daoSession.getOperationBeanDao().queryBuilder()
                .where(OperationBeanDao.Properties.PositionCode.in((Object[]) positionCodes))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // As in insertBlessTarget, the delete bypasses the identity cache, so detachAll drops
        // cached operations that no longer exist.
        daoSession.getOperationBeanDao().detachAll();
    }

    /**
     * Stores the operations a page config gave; a row of the same id is replaced.
     */
    public void updateOperation(List<OperationBean> operations) {
        // An absent or empty list returns before any database work, unlike insertOperationList.
        if (operations == null || operations.isEmpty()) {
            return;
        }
        daoSession.getOperationBeanDao().insertOrReplaceInTx(operations);
    }

    /** The followed weather cities (kept by AttentionCityHelper). */
    public List<AttentionCityEntity> selectAllAttentionCity() {
        return AttentionCityHelper.selectAllAttentionCity();
    }

    public AttentionCityEntity selectLocationedAttentionCity() {
        return AttentionCityHelper.selectLocationedAttentionCity();
    }
}
