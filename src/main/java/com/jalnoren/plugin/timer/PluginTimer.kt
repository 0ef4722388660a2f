package com.jalnoren.plugin.timer

import android.content.Context
import android.os.SystemClock
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.interfaces.ITimer
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import java.util.Calendar

/**
 * The "Timer" plugin behind TimerPao: the anti-addiction timer. Use time is counted between
 * startTime and stopTime and kept since the last rest (the home page's chain asks at each start);
 * when the parent's use time of today (RestTimeHelper) is used up, or in the night rest's sleep
 * time, checkIntoRest opens the rest page (RestPao).
 */
class PluginTimer(context: Context) : AppModule<ITimer>(context), ITimer {

    companion object {
        /** Use time counted since the last rest, in milliseconds. */
        private const val KEY_USED = "timer_used_time"
    }

    /** The anti-addiction switch (on until the game turns it off). */
    private var restSwitch = true

    /** When the running count began (elapsed realtime), null when not counting. */
    private var startedAt: Long? = null

    override fun getModuleName(): String = "Timer"

    override fun getModuleImpl(): ITimer = this

    override fun checkIntoRest(): Boolean {
        if (!(restSwitch && SpUtil.getLong(KEY_USED, 0) >= RestTimeHelper.getTodayUseTime().toLong() * 60_000L) && !isSleepTime()) {
            return false
        }
        SpUtil.putLong(KEY_USED, 0)
        RestPao.showRest()
        return true
    }

    override fun startTime() {
        startedAt = SystemClock.elapsedRealtime()
    }

    override fun stopTime() {
        startedAt?.let { SpUtil.putLong(KEY_USED, SpUtil.getLong(KEY_USED, 0) + SystemClock.elapsedRealtime() - it) }
        startedAt = null
    }

    /** Whether now lies between the sleep and the wake-up time (across midnight) while night rest is on. */
    override fun isSleepTime(): Boolean {
        if (!RestTimeHelper.getNightRestSwitch()) {
            return false
        }
        val calendar = Calendar.getInstance()
        val now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val sleep = minuteOfDay(RestTimeHelper.getSleepTime())
        val wake = minuteOfDay(RestTimeHelper.getWakeUpTime())
        return if (sleep <= wake) now in sleep until wake else now >= sleep || now < wake
    }

    override fun setRestSwitch(enable: Boolean) {
        restSwitch = enable
    }

    override fun setEnableNightRest(enable: Boolean) {
        RestTimeHelper.setNightRestSwitch(enable)
    }

    /** "HH:mm" as minutes after midnight. */
    private fun minuteOfDay(time: String): Int =
        time.substringBefore(':').toInt() * 60 + time.substringAfter(':').toInt()
}
