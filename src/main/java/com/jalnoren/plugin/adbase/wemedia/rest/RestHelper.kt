/*
 * Routes the rest-page position through WeMediaHelper by its place id; load first asks
 * AdBaseManager whether this position may load, and only logs when it may not.
 */
package com.jalnoren.plugin.adbase.wemedia.rest

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.WeMediaHelper
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType
import com.jalnoren.plugins.interfaces.IWeMediaCallback
import com.jalnoren.utils.BBLogUtil

/** The rest-page placement (10), a we-media place run by WeMediaHelper. */
object RestHelper {
    private const val PLACE = ADPlacementIdType.WEMEDIA_REST

    fun load() {
        if (!AdBaseManager.isAdCanLoad(PLACE)) {
            BBLogUtil.ad("Rest_TAG, 不满足加载条件")
            return
        }
        // No load callback is passed here.
        WeMediaHelper.getInstance().load(PLACE, null)
    }

    fun isLoaded(): Boolean = WeMediaHelper.getInstance().isLoaded(PLACE)

    /**
     * The callback may be null and is handed to WeMediaHelper as is.
     */
    fun show(container: ViewGroup, callback: IWeMediaCallback?) {
        WeMediaHelper.getInstance().showWithAddCallback(PLACE, container, callback)
    }

    /** Closes the shown ad; unless the page keeps it cached, the next one is loaded. */
    fun close(activity: Activity, isCacheRest: Boolean) {
        if (isCacheRest) return
        WeMediaHelper.getInstance().close(activity, PLACE, true)
        // The reload after close goes through the same load check, so a position that may no
        // longer load stays empty.
        load()
    }

    fun onPause(activity: Activity) = WeMediaHelper.getInstance().onPause(PLACE, activity)

    fun onResume(activity: Activity) = WeMediaHelper.getInstance().onResume(PLACE, activity)
}
