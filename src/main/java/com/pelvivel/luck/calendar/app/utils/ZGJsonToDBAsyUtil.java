/*
 * Imports dream categories and dream entries from one bundled JSON asset into the database on an
 * IO scheduler. Gson fills ZGData from the asset's categoryInfo and dreamInfo arrays. Categories
 * are inserted before dreams. The zg_json_load flag is set only after both inserts return; any
 * failure is logged and leaves the flag unset.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;

import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.SPUtils;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the dream categories and titles shipped in assets/zg_dream.json into the database once.
 */
public class ZGJsonToDBAsyUtil {
    public static final String ASSET_FILE = "zg_dream.json";

    /**
     * Gson matches the asset's top-level keys to these fields by name, so renaming a field leaves
     * it null after parsing.
     */
    static class ZGData {
        List<CategoryListDB> categoryInfo;
        List<DreamInfoDB> dreamInfo;
    }

    public static void startJsonToDb(Context context) {
        Context appContext = context.getApplicationContext();
        Observable.fromCallable(() -> {
            try (Reader reader = new InputStreamReader(appContext.getAssets().open(ASSET_FILE), StandardCharsets.UTF_8)) {
                ZGData data = new Gson().fromJson(reader, ZGData.class);
                // If this insert throws, the dream insert below is skipped and the error callback
                // runs.
                GreenDaoManager.getInstance().insertCategoryList(data.categoryInfo);
                GreenDaoManager.getInstance().insertDreamInfoList(data.dreamInfo);
                // Only dreams are counted for the log; categories are not.
                return data.dreamInfo.size();
            }
        }).subscribeOn(Schedulers.io())
          .subscribe(count -> {
              SPUtils.putBoolean("zg_json_load", true);
              LogUtils.d("dreams imported: " + count);
          }, e -> LogUtils.e("dream import failed: " + e.getMessage()));
    }
}
