package com.ralbetec.jalnoren.pc.fragment.feedback.widget

import androidx.recyclerview.widget.GridLayoutManager

/**
 * The fault types of the feedback form, one grid cell each.
 */
class FeedbackSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
