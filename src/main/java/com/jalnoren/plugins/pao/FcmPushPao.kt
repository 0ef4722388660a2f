/*
 * Passes the launch intent to the "FcmPush" module's `startSplashAct`; without that module the
 * call does nothing.
 */
package com.jalnoren.plugins.pao

import android.content.Intent
import com.jalnoren.plugins.interfaces.IFcmPush

/**
 * FCM 推送插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class FcmPushPao : BasePao() {
    companion object {
        private fun getPlugin(): IFcmPush? {
            return getPlugin("FcmPush") as IFcmPush?
        }

        @JvmStatic
        fun startSplashAct(intent: Intent?) {
            getPlugin()?.startSplashAct(intent)
        }
    }
}
