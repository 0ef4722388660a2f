/*
 * Reads every row of the download table in the older database file into AdDownloadBean records
 * (download id, type, key, url, path), so the rows can be carried over. exists tells whether that
 * file is there at all.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads the download records of the ad SDK's earlier database (before they moved to BaseDBHelper's). */
public class OldDownloadDao {
    public static final String OLD_DB_NAME = "jalnoren_ad_api.db";
    private static final String TABLE = "download";

    public static boolean exists(Context context) {
        File file = context.getDatabasePath(OLD_DB_NAME);
        return file != null && file.exists();
    }

    /**
     * Opening a missing file read-only throws, so exists is the check to make first. A table
     * lacking one of the five columns makes getColumnIndexOrThrow throw. Either exception leaves
     * this method.
     */
    public static List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> list = new ArrayList<>();
        File file = context.getDatabasePath(OLD_DB_NAME);
        // The database and the cursor are both closed when the loop ends or throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AdDownloadBean bean = new AdDownloadBean();
                bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("download_id"));
                bean.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                bean.uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("unique_id"));
                bean.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                list.add(bean);
            }
        }
        return list;
    }
}
