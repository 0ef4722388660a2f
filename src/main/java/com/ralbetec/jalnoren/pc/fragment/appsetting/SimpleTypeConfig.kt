/*
 * Holds the callbacks for the simple settings type: a required SimpleTypeConfigCallback from the
 * constructor, plus two optional feature callbacks attached afterwards. The add methods store
 * their callback and return the same instance, so they can be chained straight after construction.
 * The has methods report whether each optional callback was ever set. AppSettingHelper.Simple
 * looks this object up through config.typeConfig on every call, so a callback attached to the same
 * instance after init is still seen.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.LearningSpeedConfigCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SimpleTypeConfigCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.TrafficDownloadConfigCallback

class SimpleTypeConfig(config: AppSettingConfig, val callback: SimpleTypeConfigCallback): BaseTypeConfig(config) {
    var learningSpeedConfigCallback: LearningSpeedConfigCallback? = null

    var trafficDownloadConfigCallback: TrafficDownloadConfigCallback? = null

    /**
     * Each add method first offers the call to PatchProxy. When a loaded patch handles it, the
     * patch's returned object is used and this field is left unchanged. Calling the method again
     * replaces the earlier callback rather than keeping both.
     */
    fun addLearningSpeedConfig(callback: LearningSpeedConfigCallback): SimpleTypeConfig {
        val result = PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false,
            "addLearningSpeedConfig(LearningSpeedConfigCallback)", arrayOf<Class<*>>(LearningSpeedConfigCallback::class.java),
            SimpleTypeConfig::class.java)
        if (result.isSupported) {
            return result.result as SimpleTypeConfig
        }

        this.learningSpeedConfigCallback = callback
        return this
    }

    fun addTrafficDownloadConfig(callback: TrafficDownloadConfigCallback): SimpleTypeConfig {
        val result = PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false,
            "addTrafficDownloadConfig(TrafficDownloadConfigCallback)", arrayOf<Class<*>>(TrafficDownloadConfigCallback::class.java),
            SimpleTypeConfig::class.java)
        if (result.isSupported) {
            return result.result as SimpleTypeConfig
        }

        this.trafficDownloadConfigCallback = callback
        return this
    }

    fun hasLearningSpeedConfig() = learningSpeedConfigCallback != null

    fun hasTrafficDownloadConfig() = trafficDownloadConfigCallback != null

    companion object {
        // Robust hot-fix redirect; when a patch is loaded it takes over the proxied methods
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
