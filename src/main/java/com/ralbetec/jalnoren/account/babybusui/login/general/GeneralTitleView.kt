/*
 * Provides the centred title of the login dialogs. It is built in code as a full-width TextView,
 * and the dialogs set its text by string resource.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * The title of a login dialog.
 */
class GeneralTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoFrameLayout(context, attrs) {
    val titleView = TextView(context).also {
        it.gravity = Gravity.CENTER
        // A plain float passed to textSize is read as scaled pixels.
        it.textSize = 18f
        it.setTextColor(Color.parseColor("#3CA5FF"))
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitleText(@StringRes resId: Int) {
        titleView.setText(resId)
    }

    /** The title in black, on dialogs with a light header. */
    fun setBlackTitleText(@StringRes resId: Int) {
        // The black colour stays on the view: a later setTitleText changes only the text.
        titleView.setText(resId)
        titleView.setTextColor(Color.BLACK)
    }
}
