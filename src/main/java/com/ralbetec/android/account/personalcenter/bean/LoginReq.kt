package com.ralbetec.android.account.personalcenter.bean

/**
 * A phone + SMS code sign-in, optionally binding a third account (provider 7 Huawei, 11 Xiaomi).
 */
class LoginReq {
    var phone: String? = null
    var captchaNo: String? = null
    var oAuthProvider: String? = null
    var userCode: String? = null
}
