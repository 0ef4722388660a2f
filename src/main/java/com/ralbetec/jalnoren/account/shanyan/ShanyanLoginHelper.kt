package com.ralbetec.jalnoren.account.shanyan

import com.ralbetec.jalnoren.account.core.manager.ShanyanLoginManager
import com.ralbetec.jalnoren.account.shanyan.manager.OneKeyManager
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Starts the one-key login: the SDK is set up and the account UI gets the module.
 */
object ShanyanLoginHelper {
    fun init() {
        OneKeyManager.initSdk(BBHelper.getAppContext(), BBHelper.isDebugApp())
        ShanyanLoginManager.get().setModule(ShanyanLoginImpl)
    }
}
