package com.ralbetec.jalnoren.account.core.bean.jalnoren

/**
 * A sign-in another app of the account system left for this one (DataStorage entry "0001").
 */
class UserInfoBean {
    var account_id: String? = null
    var account_sign_type: String? = null
    var account_sign: String? = null
}
