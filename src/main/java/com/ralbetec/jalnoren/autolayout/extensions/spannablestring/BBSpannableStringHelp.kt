/*
 * Builds styled text piece by piece. Each append records the range it added, so the one-argument
 * setSpan styles just that last piece. build writes the result into the optional TextView.
 * Clickable or URL spans also switch that TextView to LinkMovementMethod so taps reach them.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.widget.TextView

/**
 * SpannableHelp
 *
 */
class BBSpannableStringHelp(private val mTv: TextView? = null) {

    private val mResultSSB = SpannableStringBuilder()
    /**
     * mStart and mEnd bound the text added by the latest append; e.g. appending "ab" then "cde"
     * leaves 2 and 5.
     */
    private var mStart: Int = 0
    private var mEnd: Int = 0

    /**
     * 追加文字
     */
    fun append(text: CharSequence) {
        mStart = mResultSSB.length
        mResultSSB.append(text)
        mEnd = mResultSSB.length
    }

    /**
     * 设置span
     */
    fun setSpan(what: Any) {
        setSpan(what, mStart, mEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * 设置span
     */
    fun setSpan(what: Any, start: Int, end: Int, flags: Int) {
        mResultSSB.setSpan(what, start, end, flags)
        if (what is ClickableSpan || what is URLSpan) {
            mTv?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 获取长度
     */
    fun getLength(): Int {
        return mResultSSB.length
    }

    /**
     * 构建CharSequence
     */
    fun build(): CharSequence {
        mTv?.text = mResultSSB
        return mResultSSB
    }
}
