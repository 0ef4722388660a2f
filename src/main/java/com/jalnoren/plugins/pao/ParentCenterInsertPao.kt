/*
 * Wraps the parent-centre interstitial plugin registered as "ParentCenterInsert": load, check
 * readiness, show, pause and resume with the Activity, and release audio. Each call looks the
 * plugin up again, and if none is registered the call does nothing or returns false.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.plugins.interfaces.IParentCenterInsert
import com.jalnoren.utils.BBLogUtil

class ParentCenterInsertPao : BasePao() {

    companion object {
        private fun getPlugin(): IParentCenterInsert? {
            val plugin: Any? = getPlugin("ParentCenterInsert")
            if (plugin == null) {
                // Logs on every lookup that finds nothing, so each call made while the plugin is
                // missing writes one log line.
                BBLogUtil.ad("ParentCenterInsert" + " 插件不存在")
            }
            return plugin as IParentCenterInsert?
        }

        /**
         * 加载家长中心插屏
         */
        fun loadParentCenterInsert() {
            // When the plugin exists, getPlugin runs twice, once for the check and once for the
            // call.
            if (getPlugin() != null) getPlugin()!!.loadParentCenterInsert()
        }

        /**
         * 家长中心插屏广告是否已经加载完成
         */
        fun isParentCenterInsertLoad(): Boolean {
            return if (getPlugin() == null) false else getPlugin()!!.isParentCenterInsertLoad()
        }

        /**
         * 家长中心插屏广告是否显示
         */
        fun showParentCenterInsert(): Boolean {
            return if (getPlugin() == null) false else getPlugin()!!.showParentCenterInsert()
        }

        /**
         * 通过Activity onPause 来暂停播放插屏广告
         */
        fun onPauseParentCenterInsert(activity: Activity) {
            if (getPlugin() != null) getPlugin()!!.onPauseParentCenterInsert(activity)
        }

        /**
         * 通过Activity onResume 来继续播放插屏广告
         */
        fun onResumeParentCenterInsert(activity: Activity) {
            if (getPlugin() != null) getPlugin()!!.onResumeParentCenterInsert(activity)
        }

        /**
         * 家长中心插屏广告 停止声音
         */
        fun parentCenterInsertReleaseAudio() {
            if (getPlugin() != null) getPlugin()!!.parentCenterInsertReleaseAudio()
        }

    }
}
