/*
 * Inflates the video error layout into this view and lets callers show, hide and query it through
 * IVideoErrorViewInterface. The view's visibility is its only state: showLayout sets VISIBLE,
 * hideLayout sets GONE, and isShow reads it back. setRetryFunction hooks the btnError button to a
 * caller's callback and filters out rapid repeated taps.
 */
package com.jalnoren.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.R
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ClickUtils
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class BBVideoErrorLayout : RelativeLayout, IVideoErrorViewInterface {

    private val logTag = "BBVideoErrorLayout_TAG"

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?){
        // Attaching to this is what makes btnError reachable through findViewById later.
        View.inflate(context, R.layout.basevideoview_view_video_error, this)
    }

    override fun showLayout() {
        logEvent("showLayout")
        visibility = View.VISIBLE
    }

    override fun hideLayout() {
        logEvent("hideLayout")
        visibility = View.GONE
    }

    override fun isShow(): Boolean {
        // INVISIBLE also counts as not shown here.
        return visibility == View.VISIBLE
    }

    /**
     * 重试
     */
    override fun setRetryFunction(retryFun: (() -> Unit)?) {
        // Each call replaces the previous listener; with a null retryFun the button still takes
        // clicks but does nothing.
        findViewById<AutoRelativeLayout>(R.id.btnError).setOnClickListener { view ->
            if (!ClickUtils.isFastDoubleClick(view)) {
                retryFun?.invoke()
            }
        }
    }


    private fun logEvent(msg: String){
        BBLogUtil.d(logTag, msg)
    }

}
