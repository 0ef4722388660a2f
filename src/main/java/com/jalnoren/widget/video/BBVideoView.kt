/*
 * Wraps a PlayerView that fills the frame with its built-in controller turned off; callers attach
 * a player through getPlayerView.
 */
package com.jalnoren.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView

/**
 * 视频画面：铺满的 PlayerView（不带自带的控制条，播放控制由 BBVideoOperationView 负责）
 */
open class BBVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val playerView: PlayerView = PlayerView(context).apply {
        // With the controller off, tapping the video shows no built-in controls.
        useController = false
    }

    init {
        addView(playerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun getPlayerView(): PlayerView = playerView
}
