/*
 * Hosts the startup screen. onCreate picks a startup manager from the page-type extra. initView
 * puts that manager's content view into the layout, then either starts the main flow at once or
 * waits for a splash ad. The lifecycle callbacks pass pause, resume, fold changes and release on
 * to the manager. The manager's dismiss callback marks the start process done when the state is 1,
 * then finishes the activity.
 */
package com.jalnoren.plugin.startupview.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.startupview.PluginStartupView
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.managers.HomeStartupManager
import com.jalnoren.plugin.startupview.managers.MainStartupSystem
import com.jalnoren.plugin.startupview.managers.StartupManager
import com.jalnoren.plugin.startupview.managers.StartupManager2
import com.jalnoren.plugins.interfaces.IADPollingRequestListener
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoFrameLayout

open class BaseStartupActivity : BaseAppActivity() {

    companion object {
        const val PAGE_TYPE_KEY = "KEY_PAGE_TYPE"

        /**
         * A null context launches nothing. pageType is read back in onCreate, where 1 selects
         * MainStartupSystem and any other value selects HomeStartupManager.
         */
        inline fun <reified T : Activity> launch(context: Activity?, pageType: Int) {
            context?.let {
                val intent = Intent(it, T::class.java).apply {
                    putExtra(PAGE_TYPE_KEY, pageType)
                }
                it.startActivity(intent)
            }
        }
    }

    private var startupManager: StartupManager? = null
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Makes sure that, of the two ad callbacks and the timeout, only the first to arrive posts
     * startMain after each loadSplashOrProceed call.
     */
    private var hasPosted = false


    override fun setScreenRotation() {
        //不在框架内 更改屏幕方向
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_start_up, null)
    }

    override fun initView() {
        StartupManager2.instance.prepare()
        // With no manager, nothing is added to parentFl, and the state switch below matches
        // neither branch.
        startupManager?.let { manager ->
            manager.bindActivity(this)
            (getCachedView(R.id.parentFl) as AutoFrameLayout).addView(manager.getContentView())
        }
        // Only states 1 and 2 start anything here; state 1 also records the start mark before the
        // main flow begins.
        when (startupManager?.getStartupState()) {
            1 -> {
                StartProcessManager.getInstance().markStart(PluginStartupView.getStartupTag())
                startupManager?.startMain()
            }

            2 -> {
                loadSplashOrProceed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val dismissCallback = {
            val manager = startupManager
            when (manager?.getStartupState()) {
                1 -> {
                    StartProcessManager.getInstance().markDone(
                        PluginStartupView.getStartupTag(),
                        this,
                        intent?.extras
                    )
                }
            }
            finish()
        }
        // A missing intent or missing extra both fall back to type 1, the main startup path.
        val type = intent?.getIntExtra(PAGE_TYPE_KEY, 1)
            ?: 1
        startupManager = when (type) {
            1 -> MainStartupSystem(dismissCallback)
            else -> HomeStartupManager(dismissCallback)
        }
        // The manager is assigned before super.onCreate, so any view setup the base class runs
        // from onCreate already sees it.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Once the field is null, tasks that scheduleStartup posted earlier do nothing if they run
        // after destroy.
        startupManager?.release()
        startupManager = null
        super.onDestroy()
    }

    override fun isAdaptFold() = true

    override fun onFoldChange(isChangeToPad: Boolean) {
        startupManager?.onFoldChanged(isChangeToPad)
    }

    override fun onPause() {
        super.onPause()
        startupManager?.pause()
        // In state 2, leaving the screen also posts false on this RxBus tag.
        if (startupManager?.getStartupState() == 2) {
            RxBus.get().post(
                "MAGIC_VIEW_IS_JUMP_ACTIVITY_LIFECYCLE",
                false
            )
        }
    }

    override fun onResume() {
        super.onResume()
        startupManager?.resume()
    }

    private fun scheduleStartup() {
        synchronized(this) {
            if (!hasPosted) {
                hasPosted = true
                UIUtil.postTaskSafely {
                    StartupManager2.instance.prepare()
                    startupManager?.startMain()
                }
            }
        }
    }

    private fun loadSplashOrProceed() {
        // Reset here so that this wait can post startMain again, even if an earlier wait already
        // did.
        hasPosted = false
        if (StartupManager2.instance.isReady()) {
            startupManager?.startMain()
        } else {
            AdBasePao.loadSplash(object : IADPollingRequestListener {
                override fun onSucceed() {
                    scheduleStartup()
                }

                override fun onFail() {
                    scheduleStartup()
                }
            })
            // A non-positive timeout falls back to 5000 ms. For example, 3000 waits 3000 ms, while
            // 0 or -1 waits 5000 ms.
            val maxWaitTime = AdBasePao.getHotLoadSplashLoadTimeOut()
                .toInt()
                .takeIf { it > 0 } ?: 5000
            // The timeout and the ad callbacks all call scheduleStartup, and only the first of
            // them gets through; later calls find hasPosted already set.
            UIUtil.postTaskDelay({ scheduleStartup() }, maxWaitTime)
        }
    }


    open fun getCachedView(viewId: Int): View? {
        // A hit comes from the map. A miss falls back to findViewById, and only a non-null result
        // is stored, so an absent id is looked up again on every call.
        val cachedView = viewCache[viewId]
        return cachedView ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
