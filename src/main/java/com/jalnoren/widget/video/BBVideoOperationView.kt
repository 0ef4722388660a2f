/*
 * Drives a video control bar. The play button and a percent-based seek bar send user actions to a
 * PlayOperationListener. A repeating counter reads the current position back from that listener
 * and redraws the bar and time labels through the abstract hooks a subclass supplies. The
 * isTracking flag sits between these two paths, so while the user drags, drag updates win over
 * timer updates. Call reset() before relying on progress updates, since it is the only place
 * durationTime is loaded. start() and pause() then run and halt the counter, and reset() or
 * destroy() drop it so the next start() builds a fresh one.
 */
package com.jalnoren.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * Description：视频播放操作View
 */
abstract class BBVideoOperationView constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    /**
     * Prefix added to every message passed through logMessage.
     */
    private val tag = "BasePlayOperationView_TAG"

    /**
     * 播放控制监听器
     *
     * @param playOperationListener 播放控制监听器
     */
    var playOperationListener: PlayOperationListener? = null

    /**
     * 初始化 View
     */
    open fun initView(
        context: Context,
        attrs: AttributeSet?
    ) {

        // Taps are not forwarded when ClickUtils.isFastDoubleClick reports a repeat click, with 50
        // as its interval argument; otherwise the listener decides whether to play or pause.
        getPlayBtnView().setOnClickListener { view ->

            if (ClickUtils.isFastDoubleClick(view, 50)) {
                return@setOnClickListener
            }
            playOperationListener?.playOrPause()
        }

        // 设置 SeekBar 的拖拽监听器
        getSeekBar().setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // 当 SeekBar 进度改变时调用
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                logMessage("onProgressChanged ${seekBar?.progress}")
                // 如果用户没有拖动播放进度条时直接返回
                if (!isTracking) {
                    // Progress set from code, such as by updateProgress, also arrives here and is
                    // ignored, so only drag movement refreshes the time label.
                    return
                }
                // 处理拖动后的播放进度条
                handleSeekProgress(seekBar, false)
            }

            // 当用户开始拖动 SeekBar 时调用
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                logMessage("onStartTrackingTouch ${seekBar?.progress}")
                // Set before notifying the listener, so timer updates that arrive during the drag
                // are already skipped by updateProgress.
                isTracking = true
                playOperationListener?.onStartTrackingTouch()
            }

            // 当用户停止拖动 SeekBar 时调用
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                logMessage("onStopTrackingTouch ${seekBar?.progress}")
                // Cleared before the final handling so the next timer tick can move the bar again.
                isTracking = false
                playOperationListener?.onStopTrackingTouch()
                // 处理拖动后的播放进度条
                handleSeekProgress(seekBar, true)
            }

            /**
             * 处理拖动后的播放进度条
             *
             * @param seekBar SeekBar 实例
             */
            private fun handleSeekProgress(seekBar: SeekBar?, isSetVideoProgress: Boolean) {
                // 计算进度条的数值
                val schedule = computeScheduleBySeekBarProgress()
                // 更新播放进度和总时间
                handlePlayTime(schedule, durationTime)

                // During a drag only the time label follows the thumb; the player is sought once,
                // on release, to the millisecond position derived from the bar.
                if (isSetVideoProgress) {
                    // 设置视频播放进度
                    playOperationListener?.seekTo(schedule)
                }
            }
        })
    }

    /**
     * 处理按钮状态
     *
     * @param isPlay 是否播放
     */
    abstract fun handlePlayBtn(isPlay: Boolean)

    /**
     * 处理播放时间
     *
     * @param scheduleTime 当前播放时间
     * @param durationTime 总时间
     */
    abstract fun handlePlayTime(scheduleTime: Long, durationTime: Long)

    /**
     * 视频时长，毫秒
     */
    private var durationTime = 0L

    /**
     * Created lazily by start() and released by destroy(), which reset() also calls.
     */
    private var countTimeHelper: CountTimeHelp? = null

    /**
     * 处理数据更新
     *
     */
    fun updateProgress(schedule: Long) {

        // While the user drags, the timer must not move the thumb out from under the finger.
        val isDraggingSeekBar: Boolean = isTracking
        // 如果拖动 seekBar 则不处理播放进度
        if (isDraggingSeekBar) {
            return
        }
        // 当前播放的时间
        var curTimeMs = schedule
        // 判断当前播放时间是否小于 0
        if (curTimeMs < 0) {
            // Negative positions clamp to zero, and further down, positions past the duration
            // clamp to it.
            curTimeMs = 0
        }
        var playTimeMs = curTimeMs

        // 视频总时长
        // 如果当前播放时间大于总时长
        if (playTimeMs > durationTime) {
            // 则当前播放时间改为总时长
            playTimeMs = durationTime
        }

        // 计算当前播放时间在总时长中的百分比

        val percent = ((playTimeMs * 1.0f / durationTime) * 100).toInt()

        // Percent is position over duration scaled to 0..100, e.g. 50000 ms of 200000 ms gives 25.
        // With a zero duration the position has already clamped to 0, 0/0 is NaN and toInt()
        // yields 0. This check keeps the value inside 0..100.
        val seekBarPercent = if (percent < 0) {
            0
        } else {
            if (percent > 100) {
                100
            } else {
                percent
            }
        }
        // Setting progress here triggers onProgressChanged, which returns early because isTracking
        // is false.
        getSeekBar().progress = seekBarPercent

        handlePlayTime(playTimeMs, durationTime)
    }

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private var isTracking = false

    /**
     * SeekBar 的拖动进度计算
     *
     */
    fun computeScheduleBySeekBarProgress(): Long {
        // Reads the bar as a percentage, the inverse of updateProgress: progress 25 on a 200000 ms
        // video gives 50000 ms.
        val progress: Float = getSeekBar().progress / 100f
        return (durationTime * progress).toLong()
    }

    /**
     * 视频暂停
     */
    fun pause() {

        handlePlayBtn(false)
        // Stops the polling counter but keeps it, so start() resumes it without rebuilding.
        countTimeHelper?.stop()
    }

    /**
     * 视频开始播放
     */
    fun start() {

        handlePlayBtn(true)
        // 创建计时器，每 500 毫秒刷新一次播放进度
        if (countTimeHelper == null) {
            // Built once per counter lifetime. Each tick asks the listener for the current
            // position and hands the redraw to UIUtil.postTaskSafely. If newCountUpHelp returns
            // null, no counter runs and start() only updates the button.
            countTimeHelper = CountTimeHelp.newCountUpHelp()?.apply {
                setOnCountListener(object : CountTimeHelp.OnCountListener {
                    override fun onCount(
                        time: Long,
                        hour: Long,
                        minute: Long,
                        second: Float
                    ) {
                        // 视频监听器
                        playOperationListener?.let { listener ->
                            UIUtil.postTaskSafely {
                                updateProgress(listener.getScheduleTime())
                            }
                        }
                    }

                    override fun onFinish() {
                    }
                })
            }
            countTimeHelper?.apply {
                // Ticks every 500 ms, so the bar and label refresh twice a second.
                setPeriod(500L)
            }
        }
        countTimeHelper?.start()
    }

    /**
     * 视频重置
     */
    fun reset() {

        // The duration is read from the listener only here; without a listener it becomes 0 and
        // the bar stays at 0.
        durationTime = playOperationListener?.getDurationTime() ?: 0L
        handlePlayTime(0, durationTime)
        getSeekBar().progress = 0
        // Drops the counter so the next start() builds a new one.
        destroy()
    }

    fun destroy() {

        // Does nothing when no counter exists; the null assignment lets start() create it again.
        countTimeHelper?.destory()
        countTimeHelper = null
    }

    /**
     * 播放按钮
     *
     * @return View
     */
    abstract fun getPlayBtnView(): View

    /**
     * SeekBar
     *
     * @return BBVideoPlaySeekBar
     */
    abstract fun getSeekBar(): BBVideoPlaySeekBar

    /**
     * 时间格式化
     *
     * @param timeMs 毫秒
     * @return String
     */
    fun getFormatTime(timeMs: Long): String {

        // Converts milliseconds to whole seconds by integer division, e.g. 61500 ms becomes 61,
        // before TimeUtil formats it.
        return TimeUtil.getMinutes(timeMs / 1000 )
    }

    /**
     * 播放控制监听器
     */
    interface PlayOperationListener {

        /**
         * 播放或暂停
         */
        fun playOrPause()

        /**
         * 跳转播放地点
         *
         * @param progress 播放时间，毫秒
         */
        fun seekTo(progress: Long)

        /**
         * 获取当前播放时间
         *
         * @return 播放时间，毫秒
         */
        fun getScheduleTime(): Long

        /**
         * 获取视频时长
         *
         * @return Long
         */
        fun getDurationTime(): Long

        /**
         * 开始拖拽
         */
        fun onStartTrackingTouch()

        /**
         * 结束拖拽
         */
        fun onStopTrackingTouch()
    }

    /**
     * 打印日志
     * @param msg 打印内容
     */
    fun logMessage(msg: String) {

        // Sends the message to BBVideoCommonLogic.log with the tag as prefix.
        BBVideoCommonLogic.log("$tag, $msg")
    }
}
