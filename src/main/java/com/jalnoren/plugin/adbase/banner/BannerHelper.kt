/*
 * Keeps at most one BannerLogic per activity name in a shared map and routes lifecycle calls to
 * it. showBanner resolves the activity, creates and registers a BannerLogic, tells the game, then
 * starts requesting. The close, onPause, onResume and removeBanner calls find the entry through
 * checkBannerItem and forward to it. Removal destroys the banner and reports the hidden state.
 */
package com.jalnoren.plugin.adbase.banner

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.utils.ActivityPageUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.UIUtil

object BannerHelper {

    const val TAG = "Banner_TAG"
    /**
     * Filled only by showBanner, keyed by the activity name passed in; emptied by removeBanner or
     * removeAllBanner.
     */
    private val map = hashMapOf<String, BannerLogic?>()

    /**
     * Returns null when the name resolves to no live activity; otherwise it looks up the map with
     * that activity's toString() as the key.
     */
    private fun checkBannerItem(activityName: String?): BannerLogic? {
        // 如果为空，直接不展示。
        if (map == null) return null
        val activity =
            App.get().getActivityByString(activityName) ?: return null
        val itemKey = activity.toString()
        return map[itemKey]
    }

    /**
     * Only the main activity's state reaches the game: "1" when shown, "0" when removed.
     */
    private fun gameCallBackBanner(activityName: String?, state: Boolean) {
        if (!ActivityPageUtil.isMainAct(activityName)) return
        // gameCallBack 通知游戏。
        GameCallbackManager.gameCallback(
            "BANNER_SHOW_STATE",
            if (state) "1" else "0"
        )
    }

    fun isCanLoad(): Boolean {
        var isCanRequest = false
        if (AdBaseManager.isAdCanLoad(17)) {
            isCanRequest = true
        }
        return isCanRequest
    }

    fun showBanner(activityName: String?) {
        showLog("activityName: " + activityName)
        if (TextUtils.isEmpty(activityName)) return
        val activity = App.get().getActivityByString(activityName)
        if (activity == null) {
            showLog("activity is null")
            return
        }
        val bannerLogic = map[activityName]
        // 先判断是否存在key，如果存在则说明当前界面存在Banner
        if (bannerLogic != null) return
        // The entry is registered and the game notified before startRequest runs.
        val newBannerLogic = BannerLogic()
        newBannerLogic.init(activity)
        activityName?.let { map.put(it, newBannerLogic) }
        gameCallBackBanner(activityName, true)
        newBannerLogic.startRequest()
    }

    fun close(activityName: String?) {
        val bannerLogic = checkBannerItem(activityName) ?: return
        bannerLogic.close()
    }

    fun onPause(activityName: String?) {
        val bannerLogic = checkBannerItem(activityName) ?: return
        bannerLogic.pauseRequest()
    }

    fun onResume(activityName: String?) {
        val bannerLogic = checkBannerItem(activityName) ?: return
        bannerLogic.continueRequest()
    }

    fun removeBanner(
        activityName: String?, isClearItem: Boolean = true
    ) {
        val bannerLogic = checkBannerItem(activityName) ?: return
        bannerLogic.destory()
        if (isClearItem) {
            map.remove(activityName)
        }
        gameCallBackBanner(activityName, false)
    }

    fun removeAllBanner() {
        showLog("removeAllBanner")
        // Passing false stops removeBanner from removing entries while the loop iterates the map;
        // the map is cleared once after the loop.
        UIUtil.postTaskSafely {
            for (entry in map.entries) {
                removeBanner(entry.key, false)
            }
            map.clear()
        }
    }

    fun showLog(msg: String) {
        BBLogUtil.ad("$TAG, " + msg)
    }
}
