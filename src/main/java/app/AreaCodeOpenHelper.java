package app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.utils.area.AreaCodeUtils;

/**
 * Opens the prebuilt area-code database (AreaCodeMaps.db), unpacking it from the assets first
 * when it is not there yet; its tables come with it.
 */
public class AreaCodeOpenHelper extends SQLiteOpenHelper {

    public AreaCodeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 1);
        AreaCodeUtils.init();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
