package com.ralbetec.jalnoren.account.core.utils

/**
 * Input checks before a sign-in call: the message to show, or null when the input is fine.
 */
object AccountCheckUtil {
    private val phoneRegex = Regex("^1\\d{10}$")

    private fun checkPhone(phone: String?): String? = when {
        phone.isNullOrEmpty() -> "请输入手机号"
        !phoneRegex.matches(phone) -> "请输入正确的手机号"
        else -> null
    }

    fun check(phone: String?, password: String?): String? {
        checkPhone(phone)?.let { return it }
        return when {
            password.isNullOrEmpty() -> "请输入密码"
            password.length < 6 -> "密码至少6位"
            else -> null
        }
    }

    fun checkPhoneAndCode(phone: String?, code: String?): String? {
        checkPhone(phone)?.let { return it }
        return if (code.isNullOrEmpty()) "请输入验证码" else null
    }
}
