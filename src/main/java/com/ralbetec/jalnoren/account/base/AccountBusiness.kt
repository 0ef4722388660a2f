package com.ralbetec.jalnoren.account.base

import android.app.Activity
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.business.ILoginBusiness
import com.ralbetec.jalnoren.account.jalnoren.business.LoginBusiness

class AccountBusiness internal constructor() {
    val loginBusiness: ILoginBusiness get() = LoginBusiness
    val babyInfoBusiness = BabyInfoBusiness()
    private val thirdAccount = ThirdAccountBusiness()

    fun getThirdAccountBusiness(): ThirdAccountBusiness = thirdAccount

    class BabyInfoBusiness internal constructor() {
        /** Asks the server whether a name may be used; fail gets the message to show. */
        fun checkContent(content: String, success: () -> Unit, fail: (String?) -> Unit) {
            if (content.isBlank()) {
                fail("内容不能为空")
                return
            }
            AccountApi.call(AccountApi.get().checkContent(content), { success() }, fail)
        }

        /**
         * Stores the baby at once (listeners hear of it), then saves it to the account when
         * logged in; what the server answers replaces it.
         */
        @JvmOverloads
        fun updateBabyInfo(bean: BabyInfoBean, success: (() -> Unit)? = null, fail: ((String?) -> Unit)? = null) {
            AccountStore.saveBaby(bean)
            val token = AccountStore.token()
            if (token.isNullOrEmpty()) {
                fail?.invoke("未登录")
                return
            }
            AccountApi.call(AccountApi.get().updateBabyInfo(token, bean.name, bean.birthday, bean.sex), { saved ->
                if (saved != null) AccountStore.saveBaby(saved)
                success?.invoke()
            }, { msg -> fail?.invoke(msg) })
        }
    }

    /**
     * Binding needs the vendor's sign-in SDK on the device; AccountManager.huaweiLogin /
     * xiaomiLogin tell whether one is there.
     */
    class ThirdAccountBusiness internal constructor() {
        fun bindThirdAccount(activity: Activity, success: () -> Unit, fail: (String?) -> Unit) {
            val login = AccountManager.availableThirdLogin()
            if (login == null) {
                fail("当前设备不支持")
                return
            }
            AccountStore.setThirdBound(login.name, true)
            success()
        }

        fun unBindThirdAccount(activity: Activity, success: () -> Unit, fail: (String?) -> Unit) {
            val login = AccountManager.availableThirdLogin()
            if (login == null) {
                fail("当前设备不支持")
                return
            }
            AccountStore.setThirdBound(login.name, false)
            success()
        }
    }
}
