/*
 * Opens the ad SDK's SQLite database, which has one table listing the downloads the SDK started.
 * All callers share one helper made from the application context, and onCreate creates the table
 * the first time the database is opened.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The ad SDK's database: one table of the downloads it started. */
public class BaseDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "jalnoren_ad_sdk.db";
    public static final String TABLE_DOWNLOAD = "ad_download";
    private static volatile BaseDBHelper instance;

    public static BaseDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseDBHelper.class) {
                if (instance == null) {
                    // The application context is kept so the shared helper does not hold an
                    // activity alive.
                    instance = new BaseDBHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private BaseDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement _id gives insertion order, which DownloadDao uses to find the newest
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " download_id INTEGER, type INTEGER, unique_id TEXT, url TEXT, path TEXT, name TEXT)");
    }

    /**
     * At schema version 1 nothing needs migrating. A version bump would run this empty method and
     * keep the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
