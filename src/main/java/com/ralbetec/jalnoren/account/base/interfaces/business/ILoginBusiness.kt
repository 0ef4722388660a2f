/*
 * Sign-in, binding and logout calls of the account business. Each call reports back through Kotlin
 * function callbacks instead of listener objects.
 */
package com.ralbetec.jalnoren.account.base.interfaces.business

import com.ralbetec.jalnoren.account.base.bean.ThirdLoginDataBean

interface ILoginBusiness {
    fun login(
        phone: String,
        password: String,
        funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
        funEquipmentLimit: () -> Unit,
    )

    fun smsLogin(phone: String, code: String, funSuccess: () -> Unit, funFail: (msg: String?) -> Unit)

    /**
     * In AutoLoginCallBack, isBreak is false only for an error whose errType is Network.
     */
    fun autoLogin(token: String, funSuccess: () -> Unit, funFail: (isBreak: Boolean, msg: String?) -> Unit)

    fun autoBindThirdLogin(
        token: String,
        data: ThirdLoginDataBean,
        funSuccess: () -> Unit,
        funFail: (isBreak: Boolean, msg: String?) -> Unit,
    )

    /**
     * Both callbacks are nullable, so a caller may ignore the outcome.
     */
    fun logout(funSuccess: (() -> Unit)?, funFail: ((msg: String?) -> Unit)?)

    fun bindThirdLogin(
        phone: String,
        code: String,
        thirdLoginData: ThirdLoginDataBean,
        funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
    )
}
