/*
 * Gives one ready DAO per entity type on a shared database connection. The constructor clones each
 * DaoConfig from the map DaoMaster built, gives the clone its own identity scope of the requested
 * type, and builds the DAO on that clone, so two sessions never share cached entities. Entity
 * classes are then mapped to their DAOs for the session's generic calls. clear drops the cached
 * objects and leaves the database as it is. GreenDaoManager keeps one session for the app and
 * reaches each table through the getters.
 */
package com.pelvivel.luck.calendar.app.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.db.entity.WorkOrRest;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.SearchHistoryDB;

/**
 * Holds one DAO per entity for a session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a per-session clone, and its identity scope is what clear() empties.
     */
    private final DaoConfig blessTargetDaoConfig;
    private final DaoConfig festivalDaoConfig;
    private final DaoConfig steamTypeDaoConfig;
    private final DaoConfig workOrRestDaoConfig;
    private final DaoConfig operationBeanDaoConfig;
    private final DaoConfig categoryListDBDaoConfig;
    private final DaoConfig dreamInfoDBDaoConfig;
    private final DaoConfig searchHistoryDBDaoConfig;
    private final DaoConfig recordDaoConfig;
    private final DaoConfig cityMapsDaoConfig;

    /**
     * The DAOs are built once in the constructor and returned by the getters, so every caller of a
     * getter gets the same instance.
     */
    private final BlessTargetDao blessTargetDao;
    private final FestivalDao festivalDao;
    private final SteamTypeDao steamTypeDao;
    private final WorkOrRestDao workOrRestDao;
    private final OperationBeanDao operationBeanDao;
    private final CategoryListDBDao categoryListDBDao;
    private final DreamInfoDBDao dreamInfoDBDao;
    private final SearchHistoryDBDao searchHistoryDBDao;
    private final RecordDao recordDao;
    private final CityMapsDao cityMapsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and this line throws, if DaoMaster did not register BlessTargetDao.
        // Cloning keeps the master's config free of this session's cache.
        blessTargetDaoConfig = daoConfigMap.get(BlessTargetDao.class).clone();
        // With IdentityScopeType.Session, loading the same id twice returns the same object; with
        // None, nothing is cached.
        blessTargetDaoConfig.initIdentityScope(type);

        festivalDaoConfig = daoConfigMap.get(FestivalDao.class).clone();
        festivalDaoConfig.initIdentityScope(type);

        steamTypeDaoConfig = daoConfigMap.get(SteamTypeDao.class).clone();
        steamTypeDaoConfig.initIdentityScope(type);

        workOrRestDaoConfig = daoConfigMap.get(WorkOrRestDao.class).clone();
        workOrRestDaoConfig.initIdentityScope(type);

        operationBeanDaoConfig = daoConfigMap.get(OperationBeanDao.class).clone();
        operationBeanDaoConfig.initIdentityScope(type);

        categoryListDBDaoConfig = daoConfigMap.get(CategoryListDBDao.class).clone();
        categoryListDBDaoConfig.initIdentityScope(type);

        dreamInfoDBDaoConfig = daoConfigMap.get(DreamInfoDBDao.class).clone();
        dreamInfoDBDaoConfig.initIdentityScope(type);

        searchHistoryDBDaoConfig = daoConfigMap.get(SearchHistoryDBDao.class).clone();
        searchHistoryDBDaoConfig.initIdentityScope(type);
        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config above has its scope, because each DAO takes
        // its identity cache from its config when it is constructed.
        blessTargetDao = new BlessTargetDao(blessTargetDaoConfig, this);
        festivalDao = new FestivalDao(festivalDaoConfig, this);
        steamTypeDao = new SteamTypeDao(steamTypeDaoConfig, this);
        workOrRestDao = new WorkOrRestDao(workOrRestDaoConfig, this);
        operationBeanDao = new OperationBeanDao(operationBeanDaoConfig, this);
        categoryListDBDao = new CategoryListDBDao(categoryListDBDaoConfig, this);
        dreamInfoDBDao = new DreamInfoDBDao(dreamInfoDBDaoConfig, this);
        searchHistoryDBDao = new SearchHistoryDBDao(searchHistoryDBDaoConfig, this);
        recordDao = new RecordDao(recordDaoConfig, this);

        cityMapsDaoConfig = daoConfigMap.get(CityMapsDao.class).clone();
        // Here too the scope is initialized before the DAO is built on the config.
        cityMapsDaoConfig.initIdentityScope(type);
        cityMapsDao = new CityMapsDao(cityMapsDaoConfig, this);

        // The session's entity-typed methods, such as insert(entity), look the DAO up by the
        // entity's class in this registry. CityMaps has no entry, so its rows go through
        // getCityMapsDao().
        registerDao(BlessTarget.class, blessTargetDao);
        registerDao(Festival.class, festivalDao);
        registerDao(SteamType.class, steamTypeDao);
        registerDao(WorkOrRest.class, workOrRestDao);
        registerDao(OperationBean.class, operationBeanDao);
        registerDao(CategoryListDB.class, categoryListDBDao);
        registerDao(DreamInfoDB.class, dreamInfoDBDao);
        registerDao(SearchHistoryDB.class, searchHistoryDBDao);
        registerDao(Record.class, recordDao);
    }

    /**
     * Emptying the caches makes later loads read fresh rows. Objects that callers already hold
     * stay unchanged but are no longer shared with new loads.
     */
    public void clear() {
        blessTargetDaoConfig.clearIdentityScope();
        festivalDaoConfig.clearIdentityScope();
        steamTypeDaoConfig.clearIdentityScope();
        workOrRestDaoConfig.clearIdentityScope();
        operationBeanDaoConfig.clearIdentityScope();
        categoryListDBDaoConfig.clearIdentityScope();
        dreamInfoDBDaoConfig.clearIdentityScope();
        searchHistoryDBDaoConfig.clearIdentityScope();
        recordDaoConfig.clearIdentityScope();
    }

    public BlessTargetDao getBlessTargetDao() {
        return blessTargetDao;
    }

    public FestivalDao getFestivalDao() {
        return festivalDao;
    }

    public SteamTypeDao getSteamTypeDao() {
        return steamTypeDao;
    }

    public WorkOrRestDao getWorkOrRestDao() {
        return workOrRestDao;
    }

    public OperationBeanDao getOperationBeanDao() {
        return operationBeanDao;
    }

    public CategoryListDBDao getCategoryListDBDao() {
        return categoryListDBDao;
    }

    public DreamInfoDBDao getDreamInfoDBDao() {
        return dreamInfoDBDao;
    }

    public SearchHistoryDBDao getSearchHistoryDBDao() {
        return searchHistoryDBDao;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public CityMapsDao getCityMapsDao() {
        return cityMapsDao;
    }
}
