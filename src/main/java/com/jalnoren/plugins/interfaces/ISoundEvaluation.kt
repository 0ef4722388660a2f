/*
 * Covers init with an app id, start against reference text, stop, cancel, release and playback.
 * Also covers audio permission and checking for and downloading offline resources.
 */
package com.jalnoren.plugins.interfaces


/**
 * 语音评测插件的 Pao
 */
interface ISoundEvaluation {
    fun init(appId: String?)

    fun isEnable(): Boolean

    fun start(refText: String?)

    fun stop()

    fun cancel()

    fun release()

    fun playBack()

    fun stopPlayBack()

    fun getSoundPath(): String?

    fun isHasRecordPermission(): Boolean

    fun requestRecordAudioPermssion()

    fun isOffLineResourceExist(): Boolean

    fun downloadOffLineResource(appId: String?, clientInfo: String?)
}
