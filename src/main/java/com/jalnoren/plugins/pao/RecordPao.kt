/*
 * Forwards decibel recording to the "Record" module, looked up on each call. Without it,
 * `startRecordDecibels` returns false, so nothing is recording, and the stop and list calls return
 * null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IRecord

/**
 * 录音分贝插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class RecordPao : BasePao() {
    companion object {
        private fun getPlugin(): IRecord? {
            return getPlugin("Record") as IRecord?
        }

        @JvmStatic
        fun startRecordDecibels(interval: Int, maxLength: Int, audioFileName: String?): Boolean = getPlugin()?.startRecordDecibels(interval, maxLength, audioFileName) ?: false

        @JvmStatic
        fun stopRecordDecibels(): String? = getPlugin()?.stopRecordDecibels()

        @JvmStatic
        fun getRecordDecibelsList(): String? = getPlugin()?.getRecordDecibelsList()
    }
}
