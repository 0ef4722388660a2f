/*
 * Keeps the focused input visible when the soft keyboard shrinks the visible area, by shifting the
 * content frame upward with negative top and positive bottom margins. assist picks the first child
 * of android.R.id.content, or the passed view, and installs a global layout listener. Each layout
 * pass compares the visible height with the last one it acted on and recomputes the margins. clear
 * removes that listener and resets all state.
 */
package com.ralbetec.jalnoren.pc.core.common

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Android软键盘弹出时，要求某些界面的输入框不被隐藏
 */
class AndroidBug5497Workaround {

    /**
     * Visible height last acted on; 0 means none yet, so the first non-zero height triggers an
     * adjustment.
     */
    private var usableHeightPrevious = 0

    private var contentLayout: FrameLayout? = null

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var targetView: View? = null

    fun assist(view: View) {
        try {
            val contentActivity = view.findViewById<FrameLayout>(android.R.id.content)
            val firstChild = contentActivity
                ?.getChildAt(0)

            // When the first child is not a FrameLayout the passed view is observed instead; if
            // that is not a FrameLayout either, contentLayout stays null and the listener never
            // adjusts anything.
            val target = (firstChild as? FrameLayout) ?: view
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                target.clipToOutline = false
            }

            (target as? FrameLayout)?.let {
                contentLayout = it
            }

            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                onGlobalLayout()
            }

            targetView = target
            target.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun onGlobalLayout() {
        contentLayout?.let {
            adjustLayout(it)
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        contentLayout?.getGlobalVisibleRect(r)
        val result = r.bottom - r.top
        return result
    }

    private fun adjustLayout(container: FrameLayout) {
        // The currently visible height of the content layout.
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            // The height of the root view that is not visible (e.g. covered by the keyboard).
            val rootViewHeight = container.rootView.height
            val heightDifference = rootViewHeight - usableHeightNow

            // With nothing focused, no shift happens and usableHeightPrevious is left unchanged,
            // so the next layout pass tries again.
            val currentFocus = container.findFocus() ?: return
            val location = IntArray(2)
            currentFocus.getLocationOnScreen(location)
            val lp = container.layoutParams
            if (lp is FrameLayout.LayoutParams) {
                // Space between the focused view's bottom and the root bottom, e.g. root 2000,
                // view top 1500, height 100 gives 400; if the visible height is 1200,
                // heightDifference is 800 and offset 400 lifts the content by 400 so the view ends
                // at the visible edge.
                val offsetItemOutKeyboard = rootViewHeight - location[1] - currentFocus.height
                val offset = heightDifference - offsetItemOutKeyboard
                if (offset > 0) {
                    lp.bottomMargin = offset
                    lp.topMargin = -offset
                } else {
                    lp.topMargin = 0
                    lp.bottomMargin = 0
                }

                container.requestLayout()
                // Recorded only after margins were applied, so a container without
                // FrameLayout.LayoutParams is re-checked on every layout pass.
                usableHeightPrevious = usableHeightNow
            }
        }
    }

    fun clear() {
        targetView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        targetView = null
        layoutListener = null
        usableHeightPrevious = 0
        contentLayout = null
    }

}
