package com.ralbetec.jalnoren.autolayout.video

import android.content.Context
import android.util.AttributeSet

/**
 * 视频画面（自适应布局包下的名字）：即 com.jalnoren.widget.video.BBVideoView
 */
class BBVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.jalnoren.widget.video.BBVideoView(context, attrs, defStyleAttr)
