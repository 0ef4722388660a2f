/*
 * A seek bar whose touch handling can be switched off through isCanTouch.
 */
package com.ralbetec.jalnoren.autolayout.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class BBVideoPlaySeekBar @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(mContext, mAttrs, mDefStyleAttr) {

    var isCanTouch: Boolean = true;
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isCanTouch) {
            return super.onTouchEvent(event)
        }
        // While disabled, the event is reported as unhandled, so the bar neither moves nor fires
        // its change listener and the parent may take the touch.
        return false;
    }

}
