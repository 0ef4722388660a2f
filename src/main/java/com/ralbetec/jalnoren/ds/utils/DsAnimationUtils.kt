/*
 * Gives views a press-down shrink effect. ACTION_DOWN animates the view to 0.9 scale, and
 * ACTION_UP or ACTION_CANCEL animates it back to 1. Each animation runs for 50 ms, half of
 * scaleDuration.
 */
package com.ralbetec.jalnoren.ds.utils

import android.view.MotionEvent
import android.view.View

object DsAnimationUtils {
    private val scaleValue = 0.9f
    private val scaleDuration = 100L
    fun addScaleTouch(view: View) {
        view.setOnTouchListener(OnScaleTouchListener())
    }


    class OnScaleTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (scaleValue == 0f || scaleDuration == 0L) {
                return false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.animate().setDuration(scaleDuration / 2)
                    .scaleX(scaleValue)
                    .scaleY(scaleValue).start()

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    v.animate().setDuration(scaleDuration / 2)
                        .scaleX(1f)
                        .scaleY(1f).start()
                }
            }
            // Returning false leaves the event unconsumed, so the view's normal click and press
            // handling still runs.
            return false
        }
    }
}
