/*
 * Wraps one NativePlacement for the welcome-page activity position; its renders use an
 * ImageAdRenderView under the placement's own tag.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.base.ImageAdRenderView
import com.jalnoren.plugin.adbase.base.NativePlacement
import com.jalnoren.plugin.adbase.constant.ADPlacementIdType

/** The welcome-page activity placement (5): a picture shown on the welcome page. */
object WelcomeActivityHelper {
    private val placement = NativePlacement(ADPlacementIdType.WELCOME_ACTIVITY, "WelcomeActivity_TAG") { ImageAdRenderView("WelcomeActivity_TAG") }

    fun load() = placement.load()

    fun isLoaded(): Boolean = placement.isLoaded()

    fun show(activity: Activity, container: ViewGroup) {
        // The result of show is not returned, so callers cannot tell whether container received
        // the picture.
        placement.show(activity, container)
    }
}
