/*
 * Inflates the bar layout and keeps the seek bar and time text in step with playback:
 * updateProgress sets the length, marks the play button selected and starts a one-second tick that
 * pulls the position from the callback, and reset stops the tick and clears the selection. During
 * a drag the tick is paused and the time follows the finger; on release the position goes to
 * onSeek and the tick restarts only if the button is still selected. The time text divides
 * positions and length by 1000 before formatting them.
 */
package com.jalnoren.plugin.videool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.jalnoren.plugin.videool.R
import com.jalnoren.utils.TimeUtil

/**
 * 全屏视频的控制条：播放/暂停键、进度条和时间。While playing it reads the progress from its
 * callback once a second.
 */
class ControlBarLayoutFull @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface ControlBarCallback {
        fun onSeek(progress: Long, fromUser: Boolean)

        fun getProgress(): Long
    }

    private val ivPlay: ImageView
    private val seekBar: SeekBar
    private val tvTime: TextView
    private var callback: ControlBarCallback? = null
    private var duration = 0L
    private val tick = object : Runnable {
        override fun run() {
            // With no callback set the tick stops and is not rescheduled until updateProgress or a
            // drag release posts it again.
            val cb = callback ?: return
            showProgress(cb.getProgress())
            postDelayed(this, 1000)
        }
    }

    init {
        View.inflate(context, R.layout.videool_control_bar_full, this)
        ivPlay = findViewById(R.id.ivPlay)
        seekBar = findViewById(R.id.seekBar)
        tvTime = findViewById(R.id.tvTime)
    }

    fun setPlayClickListener(listener: (View) -> Unit) {
        ivPlay.setOnClickListener { listener(it) }
    }

    fun setCallback(callback: ControlBarCallback?) {
        this.callback = callback
    }

    /**
     * A drag on the bar seeks when the finger lifts.
     */
    fun initProgress() {
        seekBar.progress = 0
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    showTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                removeCallbacks(tick)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val position = (seekBar?.progress ?: 0).toLong()
                callback?.onSeek(position, true)
                removeCallbacks(tick)
                // isSelected doubles as the playing flag, so a seek made while paused leaves the
                // tick stopped.
                if (ivPlay.isSelected) {
                    postDelayed(tick, 1000)
                }
            }
        })
    }

    /**
     * Playing: shows the position and follows it.
     */
    fun updateProgress(duration: Long, position: Long) {
        // A zero or negative length becomes 0, so the seek bar max is never negative.
        this.duration = if (duration > 0) duration else 0
        seekBar.max = this.duration.toInt()
        ivPlay.isSelected = true
        showProgress(position)
        // Removing first keeps a single pending tick when this is called repeatedly.
        removeCallbacks(tick)
        postDelayed(tick, 1000)
    }

    /**
     * Not playing: stops following the position.
     */
    fun reset() {
        removeCallbacks(tick)
        ivPlay.isSelected = false
    }

    private fun showProgress(position: Long) {
        seekBar.progress = position.toInt()
        showTime(position)
    }

    private fun showTime(position: Long) {
        tvTime.text = TimeUtil.getMinutes(position / 1000) + "/" + TimeUtil.getMinutes(duration / 1000)
    }
}
