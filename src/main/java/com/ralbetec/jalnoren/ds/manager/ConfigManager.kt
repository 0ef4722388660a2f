package com.ralbetec.jalnoren.ds.manager

/**
 * Console display settings.
 */
object ConfigManager {
    /** Log texts mark the selected label names in red. */
    var isTheRed = true
}
