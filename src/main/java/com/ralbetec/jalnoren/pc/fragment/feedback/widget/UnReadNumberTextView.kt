package com.ralbetec.jalnoren.pc.fragment.feedback.widget

import android.content.Context
import android.util.AttributeSet
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * The red badge with the customer service's unread message count.
 */
class UnReadNumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoTextView(context, attrs)
