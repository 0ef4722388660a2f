/*
 * Start takes an interval, a max length and a file name and returns a boolean; stop and the list
 * query return strings.
 */
package com.jalnoren.plugins.interfaces


/**
 * 录音分贝插件的 Pao
 */
interface IRecord {
    fun startRecordDecibels(interval: Int, maxLength: Int, audioFileName: String?): Boolean

    fun stopRecordDecibels(): String?

    fun getRecordDecibelsList(): String?
}
