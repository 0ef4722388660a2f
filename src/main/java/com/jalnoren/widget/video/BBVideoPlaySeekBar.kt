/*
 * A seek bar that can be locked: when isCanTouch is false, it turns down every touch event.
 */
package com.jalnoren.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Description：视频播放 SeekBar
 */
class BBVideoPlaySeekBar @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(mContext, mAttrs, mDefStyleAttr) {

    var isCanTouch = true
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // Returning false without calling super means a touch neither moves the bar nor starts
        // tracking, so no drag callbacks fire.
        if (isCanTouch) {

            return super.onTouchEvent(event)
        }
        return false
    }
}
