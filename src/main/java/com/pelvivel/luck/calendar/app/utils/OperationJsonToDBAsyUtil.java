/*
 * Imports the operation list from a bundled JSON asset into the database, off the main thread on
 * an IO scheduler. Gson parses the asset into OperationBean objects, and GreenDaoManager inserts
 * them. The OPERATE_IS_INIT flag is set only after that succeeds. Any exception from opening,
 * parsing or inserting goes to the error callback and is only logged.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;

import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the operations shipped in assets/operation.json into the database once.
 */
public class OperationJsonToDBAsyUtil {
    public static final String ASSET_FILE = "operation.json";

    public static void startJsonToDb(Context context) {
        // Only the application context is captured, so the background work does not hold the
        // caller's activity.
        Context appContext = context.getApplicationContext();
        Observable.fromCallable(() -> {
            try (Reader reader = new InputStreamReader(appContext.getAssets().open(ASSET_FILE), StandardCharsets.UTF_8)) {
                List<OperationBean> operations = new Gson().fromJson(reader, new TypeToken<List<OperationBean>>() {
                }.getType());
                GreenDaoManager.getInstance().insertOperationList(operations);
                // The returned count reaches the success callback only for the log line.
                return operations.size();
            }
        }).subscribeOn(Schedulers.io())
          .subscribe(count -> {
              // Set only on success, so a failed import leaves the flag unset.
              SPUtils.putBoolean("OPERATE_IS_INIT", true);
              LogUtils.d("operations imported: " + count);
          }, e -> LogUtils.e("operation import failed: " + e.getMessage()));
    }
}
