/*
 * Dialog base built on the shared template dialog with the PcBaseDialog style, owning an optional
 * presenter and an AndroidBug5497Workaround. onCreate builds both and makes the dialog cancelable.
 * onAttachedToWindow hands the decor view to the workaround, and onDetachedFromWindow detaches the
 * presenter and clears the workaround.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.common.AndroidBug5497Workaround
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

abstract class BaseDialog<T : BasePresenter<*>>(context: Context) :
    com.ralbetec.jalnoren.baseservice.template.BaseDialog(context, R.style.PcBaseDialog) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    private var workaround: AndroidBug5497Workaround? = null
    var presenter: T? = null

    open fun createPresenter(): T? {
        return null
    }

    override fun onAttachedToWindow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, "onAttachedToWindow()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onAttachedToWindow()
        window?.decorView?.let {
            workaround?.assist(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, "onCreate(Bundle)",
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // setForceDarkAllowed exists only from API 29, so on older versions the call is skipped.
        if (Build.VERSION.SDK_INT >= 29) {
            window?.decorView?.setForceDarkAllowed(false)
        }
        // The workaround is created here, so if the window were attached before onCreate, the
        // null-safe call in onAttachedToWindow would do nothing.
        workaround = AndroidBug5497Workaround()
        // Keeps any presenter assigned before onCreate. The default createPresenter returns null,
        // so presenter stays null unless a subclass overrides it.
        presenter = presenter ?: createPresenter()
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, "onDetachedFromWindow()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        presenter?.detached()
        workaround?.clear()
        super.onDetachedFromWindow()
    }
}
