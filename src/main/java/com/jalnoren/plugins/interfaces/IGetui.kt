/*
 * One call that hands over a nullable Intent, the same shape as IFcmPush.
 */
package com.jalnoren.plugins.interfaces

import android.content.Intent

/**
 * 个推插件的 Pao
 */
interface IGetui {
    fun startSplashAct(intent: Intent?)
}
