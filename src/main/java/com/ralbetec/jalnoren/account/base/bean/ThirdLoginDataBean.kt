package com.ralbetec.jalnoren.account.base.bean

/**
 * A third-party sign-in waiting to be bound: "HuaWei" (open_id) or "XiaoMi" (union_id).
 */
class ThirdLoginDataBean {
    var third: String? = null
    var open_id: String? = null
    var union_id: String? = null
}
