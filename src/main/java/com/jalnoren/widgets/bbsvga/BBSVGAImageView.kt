package com.jalnoren.widgets.bbsvga

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.svgaplayer.SVGAImageView
import com.jalnoren.svgaplayer.SVGAParser
import com.jalnoren.svgaplayer.SVGAVideoEntity

/**
 * An SVGA view that plays a movie from the app's assets by name; with auto clear on, the last
 * frame is cleared when the movie stops.
 */
class BBSVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SVGAImageView(context, attrs, defStyleAttr) {

    private var autoClear = false

    fun setAutoClear(autoClear: Boolean) {
        this.autoClear = autoClear
    }

    /** Parses the asset and starts it; a missing or broken movie leaves the view as it is. */
    fun play(assetPath: String) {
        SVGAParser(context).parse(assetPath, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                setVideoItem(videoItem)
                startAnimation()
            }

            override fun onError() {
            }
        })
    }

    override fun stopAnimation() {
        stopAnimation(autoClear)
    }
}
