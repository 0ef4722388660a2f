/*
 * Drives one video through an ExoPlayControl and keeps the loading, error and operation overlays
 * plus an optional IPlayListener in step with it. Subclasses supply the views, and init must run
 * before any other call because the player and main view are lateinit. Two states are tracked:
 * videoState (loading, error, success) and playState (play, pause), and both are forwarded to
 * operationVisibilityLogic when it exists. Playback starts with play(url): reset, then
 * playUrlAction checks the URL and network, prepares and starts, and from then on the player
 * callbacks in initPlayer move the views and states.
 */
package com.jalnoren.widget.video

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.annotation.IntDef
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback

/**
 * Each view passed to the visibility helpers is switched only between GONE and VISIBLE, so an
 * INVISIBLE view is left as it is.
 */
internal abstract class BBVideoPlayLogic(private val mContext: Context) {
    /**
     * Called before the visibility helper exists as well; the safe call then only records the
     * state.
     */
    private fun setPlayState(@PlayState playState: Int) {
        this.playState = playState
        operationVisibilityLogic?.setPlayState(playState)
    }

    private lateinit var mBBPlayView: BBVideoView
    private var playOperationView: BBVideoOperationView? = null
    private var errorView: View? = null
    private var loadingView: View? = null
    abstract fun getBBPlayView(): BBVideoView
    abstract fun getPlayOperationView(): BBVideoOperationView
    abstract fun getErrorView(): View
    abstract fun getLoading(): View

    private val logTag = "VideoPlayLogic_TAG"
    private var playState: Int = VideoState.NONE
    private var operationVisibilityLogic: BBOperationVisibilityLogic? = null

    /**
     * 播放监听器
     */
    var mIPlayListener: IPlayListener? = null

    private var videoState = VideoState.NONE

    var mVideoConfig = BBVideoConfig()

    /**
     * Every change of videoState goes through here so the visibility helper sees the same value
     * the play logic uses.
     */
    private fun setVideoState(@VideoState videoState: Int) {
        this.videoState = videoState
        operationVisibilityLogic?.setVideoState(videoState)
    }

    /**
     * These codes are compared only for equality here, so their numeric order carries no meaning.
     */
    @IntDef(VideoState.NONE, VideoState.LOADING, VideoState.ERROR, VideoState.PLAY_SUCCEED, VideoState.OTHER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class VideoState {
        companion object {
            const val NONE = 1
            const val LOADING = 200
            const val ERROR = 300
            const val PLAY_SUCCEED = 250
            const val OTHER = 900
        }
    }

    /**
     * 初始化操作的界面
     */
    private fun initOperationView() {
        // Only click type 1 creates the visibility helper and makes a tap on the video toggle the
        // controls; any other type leaves it null.
        if (mVideoConfig.mClickVideoType == 1) {
            operationVisibilityLogic = BBOperationVisibilityLogic(mVideoConfig, playOperationView)
            mBBPlayView.setOnClickListener { operationVisibilityLogic?.changeVisibility() }
        }
    }

    @IntDef(PlayState.NONE, PlayState.PLAY, PlayState.PAUSE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PlayState {
        companion object {
            const val NONE = 1
            const val PLAY = 200
            const val PAUSE = 250
        }
    }

    /**
     * 是否是播放状态
     */
    fun isPlayState(): Boolean {
        return playState == PlayState.PLAY
    }

    /**
     * 是否是暂停状态
     */
    fun isPauseState(): Boolean {
        return playState == PlayState.PAUSE
    }

    /**
     * 是否正在播放视频的状态
     */
    fun isPlayVideoingState(): Boolean {
        return BBVideoCommonLogic.isPlayVideoingState(videoState)
    }

    private lateinit var mPlayControl: IPlayControl
    /**
     * The views are fetched first because initOperationView, initPlayer and initOperationListener
     * all use them. With a null config the default BBVideoConfig stays and initOperationView is
     * skipped, so no visibility helper or click listener exists even if the default click type is
     * 1.
     */
    fun init(videoConfig: BBVideoConfig? = null) {
        this.mBBPlayView = getBBPlayView()
        this.playOperationView = getPlayOperationView()
        this.errorView = getErrorView()
        this.loadingView = getLoading()
        if (videoConfig != null) {
            this.mVideoConfig = videoConfig
            initOperationView()
        }
        initPlayer()
        initOperationListener()
    }

    /**
     * 初始化播放器相关，进行初始化和创建
     */
    private fun initPlayer() {
        mPlayControl = ExoPlayControl(mContext, object : IVideoPlayCallback {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                logMessage("onIsPlayingChanged,isPlaying:$isPlaying")
                if (isPlaying) {
                    // While the host is lifecycle-paused, a start reported by the player is paused
                    // at once and onPlay is not sent.
                    if (mIsLifeCyclePause) {
                        playPause()
                        return
                    }
                    setPlayState(PlayState.PLAY)
                    // Progress is reset only on the first start after play(url); later resumes
                    // keep the current progress animation.
                    if (mIsPlayNew) {
                        playOperationView?.reset()
                        mIsPlayNew = false
                    }
                    mIPlayListener?.onPlay()
                    playOperationView?.start()
                    operationVisibilityLogic?.startCountDown()
                } else {
                    setPlayState(PlayState.PAUSE)
                    // The flag keeps its last value, so a lifecycle pause reports whatever the
                    // previous user action set.
                    mIPlayListener?.onPause(pauseByUser)
                    playOperationView?.pause()
                }
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                logMessage("onLoadingChanged")
            }

            override fun onPlayStateChanged(playWhenReady: Boolean, state: Int) {
                when (state) {
                    // STATE_IDLE
                    1 -> {
                        logMessage("onPlayStateChanged#STATE_IDLE")
                        setVideoState(VideoState.NONE)
                    }

                    // STATE_BUFFERING
                    2 -> {
                        logMessage("onPlayStateChanged#STATE_BUFFERING")
                        // While in ERROR, buffering does not bring the loading view back over the
                        // error view.
                        if (videoState != VideoState.ERROR) {
                            updateLoadingView()
                        }
                    }

                    // STATE_READY
                    3 -> {
                        logMessage("onPlayStateChanged#STATE_READY")
                        // A null listener makes this comparison false, so playback proceeds
                        // without a check; only an explicit false keeps the overlays unchanged.
                        if (mIPlayListener?.onReadyCheck() == false) {
                            logMessage("onPlayStateChanged#STATE_READY，视频准备就绪检查，不通过，不播放")
                            return
                        }
                        showPlayView()
                    }

                    // STATE_ENDED
                    4 -> {
                        logMessage("onPlayStateChanged#STATE_ENDED")
                        // Mode 1 rewinds, pauses and shows the controls. pauseByUser is set so
                        // onResume will not restart it unless isPauseByUserContinuePlay is set.
                        // Mode 2 only rewinds, and any other mode just reports the end.
                        when (mVideoConfig.mPlayMode) {
                            1 -> {
                                pauseByUser = true
                                seekToStartPosition()
                                playPause()
                                operationVisibilityLogic?.reset()
                                playOperationView?.visibility = View.VISIBLE
                            }

                            2 -> {
                                seekToStartPosition()
                            }
                        }
                        mIPlayListener?.onEnd()
                    }

                    else -> {
                        logMessage("onPlayStateChanged#else")
                    }
                }
            }

            override fun onConnectStateChanged() {
                logMessage("onConnectStateChanged")
            }

            override fun onPlayFailed(code: Int, videoException: VideoException?) {
                logMessage("onPlayFailed, code: $code, videoException: $videoException")
                // Player failures reach the listener with an empty message, while URL and network
                // checks pass a text.
                showError("")
            }
        })
        mPlayControl.initPlayer(mBBPlayView.getPlayerView())
    }

    /**
     * 是否是新的播放，播放过程中切换内容，只有重置时才重置，否则其它的重置需要保持动画是当前的状态
     */
    var mIsPlayNew = false

    /**
     * 生命周期的暂停标识
     */
    var mIsLifeCyclePause = false

    /**
     * 用户暂停的标识
     */
    private var pauseByUser = false

    /**
     * 初始化操作的监听
     */
    private fun initOperationListener() {
        playOperationView?.playOperationListener = (object : BBVideoOperationView.PlayOperationListener {
            override fun playOrPause() {
                // The toggle asks the player whether it is playing instead of reading playState.
                if (mPlayControl.isPlaying) {
                    pauseByUser = true
                    playPause()
                } else {
                    pauseByUser = false
                    playStart()
                }
            }

            override fun seekTo(progress: Long) {
                // Unlike the public seekTo, this does not call updateProgress on the operation
                // view.
                mPlayControl.seekTo(progress)
            }

            override fun getDurationTime(): Long {
                return mPlayControl.duration
            }

            override fun onStartTrackingTouch() {
                // Dragging the seek bar stops the auto-hide countdown, and releasing it starts the
                // countdown again.
                operationVisibilityLogic?.reset()
            }

            override fun onStopTrackingTouch() {
                operationVisibilityLogic?.startCountDown()
            }

            override fun getScheduleTime(): Long {
                return mPlayControl.currentPosition
            }
        })
    }

    /**
     * The lifecycle flag is always cleared first, so a later player start is no longer paused even
     * when this call does not resume.
     */
    fun onResume(immediatelyPlay: Boolean = true) {
        mIsLifeCyclePause = false
        if (!immediatelyPlay) {
            return
        }
        // 不恢复播放
        if (!mVideoConfig.isResumePlay) {
            return
        }
        // 用户暂停，不是继续播放，不自动继续播放
        if (pauseByUser && !mVideoConfig.isPauseByUserContinuePlay) {
            return
        }
        playStart()
    }
    /**
     * pauseByUser is not touched, so onResume can still tell a user pause from this one.
     */
    fun onPause() {
        mIsLifeCyclePause = true
        playPause()
    }

    fun play(url: String) {
        // Set before reset so the first onIsPlayingChanged(true) for this URL resets the progress
        // view.
        mIsPlayNew = true
        reset()
        mIPlayListener?.onStart()
        playUrlAction.invoke(url)
    }

    /**
     * 隐藏加载的视图
     */
    private fun hideLoadingView() {
        loadingView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
    }

    private fun hideErrorView() {
        errorView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * A reassignable lambda whose action label allows early returns. An empty URL or a false
     * result from NetUtil.isNetActive shows the error view and never reaches the player.
     */
    private var playUrlAction = action@{ url: String ->
        logMessage("播放地址: $url")
        if (TextUtils.isEmpty(url)) {
            logMessage("播放地址为空")
            showError("播放地址为空")
            return@action
        }
        if (!NetUtil.isNetActive()) {
            logMessage("无网络")
            showError("无网络")
            return@action
        }
        // LOADING is set before playStart, which runs only if
        // BBVideoCommonLogic.isPlayVideoingState accepts that state.
        setVideoState(VideoState.LOADING)
        mIPlayListener?.onLoading()
        updateLoadingView()
        mPlayControl.playPrepare(url)
        playStart()
    }

    /**
     * 显示播放界面
     */
    private fun showPlayView() {
        // Reached on STATE_READY. It clears the error and loading overlays and shows the controls.
        setVideoState(VideoState.PLAY_SUCCEED)
        hideErrorView()
        hideLoadingView()
        playOperationView?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示错误视图
     */
    private fun showError(msg: String) {
        // The state becomes ERROR first, so later buffering callbacks leave this overlay alone.
        setVideoState(VideoState.ERROR)
        mIPlayListener?.onError(msg)
        errorView?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }
        loadingView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        playOperationView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * 日志
     */
    private fun logMessage(msg: String) {
        BBVideoCommonLogic.log("$logTag, $msg")
    }

    fun playStart() {
        // Starting is ignored unless BBVideoCommonLogic.isPlayVideoingState accepts the current
        // videoState.
        if (!this@BBVideoPlayLogic.isPlayVideoingState()) {
            return
        }
        logMessage("playStart")
        mPlayControl.playStart()
        playOperationView?.start()
    }

    fun playPause() {
        logMessage("playPause")
        // playState changes at once, before the player's onIsPlayingChanged(false) sets it again.
        setPlayState(PlayState.PAUSE)
        mPlayControl.playPause()
        playOperationView?.pause()
        // The visibility helper is reset only when the current videoState passes the same check
        // playStart uses.
        if (BBVideoCommonLogic.isPlayVideoingState(videoState)) {
            operationVisibilityLogic?.reset()
        }
    }

    fun seekToStartPosition() {
        mPlayControl.seekTo(0L)
        playOperationView?.reset()
    }

    fun seekTo(progress: Long) {
        mPlayControl.seekTo(progress)
        playOperationView?.updateProgress(progress)
    }

    fun reset() {
        // NONE is set before playPause, so the visibility reset inside playPause depends on how
        // NONE is judged.
        setVideoState(VideoState.NONE)
        playOperationView?.reset()
        operationVisibilityLogic?.reset()
        mIsLifeCyclePause = false
        playPause()
    }

    fun onDestroy() {
        // Overlays and flags are reset before the player is released.
        reset()
        mPlayControl.releasePlayer()
    }

    /**
     * Passes isBig straight to the player's zoom resize mode.
     */
    fun changeUI(isBig: Boolean) {
        mPlayControl.setResizeModeZoom(isBig)
    }

    /**
     * 显示加载视图，播放成功时保留操作界面，否则隐藏
     */
    private fun updateLoadingView() {
        errorView?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        loadingView?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }
        // When playback has already succeeded, rebuffering keeps the controls visible. Before that
        // they stay hidden under the loading view.
        if (videoState == VideoState.PLAY_SUCCEED) {
            playOperationView?.let {
                if (it.visibility == View.GONE) {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            playOperationView?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Callbacks in the order this logic sends them: onStart from play, onLoading once the URL is
     * accepted, onReadyCheck on STATE_READY, onPlay and onPause as playing changes, onEnd on
     * STATE_ENDED, and onError on any failure.
     */
    interface IPlayListener {
        fun onStart()
        fun onLoading()
        fun onError(msg: String)
        fun onReadyCheck(): Boolean
        fun onPlay()
        fun onPause(isPauseByUser: Boolean)
        fun onEnd()
    }
}
