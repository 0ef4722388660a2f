/*
 * Forwards voice-evaluation calls to the "SoundEvaluation" module, looking it up anew on each call
 * and holding no state here. Without it, `isEnable`, `isHasRecordPermission` and
 * `isOffLineResourceExist` return false and `getSoundPath` returns null. Init, start, stop,
 * cancel, release, playback, the permission request and the download all do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ISoundEvaluation

/**
 * 语音评测插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class SoundEvaluationPao : BasePao() {
    companion object {
        private fun getPlugin(): ISoundEvaluation? {
            return getPlugin("SoundEvaluation") as ISoundEvaluation?
        }

        @JvmStatic
        fun init(appId: String?) {
            getPlugin()?.init(appId)
        }

        @JvmStatic
        fun isEnable(): Boolean = getPlugin()?.isEnable() ?: false

        @JvmStatic
        fun start(refText: String?) {
            getPlugin()?.start(refText)
        }

        @JvmStatic
        fun stop() {
            getPlugin()?.stop()
        }

        @JvmStatic
        fun cancel() {
            getPlugin()?.cancel()
        }

        @JvmStatic
        fun release() {
            getPlugin()?.release()
        }

        @JvmStatic
        fun playBack() {
            getPlugin()?.playBack()
        }

        @JvmStatic
        fun stopPlayBack() {
            getPlugin()?.stopPlayBack()
        }

        @JvmStatic
        fun getSoundPath(): String? = getPlugin()?.getSoundPath()

        @JvmStatic
        fun isHasRecordPermission(): Boolean = getPlugin()?.isHasRecordPermission() ?: false

        @JvmStatic
        fun requestRecordAudioPermssion() {
            getPlugin()?.requestRecordAudioPermssion()
        }

        /**
         * This returns false without the module, and `downloadOffLineResource` then also does
         * nothing, so a caller that downloads whenever this is false still ends up with no
         * resource.
         */
        @JvmStatic
        fun isOffLineResourceExist(): Boolean = getPlugin()?.isOffLineResourceExist() ?: false

        @JvmStatic
        fun downloadOffLineResource(appId: String?, clientInfo: String?) {
            getPlugin()?.downloadOffLineResource(appId, clientInfo)
        }
    }
}
