/*
 * Maps LogData objects to and from rows of the log table through a SupportSQLiteOpenHelper. save
 * inserts or replaces a row and writes the new row id back into the object. find runs a query the
 * caller builds and turns each row into a LogData through read. deleteAll and deleteBefore remove
 * rows, and CREATE is the statement DsDatabaseManager runs when the file is made.
 */
package com.ralbetec.jalnoren.ds.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import com.ralbetec.jalnoren.ds.database.data.LogData

/**
 * Reads and writes the "log" table.
 */
class LogDao(private val helper: SupportSQLiteOpenHelper) {

    /**
     * id is not put, so SQLite assigns one. Because uid is UNIQUE and the conflict rule is
     * REPLACE, saving a LogData with a uid that already exists deletes the old row and inserts the
     * new one with a fresh id.
     */
    fun save(data: LogData) {
        val values = ContentValues()
        values.put("uid", data.uid)
        values.put("time", data.time)
        values.put("type", data.type)
        values.put("tag", data.tag)
        values.put("subTags", data.subTags)
        values.put("msgs", data.msgs)
        values.put("routeUrl", data.routeUrl)
        values.put("routeValue", data.routeValue)
        values.put("url", data.url)
        values.put("requestParameters", data.requestParameters)
        values.put("response", data.response)
        values.put("timeConsuming", data.timeConsuming)
        values.put("state", data.state)
        data.id = helper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    fun deleteAll() {
        helper.writableDatabase.delete(TABLE, null, null)
    }

    fun deleteBefore(time: Long) {
        // Removes rows strictly older than the given epoch milliseconds: with time 1000, a row
        // stamped 1000 stays and one stamped 999 goes.
        helper.writableDatabase.delete(TABLE, "time < ?", arrayOf<Any>(time))
    }

    fun find(query: SupportSQLiteQuery): List<LogData> {
        val list = mutableListOf<LogData>()
        // use closes the cursor even if reading a row throws; a query with no rows gives an empty
        // list.
        helper.readableDatabase.query(query).use { c ->
            while (c.moveToNext()) {
                list.add(read(c))
            }
        }
        return list
    }

    private fun read(c: Cursor): LogData {
        val d = LogData()
        // getColumnIndexOrThrow fails if the query did not select every column read here, so find
        // needs queries that select all table columns.
        d.id = c.getLong(c.getColumnIndexOrThrow("id"))
        d.uid = c.getString(c.getColumnIndexOrThrow("uid"))
        d.time = c.getLong(c.getColumnIndexOrThrow("time"))
        d.type = c.getString(c.getColumnIndexOrThrow("type"))
        d.tag = c.getString(c.getColumnIndexOrThrow("tag"))
        // Null subTags or msgs become empty strings to match LogData's non-null fields.
        d.subTags = c.getString(c.getColumnIndexOrThrow("subTags")) ?: ""
        d.msgs = c.getString(c.getColumnIndexOrThrow("msgs")) ?: ""
        d.routeUrl = c.getString(c.getColumnIndexOrThrow("routeUrl"))
        d.routeValue = c.getString(c.getColumnIndexOrThrow("routeValue"))
        d.url = c.getString(c.getColumnIndexOrThrow("url"))
        d.requestParameters = c.getString(c.getColumnIndexOrThrow("requestParameters"))
        d.response = c.getString(c.getColumnIndexOrThrow("response"))
        d.timeConsuming = c.getLong(c.getColumnIndexOrThrow("timeConsuming"))
        d.state = c.getInt(c.getColumnIndexOrThrow("state"))
        return d
    }

    companion object {
        const val TABLE = "log"
        const val CREATE = "CREATE TABLE IF NOT EXISTS log (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uid TEXT NOT NULL UNIQUE, time INTEGER NOT NULL, type TEXT, tag TEXT, subTags TEXT, " +
                "msgs TEXT, routeUrl TEXT, routeValue TEXT, url TEXT, requestParameters TEXT, " +
                "response TEXT, timeConsuming INTEGER NOT NULL DEFAULT 0, state INTEGER NOT NULL DEFAULT 0)"
    }
}
