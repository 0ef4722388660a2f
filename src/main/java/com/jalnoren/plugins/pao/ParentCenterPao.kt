/*
 * Splits parent-center work over two modules looked up by different names. Page navigation goes to
 * "ParentCenter" as `IParentCenterPage`, and the ad setting goes to "PcFeedback" as
 * `IParentCenter`. Either may be missing independently.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.plugins.interfaces.IParentCenter
import com.jalnoren.plugins.interfaces.IParentCenterPage

/**
 * 家长中心的 Pao：页面跳转交给 "ParentCenter" 插件，个性化广告开关交给 "PcFeedback" 插件
 */
class ParentCenterPao : BasePao() {
    companion object {
        private fun getPagePlugin(): IParentCenterPage? {
            return getPlugin("ParentCenter") as IParentCenterPage?
        }

        private fun getFeedbackPlugin(): IParentCenter? {
            return getPlugin("PcFeedback") as IParentCenter?
        }

        @JvmStatic
        fun showParentCenter(activity: Activity?, from: Int) {
            getPagePlugin()?.showParentCenter(activity, from)
        }

        @JvmStatic
        fun openFeedback(data: String?) {
            // Feedback opens through the "ParentCenter" module; "PcFeedback" is consulted only for
            // the ad setting.
            getPagePlugin()?.openFeedback(data)
        }

        /**
         * 个性化广告开关；没有插件时为开启
         */
        @JvmStatic
        fun getAdPersonalizedState(): Boolean {
            return getFeedbackPlugin()?.getAdPersonalizedState() ?: true
        }
    }
}
