/*
 * Base fragment that relays account events from AccountCallback to overridable hooks, which do
 * nothing by default. A private IAccountListener forwards each callback to the fragment method of
 * the same name. It is registered in onCreate and removed in onDestroy, so hooks fire only between
 * those two calls. Before running its own body, each listener method and lifecycle override asks
 * Robust's PatchProxy whether an installed patch handles the call; if one does, the patch runs and
 * the body is skipped. Subclasses override only the hooks they need.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.base.BaseUserData
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

abstract class BaseAccountFragment<T : BasePresenter<*>> : BaseFragment<T>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    open fun onChangeBabyInfo(babyInfoBean: BabyInfoBean?) {}

    open fun onChangeConfig() {}

    open fun onChangeInAppOrder() {}

    open fun onChangeThirdAccount() {}

    open fun onChangeUserData(userData: BaseUserData<*>?) {}

    open fun onInitAccountData() {}

    open fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {};

    /**
     * Held in a field so that the same instance added in onCreate is the one removed in onDestroy.
     * As an anonymous object inside the fragment, it keeps a reference to this fragment.
     */
    private val accountListener = object : IAccountListener {
        // A separate Robust hook for the listener's own methods, independent of the companion
        // field.
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onChangeBabyInfo(babyInfoBean: BabyInfoBean?) {
            if (PatchProxy.proxy(arrayOf<Any?>(babyInfoBean), this,
                    changeQuickRedirect, false, "onChangeBabyInfo(BabyInfoBean)",
                    arrayOf<Class<*>>(BabyInfoBean::class.java), Void.TYPE).isSupported) {
                return
            }
            // The label is required: a bare onChangeBabyInfo call here would resolve to this
            // listener's own method and recurse, instead of reaching the fragment hook.
            this@BaseAccountFragment.onChangeBabyInfo(babyInfoBean)
        }

        override fun onChangeConfig() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                    false, "onChangeConfig()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            this@BaseAccountFragment.onChangeConfig()
        }

        override fun onChangeInAppOrder() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                    false, "onChangeInAppOrder()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            this@BaseAccountFragment.onChangeInAppOrder()
        }

        override fun onChangeThirdAccount() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                    false, "onChangeThirdAccount()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            this@BaseAccountFragment.onChangeThirdAccount()
        }

        override fun onChangeUserData(userData: BaseUserData<*>?) {
            if (PatchProxy.proxy(arrayOf<Any?>(userData), this,
                    changeQuickRedirect, false, "onChangeUserData(BaseUserData)",
                    arrayOf<Class<*>>(BaseUserData::class.java), Void.TYPE).isSupported) {
                return
            }
            this@BaseAccountFragment.onChangeUserData(userData)
        }

        override fun onInitAccountData() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                    false, "onInitAccountData()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            this@BaseAccountFragment.onInitAccountData();
        }

        override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>((if (isLogin) 1 else 0).toByte(), (if (isLoginStatusChange) 1 else 0).toByte()),
                    this, changeQuickRedirect, false,
                    "loginStateChange(boolean,boolean)", arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return
            }
            this@BaseAccountFragment.loginStateChange(isLogin, isLoginStatusChange);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this,
                changeQuickRedirect, false, "onCreate(Bundle)",
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Removing first means a second onCreate on the same instance leaves one registration,
        // rather than adding the listener again.
        AccountCallback.removeAccountListener(accountListener)
        AccountCallback.addAccountListener(accountListener)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, "onDestroy()", arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // Without this removal, AccountCallback would keep the listener and, through it, the
        // destroyed fragment, and hooks would keep firing on that fragment.
        AccountCallback.removeAccountListener(accountListener)
    }
}
