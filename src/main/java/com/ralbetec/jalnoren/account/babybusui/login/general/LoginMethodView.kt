/*
 * Creates the text entries of the alternative-login row. Each entry is a grey, centred label that
 * carries a method key. The factories attach the caller's click listener, so one handler can serve
 * several entries and tell them apart by method.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * An entry of the "other login ways" row under a login dialog.
 */
class LoginMethodView(context: Context, val method: String, text: String) : TextView(context) {
    init {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#666666"))
        setPadding(24, 12, 24, 12)
    }

    companion object {
        private fun create(context: Context, method: String, text: String, listener: View.OnClickListener) =
            LoginMethodView(context, method, text).also { it.setOnClickListener(listener) }

        @JvmStatic
        fun createHuawei(context: Context, listener: View.OnClickListener) = create(context, "huawei", "华为账号登录", listener)

        @JvmStatic
        fun createXiaomi(context: Context, listener: View.OnClickListener) = create(context, "xiaomi", "小米账号登录", listener)

        @JvmStatic
        fun createSms(context: Context, listener: View.OnClickListener) = create(context, "sms", "验证码登录", listener)

        @JvmStatic
        fun createPwd(context: Context, listener: View.OnClickListener) = create(context, "pwd", "密码登录", listener)

        @JvmStatic
        fun createQrcode(context: Context, listener: View.OnClickListener) = create(context, "qrcode", "微信扫码登录", listener)
    }
}
