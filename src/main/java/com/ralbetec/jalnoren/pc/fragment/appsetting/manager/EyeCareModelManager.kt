/*
 * Covers an activity's content with a full-screen tinted ImageView as an eye-care overlay. The
 * overlay's opacity follows the hour of day, and its colour follows a mode string and the login
 * state. showEyeCareModel posts work that creates or restyles the single shared view. That work
 * then schedules a refresh at the next whole hour, and each refresh recomputes the alpha and
 * schedules itself again, forming an hourly chain. hideEyeCareModelImmediately cancels the pending
 * refresh and hides the view. The object keeps two pieces of shared state, the overlay view and
 * one cached Runnable, which removeCallbacks needs as the same instance.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.manager

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.utils.HandlerUtil
import java.util.Calendar

object EyeCareModelManager {

    interface EyeCareModel {
        companion object {
            const val DEFAULT_MODE = "1"     //护眼模式
            const val OUTDOOR_MODE = "2" //看风景
            const val SLEEPING_MODE = "3"     //睡眠模式
        }
    }

    /**
     * Holds the one overlay shared across activities, and it is replaced when a different
     * activity's window is shown.
     */
    private var eyeCareView: View? = null

    private var refreshRunnable: Runnable? = null

    private fun cancelScheduledUpdate() {
        try {
            eyeCareView?.removeCallbacks(getRefreshRunnable())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideEyeCareModelImmediately() {
        HandlerUtil.post {
            // The callback removal runs in this same task, before the GONE change.
            cancelScheduledUpdate()
            eyeCareView?.setVisibility(View.GONE)
        }
    }

    /**
     * Uses a step function of the hour. For example, hour 3 gives 0.4, hour 9 gives
     * 0.0+3*0.0166=0.0498, hour 19 gives 0.2+1*0.05=0.25, and hour 23 gives 0.3+3*0.025=0.375.
     */
    private fun getOverlayAlpha(): Float {
        val nowCalendar = Calendar.getInstance()
        nowCalendar.setTimeInMillis(System.currentTimeMillis())
        val hour = nowCalendar.get(Calendar.HOUR_OF_DAY)
        var maxAlpha = when {
            hour < 5 -> {
                0.4f
            }

            hour < 6 -> {
                0.3f
            }

            hour < 12 -> {
                0.0f + (hour - 6) * 0.0166f
            }

            hour < 18 -> {
                0.1f + (hour - 12) * 0.0166f
            }

            hour < 20 -> {
                0.2f + (hour - 18) * 0.05f
            }

            hour < 24 -> {
                0.3f + (hour - 20) * 0.025f
            }

            else -> {
                0f
            }
        }

        LogUtil.e("护眼遮罩透明度 $maxAlpha")
        return maxAlpha
    }

    /**
     * An empty mode, a logged-out user or an unknown mode value all fall back to the recommended
     * colour.
     */
    private fun getModeColorRes(eyeCareModel: String): Int {
        return if (!TextUtils.isEmpty(eyeCareModel) && LoginManager.isLogin()) {
            when (eyeCareModel) {
                EyeCareModel.DEFAULT_MODE -> {
                    R.color.color_eyecare_model_recommended
                }

                EyeCareModel.OUTDOOR_MODE -> {
                    R.color.color_eyecare_model_outdoor
                }

                EyeCareModel.SLEEPING_MODE -> {
                    R.color.color_eyecare_model_sleeping
                }

                else -> {
                    R.color.color_eyecare_model_recommended
                }
            }
        } else {
            R.color.color_eyecare_model_recommended
        }
    }

    private fun applyEyeCareOverlay(eyeCareModel: String, activity: Activity) {
        try {
            // The view is created and attached when none exists or the existing one belongs to
            // another activity's window, from which it is removed. Otherwise later calls only
            // restyle it.
            val oldView = eyeCareView
            if (oldView == null || oldView.rootView !== activity.window.decorView) {
                oldView?.removeCallbacks(getRefreshRunnable())
                (oldView?.parent as? ViewGroup)?.removeView(oldView)
                eyeCareView = ImageView(BBHelper.getAppContext());
                eyeCareView?.setAlpha(getOverlayAlpha())
                eyeCareView?.setBackgroundResource(getModeColorRes(eyeCareModel))
                val params =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                activity.addContentView(eyeCareView, params)
            } else {
                eyeCareView?.setAlpha(getOverlayAlpha())
                eyeCareView?.setBackgroundResource(getModeColorRes(eyeCareModel))
            }
            // This brings back a view that was hidden by hideEyeCareModelImmediately, so the
            // cached view can be reused without being recreated.
            if (eyeCareView?.getVisibility() == View.GONE) {
                eyeCareView?.setVisibility(View.VISIBLE)
            }

            scheduleNextUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showEyeCareModel(activity: Activity, eyeCareModel: String) {
        HandlerUtil.post {
            applyEyeCareOverlay(eyeCareModel, activity)
        }
    }

    private fun refreshOverlay() {
        try {
            eyeCareView?.setAlpha(getOverlayAlpha());
            scheduleNextUpdate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removing the pending callback first keeps at most one refresh queued, even when a show and a
     * refresh both reach this point.
     */
    private fun scheduleNextUpdate() {
        try {
            eyeCareView?.removeCallbacks(getRefreshRunnable())
            val nowCalendar = Calendar.getInstance()
            nowCalendar.setTimeInMillis(System.currentTimeMillis())
            //距下一个整点的时间
            val minutes = nowCalendar.get(Calendar.MINUTE)
            // Seconds are not subtracted, so at 10:45:30 the gap is (60-45)*60*1000=900000 ms and
            // the refresh lands around 11:00:30.
            val gapTime = ((60 - minutes) * 60 * 1000).toLong()
            eyeCareView?.postDelayed(getRefreshRunnable(), gapTime);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A lazily cached single instance means that every removeCallbacks call gets the same object
     * that postDelayed queued, and a fresh Runnable would not match it.
     */
    private fun getRefreshRunnable(): Runnable {
        if (refreshRunnable == null) {
            refreshRunnable = Runnable {
                refreshOverlay()
            }
        }
        return refreshRunnable!!
    }

}
