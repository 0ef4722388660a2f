/*
 * Base activity holding an optional presenter, created with the instance through createPresenter
 * and detached in onDestroy before the superclass tears down; subclasses that enable isAdaptFold
 * get onFoldChange when a configuration change flips the device_is_pad resource.
 */
package com.ralbetec.jalnoren.pc.core.activity

import android.content.res.Configuration
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

/**
 * @Desc: 自建基类Activity
 *
 */
abstract class BaseCenterActivity<T : BasePresenter<*>> : BaseActivity() {

    var presenter: T? = createPresenter()
        private set

    open fun createPresenter(): T? = null

    /**
     * Starts false, so the first configuration change on a pad resource already reports true.
     */
    private var padMode = false

    open val isAdaptFold: Boolean
        get() = false

    open fun onFoldChange(isChangeToPad: Boolean) {}

    private fun checkFoldState() {
        if (!isAdaptFold) {
            return
        }

        val isPadNow = resources.getBoolean(R.bool.device_is_pad)
        if (padMode != isPadNow) {
            padMode = isPadNow
            onFoldChange(isPadNow)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkFoldState()
    }

    override fun onDestroy() {
        presenter?.detached()
        super.onDestroy()
    }

}
