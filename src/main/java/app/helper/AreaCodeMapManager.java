/*
 * Gives lazy, single-instance access to the CityMaps table of a separate area-code database opened
 * through AreaCodeOpenHelper. getInstance creates the one shared manager with double-checked
 * locking on the volatile field. Its constructor opens the writable database and a DAO session,
 * and the query methods read through that session.
 */
package app.helper;

import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.agile.frame.app.BaseApplication;
import com.pelvivel.jk.weather.db.entity.CityMaps;
import com.pelvivel.luck.calendar.app.db.dao.CityMapsDao;
import com.pelvivel.luck.calendar.app.db.dao.DaoMaster;
import com.pelvivel.luck.calendar.app.db.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import app.AreaCodeOpenHelper;

/**
 * AreaCodeMapManager - 区域码映射管理器
 *
 * 查询 AreaCodeMaps.db 中的 CityMaps 数据
 *
 */
public class AreaCodeMapManager {

    public static final String TAG = "AreaCodeMapManager";
    public static final String AREA_CODE_DB_NAME = "AreaCodeMaps.db";

    public volatile static AreaCodeMapManager instance = null;

    public DaoSession daoSession;
    public DaoMaster daoMaster;

    /**
     * Opens the database only while no instance exists, so an object built directly after the
     * singleton exists leaves daoSession null; go through getInstance.
     */
    public AreaCodeMapManager(){
        if (instance == null) {
            SQLiteOpenHelper devOpenHelper = new AreaCodeOpenHelper(BaseApplication.getContext(), AREA_CODE_DB_NAME, null);
            daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }
    }

    public static AreaCodeMapManager getInstance(){
        if(instance == null) {
            synchronized (AreaCodeMapManager.class) {
                if (instance == null) {
                    instance = new AreaCodeMapManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when loading fails.
     */
    public List<CityMaps> loadAllCityMaps(){
        try {
            return daoSession.getCityMapsDao().loadAll();
        } catch (Exception e) {
            Log.d(TAG, "selectAllAttentionCityWeather()->:" + e.getMessage());
            e.printStackTrace();
        } finally {

        }
        return null;
    }

    @Nullable
    public List<CityMaps> queryByAreaCode(String code){
        if(TextUtils.isEmpty(code)) return null;
        QueryBuilder<CityMaps> builder = daoSession.getCityMapsDao().queryBuilder();
        builder.where(CityMapsDao.Properties.AreaCode.eq(code));
        return builder.list();
    }
}
