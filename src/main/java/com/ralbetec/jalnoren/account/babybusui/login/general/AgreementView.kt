package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * "I have read and agree to the user agreement and privacy policy": logins wait until it is ticked.
 */
class AgreementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoLinearLayout(context, attrs) {
    val checkBox = CheckBox(context).also {
        it.text = "我已阅读并同意《用户协议》和《隐私政策》"
        it.setTextColor(Color.parseColor("#666666"))
        addView(it)
    }

    val isAgreed: Boolean
        get() = checkBox.isChecked

    /** Shakes the line, telling the parent to tick it first. */
    fun startAnimation() {
        val shake = TranslateAnimation(0f, 20f, 0f, 0f)
        shake.duration = 80
        shake.repeatCount = 3
        shake.repeatMode = TranslateAnimation.REVERSE
        startAnimation(shake)
    }
}
