/*
 * Sets up the ShanYan login SDK as an app module. initSDK calls ShanyanLoginHelper.init only in
 * the main process and only when ApkUtil does not report a domestic-channel international build,
 * and it records success in isInit. afterSDKInit runs after initSDK and fetches phone info through
 * ShanyanLoginImpl only if that setup ran.
 */
package com.jalnoren.plugin.shanyan

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.interfaces.IShanYan
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginHelper
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginImpl
import com.ralbetec.jalnoren.base.proxy.LogUtil

class PluginShanYan(context: Context) : AppModule<IShanYan>(context), IShanYan {

    private var isInit = false

    override fun initSDK() {
        super.initSDK()
        if (!App.get().isMainProcess) {
            return
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        ShanyanLoginHelper.init()
        isInit = true
        LogUtil.e("ShanYan", "PluginShanYan initSDK")
    }


    override fun onAppForeground() {
        // Only defers to the base class, so no ShanYan work happens when the app comes to the
        // foreground.
        super.onAppForeground()
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // getPhoneInfo is only called when initSDK completed setup.
        if (!isInit) {
            return
        }
        ShanyanLoginImpl.getPhoneInfo()
    }

    /**
     * 获取功能描述
     */
    override fun desc(): String {
        return "闪验组件"
    }

    /**
     * 获取实现对象
     * Plugin 中的实现对象
     */
    override fun getModuleImpl(): IShanYan {
        return this
    }

    /**
     * 获取 Module 的名称
     */
    override fun getModuleName(): String {
        return "ShanYan"
    }
}
