/*
 * Plays one video full screen from the VideoData that start() serializes into the Intent, then
 * reports one status string to the game through GameCallbackManager and closes. initData passes
 * the data to the view model. initView builds the side buttons, player and control bar, then
 * observes two view-model LiveData: a URL stream that feeds playPrepare/playStart, and a
 * play-state stream that switches the loading, error and playing views. The ExoPlayControl
 * callback writes play states back into that same LiveData, so player and UI stay in step through
 * the view model. All exits (buttons, back, end of playback, failed reload) go through
 * finishWithStatus, which sends at most once and ignores calls in the first 2000 ms.
 */
package com.jalnoren.plugin.videool.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.videool.R
import com.jalnoren.plugin.videool.VideoLog
import com.jalnoren.plugin.videool.manager.AutoHideController
import com.jalnoren.plugin.videool.manager.PlayState
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.video.BBVideoErrorLayout
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * 全屏视频活动
 *
 * 功能：
 * - 全屏播放本地视频文件
 * - 支持播放完成 (0)、左按钮 (1)、右按钮 (2)、返回 (3) 等结果回调
 * - 支持自定义左右按钮图标和位置
 * - 支持点击显示/隐藏控制栏
 *
 * 通信方式：
 * 通过 GameCallbackManager 回调通知游戏
 */
open class FullScreenVideoActivity : BaseAppActivity() {

    /**
     * Positive status codes are the normal exits; the negative code for the same action is sent
     * when the current play state is PlayError.
     */
    companion object {

        /**
         * start() writes the VideoData under this key and initData reads it back, so both must use
         * the same key.
         */
        val dataKey: String = "DATA_KEY"

        /** 播放完成 */
        private const val STATUS_FINISH = "0"
        /** 向左切换 */
        private const val STATUS_LEFT = "1"
        /** 向右切换 */
        private const val STATUS_RIGHT = "2"
        /** 返回游戏 */
        private const val STATUS_BACK = "3"
        /** 错误下向左切换 */
        private const val STATUS_LEFT_ERROR = "-1"
        /** 出错时向右切换 */
        private const val STATUS_RIGHT_ERROR = "-2"
        /** 错误时返回游戏 */
        private const val STATUS_BACK_ERROR = "-3"

        /**
         * 启动全屏视频播放
         *
         * @param activity 来源 Activity
         * @param data 视频数据模型
         */
        fun start(activity: Activity, data: VideoOlFullScreenViewModel.VideoData) {
            // The Intent is built from the application context but launched from the caller's
            // activity, so it joins the caller's task without extra flags.
            val intent = Intent(App.get(), FullScreenVideoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(dataKey, data)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            // Zero resources remove the enter animation; finish() does the same for the exit.
            activity.overridePendingTransition(0, 0) // 禁用转场动画
        }

    }

    /** 视频播放控制器 */
    private lateinit var mPlayControl: IPlayControl
    /** 是否已回调过播放结果（防止重复发送） */
    private var hasFinished = false
    /** 自动隐藏控制器 */
    private var autoHideController: AutoHideController? = null
    /** 启动时间戳（用于防抖） */
    private var startUptime: Long = 0
    /** 是否请求过重新加载 */
    private var reloadRequested = false

    /** ViewModel 实例 */
    private val viewModel by viewModels<VideoOlFullScreenViewModel>()
    /** 延迟显示播放器的 Runnable */
    var showPlayerRunnable = Runnable {
        // Posted on the player view by scheduleShowPlayer; onDestroy removes it by instance so it
        // cannot fire after teardown.
        try {
            findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
            findViewById<AutoRelativeLayout>(R.id.layout).alpha = 1f
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
        set(value) {
            // removeCallbacks matches by instance, so replacing the runnable while a post is
            // pending leaves the old one queued.
            field = value
        }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.activity_full_screen_video, null)
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            // 从 Intent 获取视频数据
            val serializableExtra = intent.getSerializableExtra(dataKey) as VideoOlFullScreenViewModel.VideoData
            // The activity must be opened through start(): without this extra the cast to a
            // non-null type throws.
            viewModel.setVideoData(serializableExtra)
        }

    }


    /**
     * initPlayer2 must run before bindViewModel and onStart, since the observers and lifecycle
     * calls use the lateinit mPlayControl; startUptime set here starts the 2000 ms window checked
     * in finishWithStatus.
     */
    override fun initView() {
        initSideButtons()
        initPlayer2()
        initControlBar()
        // 记录启动时间，用于防抖
        startUptime = SystemClock.uptimeMillis()
        // Reveals the player after 2 s at the latest; STATE_READY reschedules to 500 ms, e.g.
        // READY at 300 ms shows it at about 800 ms.
        scheduleShowPlayer(2000)
        bindViewModel()
        showBannerAd()
    }

    /**
     * 初始化左右按钮
     *
     * 加载自定义图标并设置位置
     */
    private fun initSideButtons() {
        // 左按钮
        try {
            // With no icon path the left button keeps its layout-file visibility. The rect is
            // "x,y,w,h": "20,40,120,60" gives left margin 20, top margin 40, size 120x60. Fewer
            // than four parts or a non-number throws after the icon is set, so the icon shows at
            // its default position.
            if (viewModel.getData().isLeftHidden) {
                findViewById<ImageView>(R.id.ivBtnLeft).visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty(viewModel.getData().leftIconPath)) {
                    findViewById<ImageView>(R.id.ivBtnLeft).setImageBitmap(loadButtonBitmap(viewModel.getData().leftIconPath))
                    findViewById<ImageView>(R.id.ivBtnLeft).visibility = View.VISIBLE
                    val leftIconRect = viewModel.getData().leftIconRect
                    if (!TextUtils.isEmpty(leftIconRect)) {
                        val split = leftIconRect!!.split((","))
                        val x = split[0].toInt()
                        val y = split[1].toInt()
                        val w = split[2].toInt()
                        val h = split[3].toInt()
                        findViewById<ImageView>(R.id.ivBtnLeft)
                            .post {
                                // Posted so it runs once the view is attached and its layout
                                // params exist.
                                layoutLeftButton(x, y, w, h)
                            }
                    }
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // 右按钮
        try {
            // The right button has no hidden flag, only the icon path. Its rect x is a right
            // margin, so "20,40,120,60" puts it 20 px from the right edge.
            if (!TextUtils.isEmpty(viewModel.getData().rightIconPath)) {
                findViewById<ImageView>(R.id.ivBtnRight).setImageBitmap(loadButtonBitmap(viewModel.getData().rightIconPath))
                findViewById<ImageView>(R.id.ivBtnRight).visibility = View.VISIBLE
                val rightIconRect = viewModel.getData().rightIconRect
                if (!TextUtils.isEmpty(rightIconRect)) {
                    val split = rightIconRect!!.split((","))
                    val x = split[0].toInt()
                    val y = split[1].toInt()
                    val w = split[2].toInt()
                    val h = split[3].toInt()
                    findViewById<ImageView>(R.id.ivBtnRight)
                        .post {
                            layoutRightButton(x, y, w, h)
                        }
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun initListener() {
        // The first lambda shows the control bar and the second hides it; dispatchTouchEvent
        // supplies the touch signals that drive it.
        autoHideController = AutoHideController({
            findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.VISIBLE
        }, {
            findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.GONE
        })

        findViewById<ImageView>(R.id.ivBtnLeft).setOnClickListener(
            {

                // 加载失败的时候的点击
                if (viewModel.getPlayStateLiveData().value is PlayState.PlayError) {
                    finishWithStatus(STATUS_LEFT_ERROR)
                } else {
                    finishWithStatus(STATUS_LEFT)
                }
            })
        findViewById<ImageView>(R.id.ivBtnRight).setOnClickListener(
            {
                // 加载失败的时候的点击
                if (viewModel.getPlayStateLiveData().value is PlayState.PlayError) {
                    finishWithStatus(STATUS_RIGHT_ERROR)
                } else {
                    finishWithStatus(STATUS_RIGHT)
                }
            }
        )

        findViewById<BBVideoErrorLayout>(R.id.errorView).setOnClickListener {
            // Setting the flag first means that if the reload ends in PlayError again,
            // renderPlayState closes with STATUS_RIGHT_ERROR (-2) instead of showing the error
            // view once more.
            reloadRequested = true
            load()
        }
    }

    override fun load() {
        viewModel.loadVideo()
    }

    override fun onStart() {
        super.onStart()
        mPlayControl.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopTime in onPause, so the timer runs only while this activity is in the
        // foreground.
        TimerPao.startTime()
        mPlayControl.onResume()
    }

    override fun onPause() {
        super.onPause()
        TimerPao.stopTime()
        mPlayControl.onPause()
    }

    override fun onStop() {
        super.onStop()
        mPlayControl.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every event is still passed to super, so buttons receive clicks; ACTION_CANCEL falls
        // into the else branch and does not call onTouchUp.
        return when (ev.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                autoHideController?.onTouchActive()
                super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_UP -> {
                autoHideController?.onTouchUp()
                super.dispatchTouchEvent(ev)
            }

            else -> super.dispatchTouchEvent(ev)
        }
    }

    /**
     * 退出播放
     */
    override fun onBackPressed() {
        // super.onBackPressed is never called, so a back press inside the 2000 ms window, or after
        // a result was sent, leaves the activity open.
        if (viewModel.getPlayStateLiveData().value is PlayState.PlayError) {
            finishWithStatus(STATUS_BACK_ERROR)
        } else {
            finishWithStatus(STATUS_BACK)
        }
    }

    /**
     * 重写 finish 方法
     *
     * 禁用转场动画
     */
    override fun finish() {
        super.finish()
        // Called after super.finish so the exit animation is suppressed.
        overridePendingTransition(0, 0)
    }

    /**
     * 销毁页面
     *
     * 释放资源，清理 Handler 避免内存泄漏
     */
    override fun onDestroy() {
        // Resets the control bar, removes the pending show runnable, releases the auto-hide
        // controller, then removes the banner before the base class tears down.
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).reset()
        val fullPlayerView = findViewById<PlayerView>(R.id.playerView)
        fullPlayerView?.removeCallbacks(showPlayerRunnable)
        autoHideController?.release()
        releaseBanner()
        super.onDestroy()

    }

    /**
     * 释放横幅广告
     */
    private fun releaseBanner() {
        if (!viewModel.getData().isAdDisabled) {
            // toString() is the same key showBannerAd uses, which ties the banner to this activity
            // instance.
            AdBasePao.removeBanner(toString())
        }

    }

    /**
     * 调度延迟显示播放器的 Runnable
     *
     * @param startDelay 延迟显示播放器的毫秒数
     */
    fun scheduleShowPlayer(startDelay: Long) {
        // Acts only while the player is GONE; once the runnable has shown it, later calls do
        // nothing. Removing before posting means the latest call's delay replaces any pending one.
        if (findViewById<PlayerView>(R.id.playerView).visibility == View.GONE) {
            findViewById<PlayerView>(R.id.playerView).removeCallbacks(showPlayerRunnable)
            findViewById<PlayerView>(R.id.playerView).postDelayed(showPlayerRunnable, startDelay)
        }

    }

    /**
     * 播放控制按钮点击处理
     *
     * 调用 mPlayControl 的播放/暂停方法
     */
    private fun togglePlay(view: View) {
        // 获取当前的播放状态
        if (mPlayControl.isPlaying) {
            // isPlaying true pauses; otherwise playback starts or resumes.
            mPlayControl.playPause()
        } else {
            mPlayControl.playStart()
        }

    }

    /**
     * 初始化播放器
     *
     */
    private fun initPlayer2() {
        val listener: IVideoPlayCallback = object : IVideoPlayCallback {

            override fun onConnectStateChanged() {
            }

            override fun onLoadingChanged(isLoadStarted: Boolean) {
            }

            override fun onPlayStateChanged(
                playWhenReady: Boolean, playbackState: Int,
            ) {
                // 仅在准备播放时处理状态变化
                if (playWhenReady) {
                    when (playbackState) {
                        Player.STATE_BUFFERING,
                        Player.STATE_IDLE, -> {
                            // An existing PlayError is not overwritten by Loading, so the error
                            // view stays up while the player goes idle. Assigning value must
                            // happen on the main thread.
                            if (viewModel.getPlayStateLiveData().value !is PlayState.PlayError) {
                                viewModel.getPlayStateLiveData().value = PlayState.PlayLoading()
                            }
                        }

                        Player.STATE_READY -> {
                            // postValue delivers asynchronously, unlike the direct assignments in
                            // the other branches.
                            viewModel.getPlayStateLiveData().postValue(PlayState.PlayPlaying())
                            scheduleShowPlayer(500)
                        }

                        Player.STATE_ENDED -> {
                            // Subject to the same guard: an end that arrives within 2000 ms of
                            // start sends nothing and does not close.
                            finishWithComplete()
                        }
                    }

                }


            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    // Progress is pushed when playback starts; the bar is reset whenever playback
                    // stops.
                    findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).updateProgress(
                        mPlayControl.duration,
                        mPlayControl.currentPosition,
                    )
                } else {
                    findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).reset()
                }
            }


            override fun onPlayFailed(playFailedTimes: Int, exception: VideoException) {
                // renderPlayState reacts by pausing, showing the error layout and, after a reload
                // request, closing.
                viewModel.getPlayStateLiveData().value = PlayState.PlayError("播放器异常:" + (exception.message))
            }


        }
        mPlayControl = ExoPlayControl(
            this,
            listener,
        )
        // Binds the player to the layout's PlayerView; all lifecycle and control calls depend on
        // this.
        mPlayControl.initPlayer(findViewById<PlayerView>(R.id.playerView))
    }

    /**
     * 初始化控制条
     *
     */
    private fun initControlBar() {
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar)
            .setPlayClickListener { view ->
                togglePlay(view)
            }
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar)
            .setCallback(object : ControlBarLayoutFull.ControlBarCallback {
                override fun onSeek(progress: Long, fromUser: Boolean) {
                    // Seeks on every onSeek call, whether or not fromUser is set.
                    mPlayControl.seekTo(progress)
                }

                override fun getProgress(): Long {
                    return mPlayControl.currentPosition
                }

            })
        // Called after both listeners are set, so the bar already has its progress source.
        findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).initProgress()
    }

    /**
     * 显示横幅广告
     *
     * 最低支持 4.7 寸屏幕的广告
     */
    private fun showBannerAd() {
        if (!viewModel.getData().isAdDisabled) {
            try {
                val screenInch = UIUtil.getScreenInch(this)
                // Screens under 4.7 inches get no banner, e.g. 4.5 returns here. If getScreenInch
                // throws, the banner is still shown.
                if (screenInch < 4.7) {
                    return
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // 展示广告，横幅展示
            AdBasePao.showBanner(toString())
        }

    }

    /**
     * 绑定 ViewModel 数据
     *
     * 监听视频 URL 和播放状态的变化
     */
    private fun bindViewModel() {
        // Both observers are bound to this activity's lifecycle, so they stop on destroy.
        viewModel.getVideoUrlLiveData().observe(this, Observer {
            playVideoUrl(it)
        })
        viewModel.getPlayStateLiveData().observe(this, Observer {
            renderPlayState(it)
        })
    }

    /**
     * 以指定状态码关闭页面
     *
     * 发送 PLAY_LOCAL_VIDEO_RESULT 事件到游戏
     *
     * @param status 状态码 (0=播完, 1=左, 2=右, -1=错误左, -2=错误右, 3=返回, -3=错误返回)
     */
    private fun finishWithStatus(status: String) {
        // 防止同步方法被重复调用。 以及防抖
        if (hasFinished || SystemClock.uptimeMillis() - startUptime < 2000) {
            return
        }
        hasFinished = true

        // 给游戏发送播放结果
        GameCallbackManager.gameCallback(
            "PLAY_LOCAL_VIDEO_RESULT",
            "PLAY_LOCAL_VIDEO_RESULT_STATUS",
            status,
        )

        LogUtil.i(
            "PLAY_LOCAL_VIDEO_RESULT" + ":" + "PLAY_LOCAL_VIDEO_RESULT_STATUS" +
                "(" + status + ")",
        )
        // finish() is overridden to drop the exit animation.
        finish()
    }

    /**
     * 播放完成时关闭
     */
    private fun finishWithComplete() {
        finishWithStatus(STATUS_FINISH)
    }

    /**
     * 渲染播放状态
     *
     * 根据当前状态显示/隐藏相应的 UI 元素
     * - 播放中: 隐藏加载动画
     * - 加载中: 显示加载动画
     * - 错误: 显示错误页面
     */
    private fun renderPlayState(state: PlayState) {
        // Each state sets the loading, error and control-bar views independently; the state is
        // logged as JSON.
        VideoLog.logger.log { "playState:${state.javaClass.simpleName}${JsonUtil.toJson(state)}" }
        if (state is PlayState.PlayPlaying) {
            findViewById<View>(R.id.layLoading).visibility = View.GONE
            findViewById<BBVideoErrorLayout>(R.id.errorView).hideLayout()
        } else if (state is PlayState.PlayLoading) {
            findViewById<BBVideoErrorLayout>(R.id.errorView).hideLayout()
            findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.GONE
            findViewById<View>(R.id.layLoading).visibility = View.VISIBLE
        } else if (state is PlayState.PlayError) {
            findViewById<View>(R.id.layLoading).visibility = View.GONE
            findViewById<ControlBarLayoutFull>(R.id.layoutControlBar).visibility = View.GONE
            // 暂停视频播放
            mPlayControl.playPause()
            findViewById<BBVideoErrorLayout>(R.id.errorView).showLayout()
            // A zero delay reveals the layout at once if the player is still GONE, so the error
            // view is visible.
            scheduleShowPlayer(0)
            if (reloadRequested) {
                finishWithStatus(STATUS_RIGHT_ERROR)
            }
        }
    }

    /**
     * 播放视频 URL
     *
     * @param url 视频文件路径
     */
    private fun playVideoUrl(url: String?) {
        // 加载完成之后才开始播放video
        if (!url.isNullOrEmpty()) {
            // Playback begins only when a non-empty URL arrives; null or "" is ignored.
            mPlayControl.playPrepare(url)
            mPlayControl.playStart()
        }

    }

    /**
     * 布局左按钮位置
     *
     * @param x X 坐标
     * @param y Y 坐标
     * @param w 宽度
     * @param h 高度
     */
    private fun layoutLeftButton(x: Int, y: Int, w: Int, h: Int) {
        // The cast requires the button's parent to supply RelativeLayout params. This runs from a
        // posted lambda, outside initSideButtons' try block.
        val layoutParams =
            findViewById<ImageView>(R.id.ivBtnLeft).layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = x
        layoutParams.topMargin = y
        layoutParams.width = w
        layoutParams.height = h
        // Reassigning the params requests a new layout with the new margins and size.
        findViewById<ImageView>(R.id.ivBtnLeft).layoutParams = layoutParams
    }

    /**
     * 布局右按钮位置
     *
     * @param x 右边距
     * @param y Y 坐标
     * @param w 宽度
     * @param h 高度
     */
    private fun layoutRightButton(x: Int, y: Int, w: Int, h: Int) {
        val layoutParams =
            findViewById<ImageView>(R.id.ivBtnRight).layoutParams as RelativeLayout.LayoutParams
        // Right margin instead of left, so x is measured from the parent's right edge.
        layoutParams.rightMargin = x
        layoutParams.topMargin = y
        layoutParams.width = w
        layoutParams.height = h
        findViewById<ImageView>(R.id.ivBtnRight).layoutParams = layoutParams
    }

    /**
     * 加载按钮图片
     *
     * 支持从文件系统或 assets 目录加载
     */
    private fun loadButtonBitmap(path: String?): Bitmap {
        // path must be non-null. Callers pass it only after a non-empty check. "assets/img/l.png"
        // is read from assets as "img/l.png"; any other path is read from the file system.
        return if (path!!.startsWith("assets/")) {
            BitmapUtil.getBitmapFromAssets(this, path.replaceFirst("assets/".toRegex(), ""))
        } else {
            BitmapUtil.getBitmapFromPath(path)
        }
    }
}
