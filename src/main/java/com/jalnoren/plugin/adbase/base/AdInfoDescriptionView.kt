package com.jalnoren.plugin.adbase.base

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The compliance line of a download ad (app name, developer, version, permissions, privacy,
 * functions); the ad source fills the texts and binds the clicks.
 */
class AdInfoDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val tvDescTitle: TextView = newText()
    val tvDescCompany: TextView = newText()
    val tvDescVersion: TextView = newText()
    val tvDescPermission: TextView = newText()
    val tvDescPrivacy: TextView = newText()
    val tvDescFunction: TextView = newText()

    init {
        orientation = HORIZONTAL
        tvDescPermission.text = "权限"
        tvDescPrivacy.text = "隐私"
        tvDescFunction.text = "功能"
    }

    private fun newText(): TextView {
        val tv = TextView(context)
        tv.setTextColor(0xFFFFFFFF.toInt())
        tv.textSize = 10f
        tv.setPadding(4, 0, 4, 0)
        addView(tv)
        return tv
    }
}
