/*
 * Shows or hides a playback-control view from two integer states that the caller sets, and hides
 * it again after a countdown. changeVisibility reads playState: 1 hides the view and stops the
 * timer, 250 shows it only when videoState is also 250, and 200 toggles it, starting a countdown
 * whenever it is shown. When the countdown finishes, the same rules run again through
 * UIUtil.postTaskSafely, except that state 200 always hides the view.
 */
package com.jalnoren.widget.video

import android.view.View

import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.UIUtil

class BBOperationVisibilityLogic(private val mBBVideoConfig: BBVideoConfig, private val mPlayOperationView: View? = null) {

    private var countTimer: CountTimeHelp? = null
    /**
     * While true, startCountDown may run. onFinish sets it to false, and only reset sets it back
     * to true.
     */
    private var isCountdownFinished = true
    /**
     * Defaults to 1, so a changeVisibility call before any state is set hides the view.
     */
    private var playState = 1
    private var videoState = 1

    fun setVideoState(videoState: Int) {
        this.videoState = videoState
    }

    fun setPlayState(playState: Int) {
        this.playState = playState
    }

    fun changeVisibility() {
        when (playState) {
            1 -> {
                mPlayOperationView?.visibility = View.INVISIBLE
                stopCountDown()
            }
            250 -> if (250 == videoState) {
                mPlayOperationView?.visibility = View.VISIBLE
            } else {
                mPlayOperationView?.visibility = View.INVISIBLE
            }
            200 -> {
                if (mPlayOperationView != null && View.VISIBLE == mPlayOperationView.visibility) {
                    stopCountDown()
                    mPlayOperationView.visibility = View.INVISIBLE
                } else {
                    mPlayOperationView?.visibility = View.VISIBLE
                    // reset stops any running timer and re-arms the flag; without it, a show after
                    // a finished countdown would never start a new one.
                    reset()
                    startCountDown()
                }
            }
        }
    }

    fun reset() {
        isCountdownFinished = true
        stopCountDown()
    }

    fun startCountDown() {
        if (!isCountdownFinished) {
            return
        }
        // The timer is created once and reused, while the listener and duration are applied again
        // on every start.
        if (countTimer == null) {
            countTimer = CountTimeHelp.newCountDownHelp(mBBVideoConfig.isCountDownVisibilityOperationTime)
        }
        countTimer?.setOnCountListener(object : CountTimeHelp.OnCountListener {
            override fun onCount(time: Long, hour: Long, minute: Long, second: Float) {}

            override fun onFinish() {
                UIUtil.postTaskSafely {
                    isCountdownFinished = false
                    when (playState) {
                        1 -> {
                            mPlayOperationView?.visibility = View.INVISIBLE
                        }
                        250 -> {
                            if (250 == videoState) {
                                mPlayOperationView?.visibility = View.VISIBLE
                            } else {
                                mPlayOperationView?.visibility = View.INVISIBLE
                            }
                        }
                        200 -> {
                            mPlayOperationView?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })
        // The duration is read again from the config on each start, so later changes to it take
        // effect on the next countdown.
        countTimer?.setMaxCountTime(mBBVideoConfig.isCountDownVisibilityOperationTime)
        countTimer?.start()
    }

    fun stopCountDown() {
        countTimer?.stop()
    }


}
