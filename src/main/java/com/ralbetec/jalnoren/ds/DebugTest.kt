/*
 * Writes test log records to the debug database on background coroutines, so callers never wait on
 * the write.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DebugTest {

    fun testLog(subTags: List<String>, vararg msg: Any?) {
        // GlobalScope is not tied to any lifecycle, so the write runs to its end even if the
        // caller goes away, and failures never reach the caller.
        GlobalScope.launch {
            val logDao = DsDatabaseManager.db.logDao
            logDao.save(LogData.buildLog(null, subTags, msg))
        }
    }

    fun testNetLog(netLogging: NetLogging) {
        GlobalScope.launch {
            // The uid comes from hashCode, so logging the same object twice stores records with
            // the same uid.
            val uid = netLogging.hashCode().toString()
            val logDao = DsDatabaseManager.db.logDao
            logDao.save(LogData.buildNetWork(uid, netLogging))
        }
    }
}
