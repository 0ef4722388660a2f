/*
 * Keeps one app-wide settings config and init callback, and routes settings-screen actions to the
 * callbacks they hold. init stores both, and every later call reads them afresh, so calls made
 * before init, or with a config of the other type, fall through to fixed defaults instead of
 * failing. Common forwards the protocol and agreement views to the init callback. Simple reaches
 * into a SimpleTypeConfig for background music, the rest switch, learning speed and traffic
 * verification, and Normal reaches into a NormalTypeConfig for the verify strategy. Each public
 * method first asks PatchProxy whether a patch takes over, and runs its own body only when none
 * does.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.common

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingConfig
import com.ralbetec.jalnoren.pc.fragment.appsetting.NormalTypeConfig
import com.ralbetec.jalnoren.pc.fragment.appsetting.SimpleTypeConfig
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.AppSettingInitCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.LearningSpeedConfigCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.TrafficDownloadConfigCallback

object AppSettingHelper {
    // Robust hot-fix redirect; when a patch is loaded it takes over the proxied methods
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set only by init and read only by Common; it stays null until init runs.
     */
    private var initCallback: AppSettingInitCallback? = null

    /**
     * Shared by all three nested objects, which read it on every call rather than caching it, so a
     * later init changes what they all see.
     */
    private var config: AppSettingConfig? = null

    fun getViewType(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "getViewType()",
            arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }

        // Before init this returns 0, and a config whose viewType is 0 also returns 0, so callers
        // cannot tell the two cases apart.
        return config?.viewType ?: 0
    }

    /**
     * Overwrites any earlier config and callback with nothing merged or checked; it must run
     * before the other methods here can return anything but defaults.
     */
    fun init(config: AppSettingConfig, initCallback: AppSettingInitCallback) {
        if (PatchProxy.proxy(arrayOf<Any?>(config, initCallback), this, changeQuickRedirect, false,
                "init(AppSettingConfig,AppSettingInitCallback)",
                arrayOf<Class<*>>(AppSettingConfig::class.java, AppSettingInitCallback::class.java), Void.TYPE).isSupported) {
            return
        }

        AppSettingHelper.config = config
        AppSettingHelper.initCallback = initCallback
    }

    object Common {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun showUserInfoProtocolView() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "showUserInfoProtocolView()",
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // A null initCallback, which means init has not run, turns this into a no-op; the
            // other two show methods behave the same way.
            initCallback?.showUserInfoProtocolView()
        }

        fun showShareInfoProtocolView() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "showShareInfoProtocolView()",
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            initCallback?.showShareInfoProtocolView()
        }

        fun showChildAgreementView() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "showChildAgreementView()",
                    arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            initCallback?.showChildAgreementView()
        }
    }

    object Simple {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Null when init has not run or when config.typeConfig is not a SimpleTypeConfig; the safe
         * cast keeps a NormalTypeConfig from throwing here.
         */
        private val simpleTypeConfig
            get(): SimpleTypeConfig? {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "if()",
                    arrayOf<Class<*>>(), SimpleTypeConfig::class.java)
                if (result.isSupported) {
                    return result.result as SimpleTypeConfig?
                }

                return (config?.typeConfig as? SimpleTypeConfig)
            }

        /**
         * Chains two lookups and is null if there is no SimpleTypeConfig or if no learning speed
         * callback was added to it.
         */
        private val learningSpeedCallback
            get(): LearningSpeedConfigCallback? {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "do()",
                    arrayOf<Class<*>>(), LearningSpeedConfigCallback::class.java)
                if (result.isSupported) {
                    return result.result as LearningSpeedConfigCallback?
                }

                return simpleTypeConfig?.learningSpeedConfigCallback
            }

        /**
         * Defaults to false when no traffic download callback is reachable; it reads through the
         * private getter declared just below it.
         */
        val trafficVerifySettingValue
            get(): Boolean {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                    "getTrafficVerifySettingValue()", arrayOf<Class<*>>(), Boolean::class.java)
                if (result.isSupported) {
                    return result.result as Boolean
                }

                return trafficDownloadCallback?.getTrafficVerifySettingValue() ?: false
            }

        private val trafficDownloadCallback
            get(): TrafficDownloadConfigCallback? {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "for()",
                    arrayOf<Class<*>>(), TrafficDownloadConfigCallback::class.java)
                if (result.isSupported) {
                    return result.result as TrafficDownloadConfigCallback?
                }

                return simpleTypeConfig?.trafficDownloadConfigCallback
            }

        fun isBgmOn(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "isBgmOn()",
                arrayOf<Class<*>>(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }

            // Unlike the other Boolean readers, this one defaults to true, so with no simple
            // config background music is reported as on.
            return simpleTypeConfig?.callback?.isBgmOn() ?: true
        }

        fun hasLearningSpeedConfig(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "hasLearningSpeedConfig()", arrayOf<Class<*>>(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }

            return simpleTypeConfig?.hasLearningSpeedConfig() ?: false
        }

        fun hasTrafficDownloadConfig(): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "hasTrafficDownloadConfig()", arrayOf<Class<*>>(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }

            return simpleTypeConfig?.hasTrafficDownloadConfig() ?: false
        }

        fun onRestSwitchChange(isOpen: Boolean) {
            // The Boolean is handed to PatchProxy as a byte, true as 1 and false as 0, while the
            // type array still names Boolean; setBgmState and setTrafficVerifySettingValue encode
            // it the same way.
            if (PatchProxy.proxy(arrayOf<Any?>((if (isOpen) 1 else 0).toByte()), this, changeQuickRedirect, false,
                    "onRestSwitchChange(boolean)", arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }

            // When there is no SimpleTypeConfig the change is simply dropped, not stored or queued
            // for later.
            simpleTypeConfig?.callback?.onRestSwitchChange(isOpen)
        }

        fun setBgmState(isOn: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (isOn) 1 else 0).toByte()), this, changeQuickRedirect, false,
                    "setBgmState(boolean)", arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }

            simpleTypeConfig?.callback?.setBgmState(isOn)
        }

        fun setLearningSpeedConfigValue(value: Int) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false,
                    "setLearningSpeedConfigValue(int)", arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
                return
            }

            // No range check is done on the value here; it is passed through as given.
            learningSpeedCallback?.setLearningSpeedConfigValue(value)
        }

        fun setTrafficVerifySettingValue(isVerify: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (isVerify) 1 else 0).toByte()), this, changeQuickRedirect, false,
                    "setTrafficVerifySettingValue(boolean)", arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }

            trafficDownloadCallback?.setTrafficVerifySettingValue(isVerify)
        }

        fun getLearningSpeedConfigTextList(): Array<String>? {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "getLearningSpeedConfigTextList()", arrayOf<Class<*>>(), Array<String>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<String>?
            }

            // Returns null, not an empty array, when no learning speed callback is reachable, so
            // callers must handle null.
            return learningSpeedCallback?.getLearningSpeedConfigTextList()
        }

        fun getLearningSpeedConfigValue(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "getLearningSpeedConfigValue()", arrayOf<Class<*>>(), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }

            // 0 stands both for a missing callback and for a callback that itself returns 0.
            return learningSpeedCallback?.getLearningSpeedConfigValue() ?: 0
        }
    }

    object Normal {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun setVerifyStrategyType(type: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, "setVerifyStrategyType(String)",
                    arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }

            // Dropped when config is absent, is not a NormalTypeConfig, or has no
            // normalTypeConfigCallback.
            normalTypeConfig?.normalTypeConfigCallback?.setVerifyStrategyType(type)
        }

        fun getVerifyStrategyType(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                "getVerifyStrategyType()", arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }

            // Falls back to the literal "undefined" so the return type can stay non-null when no
            // callback is reachable.
            return normalTypeConfig?.normalTypeConfigCallback?.getVerifyStrategyType() ?: "undefined"
        }

        private val normalTypeConfig
            get(): NormalTypeConfig? {
                // Resolved from config on each access, like simpleTypeConfig in Simple, and null
                // for any other kind of type config.
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "do()",
                    arrayOf<Class<*>>(), NormalTypeConfig::class.java)
                if (result.isSupported) {
                    return result.result as NormalTypeConfig?
                }

                return config?.typeConfig as? NormalTypeConfig
            }

    }
}
