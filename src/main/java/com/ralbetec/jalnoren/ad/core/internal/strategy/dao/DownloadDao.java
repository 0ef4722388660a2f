/*
 * Records the file downloads the ad SDK starts, in the download table of BaseDBHelper. insert
 * keeps at most one row per type, key and url by deleting the matching row before adding the new
 * one. queryAdDownloadBean returns the newest matching row, and matches on the key only when one
 * is given. Both methods are synchronized on the single instance kept for the current database
 * helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/** Rows of the downloads the ad SDK started (download id, type, key, url, file). */
public class DownloadDao {
    private static volatile DownloadDao instance;
    private final BaseDBHelper helper;

    public static DownloadDao getInstance(BaseDBHelper helper) {
        // Double-checked locking on a volatile field. Passing a different helper replaces the
        // shared instance, so it always works with the helper given most recently.
        if (instance == null || instance.helper != helper) {
            synchronized (DownloadDao.class) {
                if (instance == null || instance.helper != helper) {
                    instance = new DownloadDao(helper);
                }
            }
        }
        return instance;
    }

    private DownloadDao(BaseDBHelper helper) {
        this.helper = helper;
    }

    /** Stores the download, replacing an earlier row of the same type, key and url. */
    public synchronized void insert(AdDownloadBean bean) {
        if (bean == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null key or url is stored as an empty string. A column compared with "= ?" never
        // matches NULL, so this keeps such rows findable by the delete below and by queries.
        String uniqueId = bean.uniqueId == null ? "" : bean.uniqueId;
        String url = bean.url == null ? "" : bean.url;
        // Delete-then-insert inside this synchronized method leaves one row for the same type, key
        // and url. For example, a second insert of type 0, key "a", url "u" replaces the first
        // row.
        db.delete(BaseDBHelper.TABLE_DOWNLOAD, "type = ? AND unique_id = ? AND url = ?",
                new String[]{String.valueOf(bean.type), uniqueId, url});
        ContentValues values = new ContentValues();
        values.put("download_id", bean.downloadId);
        values.put("type", bean.type);
        values.put("unique_id", uniqueId);
        values.put("url", url);
        values.put("path", bean.path);
        values.put("name", bean.name);
        db.insert(BaseDBHelper.TABLE_DOWNLOAD, null, values);
    }

    /** The latest download of that type and url (and key, when one is given); null if none. */
    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String url) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = "type = ? AND url = ?";
        String[] args = new String[]{String.valueOf(type), url == null ? "" : url};
        // A null or empty key leaves unique_id out of the filter, so rows with any key, including
        // the stored empty string, can match on type and url alone.
        if (!TextUtils.isEmpty(uniqueId)) {
            selection += " AND unique_id = ?";
            args = new String[]{args[0], args[1], uniqueId};
        }
        // Ordering by the autoincrement _id, newest first, with a limit of 1 returns the latest
        // insert. try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = db.query(BaseDBHelper.TABLE_DOWNLOAD, null, selection, args, null, null, "_id DESC", "1")) {
            if (cursor != null && cursor.moveToFirst()) {
                AdDownloadBean bean = new AdDownloadBean();
                bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("download_id"));
                bean.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                bean.uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("unique_id"));
                bean.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                bean.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                return bean;
            }
        }
        return null;
    }
}
