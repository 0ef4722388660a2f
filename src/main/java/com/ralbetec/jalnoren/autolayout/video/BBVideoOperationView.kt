/*
 * An abstract player control overlay that links a play button and a 0–100 seek bar to a
 * PlayOperationListener, which supplies the position and duration and receives play/pause and seek
 * requests. Subclasses provide the two views and draw the button state and time text through
 * handlePlayBtn and handlePlayTime. While playing, a count-up timer with period 500 polls the
 * listener's position on the UI thread and moves the bar, unless the user is dragging it. A drag
 * updates the time display as it moves but seeks only on release. reset should run once the
 * listener can report the duration, since mDuration drives all position math and is set only
 * there.
 */
package com.ralbetec.jalnoren.autolayout.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import com.ralbetec.jalnoren.autolayout.extensions.utils.ClickUtils
import com.ralbetec.jalnoren.autolayout.extensions.utils.CountTimeHelp
import com.ralbetec.jalnoren.autolayout.extensions.utils.TimeUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout

abstract class BBVideoOperationView(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {
    private val TAG: String = "BasePlayOperationView_TAG"
    private var mCountTimeHelp: CountTimeHelp? = null

    private var mDuration: Long = 0

    /**
     * True between the start and the stop of a touch drag; while set, timer updates are ignored so
     * they don't fight the user's thumb.
     */
    private var isTouchSeekBar: Boolean = false

    var playOperationListener: PlayOperationListener? = null

    open fun initView(context: Context, attrs: AttributeSet?) {
        playBtnView.setOnClickListener {
            // Taps that the helper reports as fast repeats, with 50 as its threshold, are dropped
            // before reaching the listener.
            if (ClickUtils.isFastDoubleClick(it, 50)) {
                return@setOnClickListener
            }
            playOperationListener?.playOrPause()
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                log("onProgressChanged ${seekBar?.progress}")
                // Programmatic changes from updateProgress also arrive here; the flag keeps them
                // from being handled as user previews.
                if (!isTouchSeekBar) return
                onChangeProgress(seekBar, false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                log("onStartTrackingTouch ${seekBar?.progress}")
                isTouchSeekBar = true
                playOperationListener?.onStartTrackingTouch()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                log("onStopTrackingTouch ${seekBar?.progress}")
                isTouchSeekBar = false
                playOperationListener?.onStopTrackingTouch()
                // Release is the only point that actually seeks the player; during the drag only
                // the time display is refreshed.
                onChangeProgress(seekBar, true)
            }

            private fun onChangeProgress(seekBar: SeekBar?, isSetVideoProgress: Boolean) {
                val seekToMs: Long = computeScheduleBySeekBarProgress()
                handlePlayTime(seekToMs, mDuration)
                if (isSetVideoProgress) {
                    playOperationListener?.seekTo(seekToMs)
                }
            }
        });
    }

    abstract val playBtnView: View

    abstract val seekBar: BBVideoPlaySeekBar


    fun start() {
        handlePlayBtn(true)
        // The timer is built once and reused across pause and start; destroy clears it so the next
        // start builds a fresh one.
        if (mCountTimeHelp == null) {
            mCountTimeHelp = CountTimeHelp.newCountUpHelp()
            mCountTimeHelp?.apply {
                setOnCountListener(object : CountTimeHelp.OnCountListener {
                    override fun onCount(time: Long, hour: Long, minute: Long, second: Float) {
                        playOperationListener?.let {
                            // The seek bar is touched only from the UI thread, so each tick is
                            // posted there.
                            HandlerUtil.runOnUiThread {
                                updateProgress(it.getScheduleTime())
                            }
                        }

                    }

                    override fun onFinish() {

                    }

                })
            }
            mCountTimeHelp?.period = 500;
        }
        mCountTimeHelp?.start()
    }

    fun pause() {
        handlePlayBtn(false)
        mCountTimeHelp?.stop()
    }

    fun destroy() {
        mCountTimeHelp?.destory()
        mCountTimeHelp = null
    }

    fun reset() {
        // Falls back to 0 when no listener is attached.
        val duration = playOperationListener?.getDurationTime() ?: 0L
        mDuration = duration
        handlePlayTime(0, duration)
        seekBar.progress = 0
        // Stops and drops the timer, so start must be called again to resume polling.
        destroy()
    }

    fun getFormatTime(timeMs: Long): String {
        // Integer division drops the sub-second part, e.g. 61999 ms becomes 61 s.
        val seconds: Long = timeMs / 1000
        return TimeUtil.getMinutes(seconds)
    }

    fun updateProgress(scheduleTime: Long) {
        if (isTouchSeekBar) return
        // Clamp the play position into [0, mDuration]
        val time = when {
            scheduleTime < 0 -> {
                0L
            }
            scheduleTime > mDuration -> {
                mDuration
            }
            else -> {
                scheduleTime
            }
        }
        // Example: time 30000 with mDuration 120000 gives 30000 / 120000 * 100 = 25.
        val position: Int = (time.toFloat() / mDuration * 100).toInt()
        seekBar.progress = when {
            position < 0 -> {
                0
            }
            position > 100 -> {
                100
            }
            else -> {
                position
            }
        }
        handlePlayTime(time, mDuration)
    }

    fun computeScheduleBySeekBarProgress(): Long {
        // Example: progress 25 with mDuration 120000 gives 0.25 * 120000 = 30000 ms, so seeks land
        // on whole percent steps of the duration.
        val ratio: Float = seekBar.progress / 100.0f
        val seekToMs: Long = (mDuration * ratio).toLong()
        return seekToMs
    }

    abstract fun handlePlayBtn(isPlay: Boolean);

    abstract fun handlePlayTime(scheduleTime: Long, durationTime: Long);


    /**
     * Callbacks into the player: the view asks it for position and duration, and reports taps,
     * seeks and drag start and stop.
     */
    interface PlayOperationListener {
        fun playOrPause()

        fun seekTo(progress: Long)

        fun getScheduleTime(): Long;

        fun getDurationTime(): Long;

        fun onStartTrackingTouch()

        fun onStopTrackingTouch()
    }


    fun log(msg: String) {
        BBVideoCommonLogic.log(TAG + ", " + msg)
    }
}
