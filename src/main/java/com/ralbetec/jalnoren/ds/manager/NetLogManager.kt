package com.ralbetec.jalnoren.ds.manager

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.DebugTest

/**
 * Network calls for the console's log list.
 */
object NetLogManager {
    @Volatile
    var isInit = false
        private set

    fun init() {
        isInit = true
    }

    /** Stores a call (again on each state change: the same object keeps its row). */
    fun log(netLogging: NetLogging) {
        if (isInit) {
            DebugTest.testNetLog(netLogging)
        }
    }

    /**
     * Request/response text for display. isShort: at most 50 characters on one line; isFormat:
     * JSON pretty-printed. Null for blank text.
     */
    fun parsingContent(content: String?, isShort: Boolean, isFormat: Boolean): String? {
        if (content.isNullOrBlank()) return null
        var text: String = content
        if (isFormat) {
            text = try {
                GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(content))
            } catch (e: Exception) {
                content
            }
        }
        if (isShort) {
            text = text.replace("\n", " ")
            if (text.length > 50) text = text.substring(0, 50) + "…"
        }
        return text
    }
}
