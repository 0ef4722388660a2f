/*
 * Attaches itself to the activity's decor view in bindView, then drives an ExoPlayControl on the
 * layout's PlayerView; the listener hears of the bind, of the start of playback and of the
 * removal. Pause and resume are passed on to the player. removeView is guarded by the removed flag
 * and does its work in a posted runnable, so the player is released and the view detached on the
 * view's message queue after the current callback returns.
 */
package com.jalnoren.plugin.videoview.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.jalnoren.plugin.videoview.R
import com.jalnoren.plugin.videoview.splashview.ISplashViewLifecycle
import com.jalnoren.plugin.videoview.splashview.SplashViewListener
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BBLogUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * 开屏视频：plays the video at videoPath over the activity and removes itself when it ends or
 * fails (a missing file ends it at once). onRemoved runs after the removal.
 */
class SplashVideoView(
    activity: Activity,
    private val videoPath: String?,
    private val onRemoved: () -> Unit,
) : FrameLayout(activity), ISplashViewLifecycle {

    private var listener: SplashViewListener? = null
    private var activity: Activity? = null
    private var playControl: IPlayControl? = null
    private var removed = false

    fun setSplashViewListener(listener: SplashViewListener?) {
        this.listener = listener
    }

    override fun bindView(activity: Activity) {
        this.activity = activity
        View.inflate(context, R.layout.videoview_layout_video, this)
        (activity.window.decorView as ViewGroup).addView(this)
        listener?.onBindSplashView(this)
        // A null or empty path, or one that fails BBFileUtil.checkFile, ends the splash here
        // without creating a player.
        if (videoPath.isNullOrEmpty() || !BBFileUtil.checkFile(videoPath)) {
            removeView()
            return
        }
        val control = ExoPlayControl(activity, object : IVideoPlayCallback {
            override fun onConnectStateChanged() {
            }

            override fun onLoadingChanged(isLoadStarted: Boolean) {
            }

            override fun onPlayStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Only the ended state removes the view; the other playback states are ignored.
                if (playbackState == Player.STATE_ENDED) {
                    removeView()
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
            }

            override fun onPlayFailed(playFailedTimes: Int, exception: VideoException) {
                BBLogUtil.startupFlow("SplashVideoView#播放失败 " + exception.message)
                removeView()
            }
        })
        playControl = control
        control.initPlayer(findViewById<PlayerView>(R.id.playerView))
        control.playPrepare(videoPath)
        control.playStart()
        listener?.onPlaySplashVideo()
    }

    override fun isPlaying(): Boolean = playControl?.isPlaying == true

    override fun onBackground() {
        playControl?.onPause()
    }

    override fun onResume() {
        playControl?.onResume()
    }

    /**
     * Runs once: releases the player, detaches the view and tells the listener and onRemoved.
     */
    override fun removeView() {
        if (removed) {
            return
        }
        // Set before posting, so end, failure and the manager calling it together release the
        // player only once.
        removed = true
        post {
            playControl?.releasePlayer()
            playControl = null
            (parent as? ViewGroup)?.removeView(this)
            // activity is still null here if removeView runs before bindView.
            listener?.onRemoveSplashView(activity)
            onRemoved()
        }
    }
}
