/*
 * One row of the log table, built by buildLog for app log lines or by buildNetWork for network
 * calls, and read back by LogDao. subTagList and netLogging rebuild views from the stored columns
 * on each read.
 */
package com.ralbetec.jalnoren.ds.database.data

import com.ralbetec.jalnoren.base.log.ILogMessage
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import java.util.UUID

/**
 * One row of the console's "log" table: an app log line or a network call.
 */
class LogData {
    var id: Long = 0
    var uid: String = ""
    var time: Long = 0
    /** "日志", "网络日志" or "路由日志" */
    var type: String = TYPE_LOG
    var tag: String? = null
    /** sub tags joined by SEPARATOR */
    var subTags: String = ""
    var msgs: String = ""
    var routeUrl: String? = null
    var routeValue: String? = null
    var url: String? = null
    var requestParameters: String? = null
    var response: String? = null
    var timeConsuming: Long = 0
    var state: Int = NetLogging.STATE_LOADING

    /** A fresh list on every read. */
    val subTagList: MutableList<String>
        get() = subTags.split(SEPARATOR).filter { it.isNotEmpty() }.toMutableList()

    /**
     * A new NetLogging on each read, filled from the network columns so that a stored row can be
     * shown like a live call.
     */
    val netLogging: NetLogging
        get() {
            val logging = NetLogging()
            logging.url = url
            logging.requestParameters = requestParameters
            logging.response = response
            logging.timeConsuming = timeConsuming
            logging.state = state
            return logging
        }

    companion object {
        const val TYPE_LOG = "日志"
        const val TYPE_NET = "网络日志"
        const val TYPE_ROUTE = "路由日志"
        const val SEPARATOR = "|"

        /**
         * Each call gets a random uid, so every app log line becomes its own row, and type stays
         * TYPE_LOG. For example, subTags ["a","b"] is stored as "a|b".
         */
        @JvmStatic
        fun buildLog(tag: String?, subTags: List<String>, msg: Array<out Any?>): LogData {
            val data = LogData()
            data.uid = UUID.randomUUID().toString()
            data.time = System.currentTimeMillis()
            data.tag = tag
            data.subTags = subTags.joinToString(SEPARATOR)
            // An ILogMessage is unwrapped to its message, a Throwable becomes its stack trace, and
            // anything else uses toString, so null prints as "null"; the pieces are joined by
            // single spaces.
            data.msgs = msg.joinToString(" ") {
                val m = if (it is ILogMessage) it.message else it
                if (m is Throwable) android.util.Log.getStackTraceString(m) else m.toString()
            }
            return data
        }

        /** The same uid replaces the earlier row, so a call's later states update its line. */
        @JvmStatic
        fun buildNetWork(uid: String, netLogging: NetLogging): LogData {
            val data = LogData()
            data.uid = uid
            data.time = System.currentTimeMillis()
            data.type = TYPE_NET
            // msgs takes the url so network rows have list text, and is empty when there is no
            // url.
            data.msgs = netLogging.url ?: ""
            data.url = netLogging.url
            data.requestParameters = netLogging.requestParameters
            data.response = netLogging.response
            data.timeConsuming = netLogging.timeConsuming
            data.state = netLogging.state
            return data
        }
    }
}
