/*
 * SQLite helper for one database file with two tables: download rows map an item's type, id and
 * URL to a download-manager id and file path, and stats rows hold one JSON-encoded sum per stats
 * key. It is reached through a lazily created singleton that takes its context from ContextHolder.
 * Most operations are synchronized on the instance so calls from different threads don't
 * interleave; deleteAll moves its delete to the database thread and reports through a callback.
 */
package app.recommend.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.recommend.sdk.internal.core.logic.ContextHolder;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's database: package downloads handed to the system download manager, and the stats
 * that wait to be uploaded.
 */
public class RecommendDbHelper extends SQLiteOpenHelper {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile RecommendDbHelper instance;

    public RecommendDbHelper(Context context) {
        // Schema version 1; onCreate builds both tables the first time the file is opened.
        super(context, "wmr_recommend.db", null, 1);
    }

    public static RecommendDbHelper getInstance() {
        if (instance == null) {
            synchronized (RecommendDbHelper.class) {
                if (instance == null) {
                    instance = new RecommendDbHelper(ContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download (type TEXT, unique_id TEXT, url TEXT, download_id INTEGER, path TEXT)");
        // stats_key is the primary key, which lets insertStats replace the row of a key instead of
        // adding another.
        db.execSQL("CREATE TABLE stats (stats_key TEXT PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The newest download stored for the item and URL, or null.
     */
    public synchronized DownloadBean findDownload(String type, String uniqueId, String url) {
        // rowid DESC with limit 1 picks the most recently inserted match; no match returns null.
        try (Cursor cursor = getReadableDatabase().query("download", null,
                "type = ? AND unique_id = ? AND url = ?", new String[]{type, uniqueId, url},
                null, null, "rowid DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadBean bean = new DownloadBean();
            bean.type = type;
            bean.uniqueId = uniqueId;
            bean.url = url;
            bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("download_id"));
            bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            return bean;
        }
    }

    public synchronized void saveDownload(DownloadBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        // Delete then insert keeps one row per type, id and URL, since the download table has no
        // unique constraint.
        db.delete("download", "type = ? AND unique_id = ? AND url = ?", new String[]{bean.type, bean.uniqueId, bean.url});
        ContentValues values = new ContentValues();
        values.put("type", bean.type);
        values.put("unique_id", bean.uniqueId);
        values.put("url", bean.url);
        values.put("download_id", bean.downloadId);
        values.put("path", bean.path);
        db.insert("download", null, values);
    }

    /**
     * Deletes every waiting stat on the database thread, then reports how many rows went.
     */
    public void deleteAll(final IDeleteDbCallback callback) {
        WMRThreadUtil.postDbWorkThread(new Runnable() {
            @Override
            public void run() {
                long deleted;
                try {
                    synchronized (RecommendDbHelper.this) {
                        // No where clause, so every row goes and the count is returned; an
                        // exception calls onAsyncOperateFailed and skips onDeleteComplete.
                        deleted = getWritableDatabase().delete("stats", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onAsyncOperateFailed();
                    return;
                }
                callback.onDeleteComplete(deleted);
            }
        });
    }

    public synchronized void insertStats(List<ReportDataBean> items) {
        SQLiteDatabase db = getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back the whole
        // batch.
        db.beginTransaction();
        try {
            for (ReportDataBean item : items) {
                ContentValues values = new ContentValues();
                values.put("stats_key", item.statsKey);
                values.put("data", WMRGsonUtil.toJson(item));
                // CONFLICT_REPLACE overwrites the row of the same key with the new JSON sum.
                db.insertWithOnConflict("stats", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<ReportDataBean> loadStats() {
        List<ReportDataBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("stats", new String[]{"data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Rows whose JSON parses to null are skipped.
                ReportDataBean bean = WMRGsonUtil.fromJson(cursor.getString(0), ReportDataBean.class);
                if (bean != null) list.add(bean);
            }
        }
        return list;
    }
}
