/*
 * Reads the almanac's good and bad activities for a date from saa.db through a plain
 * SQLiteOpenHelper. A date is first turned into an IndexTable that holds its ganZhi number and its
 * officer index. That officer index then selects the single matching YJ_DATA row. The table and
 * its rows are built lazily on the first query, not in getInstance, so the asset load runs on
 * whichever thread queries first.
 */
package com.pelvivel.luck.calendar.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.db.entity.IndexTable;
import com.pelvivel.luck.calendar.app.db.entity.YJData;
import com.pelvivel.luck.calendar.app.utils.SolarTermUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The almanac database ("saa.db"): the good and bad activities of each of the twelve officers,
 * filled from assets/huangli_yj.json when the database is made.
 */
public class SaaDaoManager {
    public static final String DB_NAME = "saa.db";
    public static final String ASSET_FILE = "huangli_yj.json";
    private static volatile SaaDaoManager instance;

    private final SQLiteOpenHelper helper;

    private SaaDaoManager(Context context) {
        // With version 1 and an empty onUpgrade, raising the version number would leave YJ_DATA as
        // it is.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs inside the helper's transaction the first time the file is opened,
                // so the asset rows are loaded once per install.
                db.execSQL("CREATE TABLE YJ_DATA (JIANCHU INTEGER PRIMARY KEY, YI TEXT, JI TEXT)");
                try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_FILE), StandardCharsets.UTF_8)) {
                    List<YJData> rows = new Gson().fromJson(reader, new TypeToken<List<YJData>>() {
                    }.getType());
                    for (YJData row : rows) {
                        ContentValues values = new ContentValues();
                        values.put("JIANCHU", row.getJianChu());
                        values.put("YI", row.getYi());
                        values.put("JI", row.getJi());
                        db.insert("YJ_DATA", null, values);
                    }
                } catch (IOException e) {
                    // Throwing aborts that transaction, so the database keeps no version and
                    // onCreate is tried again on the next open.
                    throw new IllegalStateException("cannot read " + ASSET_FILE, e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SaaDaoManager getInstance() {
        if (instance == null) {
            synchronized (SaaDaoManager.class) {
                if (instance == null) {
                    instance = new SaaDaoManager(MainApp.getContext());
                }
            }
        }
        return instance;
    }

    /** The almanac index of a day "yyyy-MM-dd", or null for an unreadable date. */
    public IndexTable getJxGzByDate(String date) {
        try {
            // A new SimpleDateFormat is made on each call because that class must not be shared
            // across threads. It parses leniently, so an out-of-range day rolls into the next
            // month instead of returning null.
            return indexOf(date, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    public YJData getYJByIndex(IndexTable index) {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT JIANCHU, YI, JI FROM YJ_DATA WHERE JIANCHU = ?", new String[]{String.valueOf(index.getJianChu())})) {
            return cursor.moveToFirst() ? new YJData(cursor.getInt(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    /** The activities of a day, its index worked out from the date itself. */
    public YJData getYJByIndexIndexNull(Date date) {
        return getYJByIndex(indexOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date), date));
    }

    private static IndexTable indexOf(String key, Date date) {
        // Example: a ganZhi with remainder 1 and month branch 2 give (1 − 2 + 12) % 12 = 11. When
        // both terms lie within 0 to 11, the + 12 keeps the difference non-negative before the
        // final % 12. The key is stored exactly as the caller's text.
        int ganZhi = SolarTermUtils.dayGanZhi(date);
        // The officer is 建 on the day whose branch is the solar month's branch, then one on a day.
        int jianChu = ((ganZhi % 12) - SolarTermUtils.monthBranch(date) + 12) % 12;
        return new IndexTable(key, ganZhi, jianChu);
    }
}
