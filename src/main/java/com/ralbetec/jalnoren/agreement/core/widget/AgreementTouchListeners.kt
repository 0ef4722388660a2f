package com.ralbetec.jalnoren.agreement.core.widget

import android.view.MotionEvent
import android.view.View

/**
 * Press feedback of the last-check buttons: dimmed while held. The touch is never consumed, so
 * the click listener still fires.
 */
internal open class PressAlphaTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.7f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        return false
    }
}

internal class AgreeTouchListener : PressAlphaTouchListener()

internal class BackTouchListener : PressAlphaTouchListener()
