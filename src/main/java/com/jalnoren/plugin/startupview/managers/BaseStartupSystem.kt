/*
 * Creates one StartupImageView per run when bindActivity is called and marks the startup as in
 * progress in StartupStateManager. The same closeListen serves both the picture's own close and
 * the end of a third-party ad shown through StartupManager2. Lifecycle calls forward to the view
 * and do nothing before binding. release destroys the view and clears the in-startup flag.
 */
package com.jalnoren.plugin.startupview.managers

import android.app.Activity
import android.view.View
import com.jalnoren.plugin.startupview.widget.StartupImageView

/**
 * Shows the startup picture view for one run and calls closeListen once it has shown its time.
 */
abstract class BaseStartupSystem(private val closeListen: () -> Unit, private val startUpType: Int) : StartupManager {
    var view: StartupImageView? = null
        private set

    override fun bindActivity(activity: Activity) {
        // A repeated bind keeps the first view; release does not reset it, so this object serves a
        // single run.
        if (view != null) return
        StartupStateManager.setInActivityStartup(true)
        view = StartupImageView(activity, startUpType).also {
            it.closeListen = closeListen
            it.showThirdPartAdAction = { container -> StartupManager2.instance.showAd(container, closeListen) }
        }
    }

    override fun getContentView(): View? = view

    override fun startMain() {
        view?.onShow()
    }

    override fun pause() {
        view?.onPause()
    }

    override fun resume() {
        view?.onResume()
    }

    override fun onFoldChanged(isChangeToPad: Boolean) {
        view?.adjustLayout()
    }

    override fun release() {
        view?.onDestroy()
        StartupStateManager.setInActivityStartup(false)
    }
}
