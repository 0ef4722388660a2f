/*
 * ScrollView that reports its new vertical scroll offset to an optional RxJava Action1 after every
 * scroll change.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import rx.functions.Action1

class MemberScrollView : ScrollView {
    var onScrollChangeListener: Action1<Int>? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the top offset t is passed on and the horizontal offsets are dropped; when no
        // listener is set, nothing is called.
        onScrollChangeListener?.call(t)
    }

    fun setOnScrollListener(listener: Action1<Int>) {
        onScrollChangeListener = listener
    }
}
