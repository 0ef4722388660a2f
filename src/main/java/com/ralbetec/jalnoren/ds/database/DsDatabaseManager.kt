/*
 * Opens the console's SQLite log database through the androidx SupportSQLite helper and hands out
 * its one LogDao through db.
 */
package com.ralbetec.jalnoren.ds.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.ralbetec.jalnoren.ds.utils.ApplicationUtil

/**
 * The console's log database, opened on first use.
 */
object DsDatabaseManager {

    class DsDatabase(helper: SupportSQLiteOpenHelper) {
        val logDao = LogDao(helper)
    }

    /**
     * Built on first access to db, inside a synchronized lazy. The helper opens the file only when
     * LogDao first asks for a database.
     */
    val db: DsDatabase by lazy {
        val config = SupportSQLiteOpenHelper.Configuration.builder(ApplicationUtil.getApplication())
            .name("ds_log.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // Runs only when the file is first created at schema version 1.
                    db.execSQL(LogDao.CREATE)
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                }
            }).build()
        DsDatabase(FrameworkSQLiteOpenHelperFactory().create(config))
    }
}
