package com.ralbetec.jalnoren.account.babybusui.login

import android.graphics.Color
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView

/**
 * Look of the login dialogs' confirm button: the member look (style 2) in gold, the parent-center
 * look in blue.
 */
class LoginConfig {
    fun initButon(button: AutoRoundTextView) {
        val member = JalnorenLogin.getLogin()?.style == 2
        button.setBackgroundColor(if (member) Color.parseColor("#FFB84D") else Color.parseColor("#3CA5FF"))
        button.setTextColor(Color.WHITE)
    }

    companion object {
        @JvmField
        val instance = LoginConfig()

        @JvmStatic
        fun getInstance(): LoginConfig = instance
    }
}
