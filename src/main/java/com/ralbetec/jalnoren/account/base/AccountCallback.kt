/*
 * Holds the account listeners in one process-wide registry and fans each account event out to them
 * on the main thread.
 */
package com.ralbetec.jalnoren.account.base

import android.os.Handler
import android.os.Looper
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registry of account listeners. Changes are delivered on the main thread, to the listeners
 * registered when the change is delivered.
 */
object AccountCallback {
    /**
     * Copy-on-write lets a listener add or remove listeners while an event loop is running without
     * breaking the iteration.
     */
    private val listeners = CopyOnWriteArrayList<IAccountListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addAccountListener(listener: IAccountListener?) {
        // Null listeners and already-registered listeners are ignored, so each listener hears a
        // given event at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeAccountListener(listener: IAccountListener?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the listeners run before this call returns. From any other thread the
        // delivery is posted and happens later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    fun onLoginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) = onMain {
        for (listener in listeners) listener.loginStateChange(isLogin, isLoginStatusChange)
    }

    fun onChangeBabyInfo(babyInfoBean: BabyInfoBean?) = onMain {
        for (listener in listeners) listener.onChangeBabyInfo(babyInfoBean)
    }

    fun onChangeInAppOrder() = onMain {
        for (listener in listeners) listener.onChangeInAppOrder()
    }
}
