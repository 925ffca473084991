/*
 * Keeps one row per advertised app in table "ads" of ads.db, with all values stored as text.
 * Callers must call open() first, because every query method uses the db field it sets. Callers
 * close the cursor that getUniqueRecord returns.
 */
package com.britetec.musicplayer.mp3player.mp3player.FiveStar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The advertised apps: one row a package, with three flags ("0" or "1"), the first the download
 * flag that AppInstallNotifyReceiver sets.
 */
public class Database extends SQLiteOpenHelper {

    private static final String TABLE_ADS = "ads";
    SQLiteDatabase db;

    public Database(Context context) {
        super(context, "ads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All seven columns are TEXT with no key or unique constraint, so inserting a package
        // twice gives two rows. The column order matches the VALUES order in insertAdsData.
        db.execSQL("CREATE TABLE " + TABLE_ADS + " (app_id TEXT, app_package_name TEXT,"
                + " app_name TEXT, app_icon TEXT, is_download TEXT, is_show TEXT, is_click TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public Cursor getUniqueRecord(String packageName) {
        // The package name is bound as a parameter. Every matching row is returned, not just one.
        return db.rawQuery("SELECT * FROM " + TABLE_ADS + " WHERE app_package_name = ?", new String[]{packageName});
    }

    public void insertAdsData(String app_id, String app_package_name, String app_name, String app_icon,
                              String is_download, String is_show, String is_click) {
        db.execSQL("INSERT INTO " + TABLE_ADS + " VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{app_id, app_package_name, app_name, app_icon, is_download, is_show, is_click});
    }

    public void updateDownload(String packageName, String value) {
        // Sets the download flag on every row with this package name. A package with no row is
        // left unchanged.
        db.execSQL("UPDATE " + TABLE_ADS + " SET is_download = ? WHERE app_package_name = ?", new Object[]{value, packageName});
    }
}
