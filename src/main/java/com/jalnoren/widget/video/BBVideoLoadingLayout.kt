/*
 * Shows the video loading layout and plays an SVGA animation from an asset only while the view is
 * visible. Every visibility change goes through setVisibility. Becoming VISIBLE calls
 * loadAnimation, which parses the asset once, stores the result on iv_loading and then starts it.
 * Becoming GONE pauses the animation. The loading and loaded flags make the parse run once and
 * drop overlapping requests, and detaching from the window stops the animation.
 */
package com.jalnoren.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.R
import com.jalnoren.svgaplayer.SVGAImageView
import com.jalnoren.svgaplayer.SVGAParser
import com.jalnoren.svgaplayer.SVGAVideoEntity
import com.jalnoren.utils.BBLogUtil

class BBVideoLoadingLayout: RelativeLayout, IVideoLoadingViewInterface {

    private val logTag = "VideoLoadingLayout_TAG"
    private val svgaFileName = "plugin_video_ol_loading.svga"

    /**
     * True only while a parse is in flight.
     */
    private var loading = false
    /**
     * Stays true once the parsed entity has been set on iv_loading, so later shows start the
     * animation at once.
     */
    private var loaded = false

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
        View.inflate(context, R.layout.basevideoview_view_video_loading, this)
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
        return visibility == View.VISIBLE
    }

    /**
     * 根据可见性暂停或播放加载动画
     */
    override fun setVisibility(visibility: Int) {
        // Super runs first so the callback's visibility check below sees the new value.
        super.setVisibility(visibility)
        when(visibility){
            View.GONE -> {
                val loadingView = findViewById<SVGAImageView>(R.id.iv_loading)
                loadingView.pauseAnimation()
            }
            View.VISIBLE -> {
                loadAnimation {
                    // The parse finishes later, so the view may have been hidden by then; in that
                    // case the start is skipped.
                    if (this@BBVideoLoadingLayout.visibility == View.VISIBLE) {
                        val loadingView = findViewById<SVGAImageView>(R.id.iv_loading)
                        loadingView.startAnimation()
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDetachedFromWindow() {
        logEvent("onDetachedFromWindow")
        val loadingView = findViewById<SVGAImageView>(R.id.iv_loading)
        loadingView.stopAnimation()
        super.onDetachedFromWindow()
    }

    private fun loadAnimation(onLoaded: (() -> Unit)?) {
        if (loaded) {
            onLoaded?.invoke()
            return
        }
        // A request made while a parse is running returns without storing its callback, so only
        // the first request's callback runs on completion.
        if (loading) return
        loading = true

        val parser = SVGAParser(context)
        parser.parse(svgaFileName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                logEvent("SVGAParser.onComplete")
                videoItem.antiAlias = true
                val loadingView = findViewById<SVGAImageView>(R.id.iv_loading)
                loadingView.videoItem = videoItem
                loaded = true
                loading = false
                onLoaded?.invoke()
            }

            // Both flags are cleared so the next switch to VISIBLE tries the parse again.
            override fun onError() {
                logEvent("SVGAParser.onError")
                loaded = false
                loading = false
            }
        }, true)
    }

    private fun logEvent(msg: String){
        BBLogUtil.d(logTag, msg)
    }

}
