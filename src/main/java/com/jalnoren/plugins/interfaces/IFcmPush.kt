package com.jalnoren.plugins.interfaces

import android.content.Intent

/**
 * FCM 推送插件的 Pao
 */
interface IFcmPush {
    fun startSplashAct(intent: Intent?)
}
