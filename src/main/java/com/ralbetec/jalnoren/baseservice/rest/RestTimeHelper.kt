package com.ralbetec.jalnoren.baseservice.rest

import android.content.Context
import android.content.SharedPreferences
import com.ralbetec.jalnoren.base.BBHelper
import java.util.Calendar

/**
 * The parent's rest settings: how long a child may play before a rest and how long the rest is
 * (minutes, one value for every day or separate weekday/weekend values), and the night rest
 * (switch, sleep and wake-up time "HH:mm"). Stored in the app's preferences; a value never set
 * reads as its default, and the weekday/weekend values fall back to the every-day ones.
 */
object RestTimeHelper {
    private const val SP_NAME = "rest_time_setting"
    private const val KEY_DAILY_USE = "daily_use_time"
    private const val KEY_DAILY_REST = "daily_rest_time"
    private const val KEY_WEEKDAY_USE = "weekday_use_time"
    private const val KEY_WEEKDAY_REST = "weekday_rest_time"
    private const val KEY_WEEKEND_USE = "weekend_use_time"
    private const val KEY_WEEKEND_REST = "weekend_rest_time"
    private const val KEY_SLEEP = "sleep_time"
    private const val KEY_WAKE_UP = "wake_up_time"
    private const val KEY_NIGHT_REST = "night_rest_switch"
    private const val KEY_TIME_SETTING = "time_setting"

    /** Play time choices in minutes, and their labels: one per stop of the settings' five-stop bar. */
    @JvmField
    val USETIME = listOf("10", "15", "20", "30", "45")

    @JvmField
    val USETIMES = arrayOf("10分钟", "15分钟", "20分钟", "30分钟", "45分钟")

    /** Rest time choices in minutes, and their labels (five stops too). */
    @JvmField
    val RESTTIME = listOf("3", "5", "10", "15", "20")

    @JvmField
    val RESTTIMES = arrayOf("3分钟", "5分钟", "10分钟", "15分钟", "20分钟")

    @JvmField
    val SLEEP_TIME = listOf("20:00", "20:30", "21:00", "21:30", "22:00", "22:30", "23:00")

    @JvmField
    val WEAKUP_TIME = listOf("06:00", "06:30", "07:00", "07:30", "08:00", "08:30", "09:00")

    var DEFAULT_USE_TIME = "30"
    private var defaultRestTime = "10"
    private var defaultWakeUpTime = "07:00"
    private var defaultSleepTime = "21:30"

    /**
     * Defaults from the remote config; a value that is not one of the choices is ignored.
     */
    fun setDefaultRestTime(useTime: String?, restTime: String?, wakeTime: String?, sleepTime: String?) {
        if (useTime != null && USETIME.contains(useTime)) DEFAULT_USE_TIME = useTime
        if (restTime != null && RESTTIME.contains(restTime)) defaultRestTime = restTime
        if (wakeTime != null && WEAKUP_TIME.contains(wakeTime)) defaultWakeUpTime = wakeTime
        if (sleepTime != null && SLEEP_TIME.contains(sleepTime)) defaultSleepTime = sleepTime
    }

    private fun sp(): SharedPreferences? =
        BBHelper.getAppContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    private fun get(key: String, default: String): String = sp()?.getString(key, default) ?: default

    private fun put(key: String, value: String?) {
        sp()?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getDailyUseTime(): String = get(KEY_DAILY_USE, DEFAULT_USE_TIME)

    @JvmStatic
    fun setDailyUseTime(time: String?) = put(KEY_DAILY_USE, time)

    @JvmStatic
    fun getDailyRestTime(): String = get(KEY_DAILY_REST, defaultRestTime)

    @JvmStatic
    fun setDailyRestTime(time: String?) = put(KEY_DAILY_REST, time)

    @JvmStatic
    fun getWeekdayUseTime(): String = get(KEY_WEEKDAY_USE, getDailyUseTime())

    @JvmStatic
    fun setWeekdayUseTime(time: String?) = put(KEY_WEEKDAY_USE, time)

    @JvmStatic
    fun getWeekdayRestTime(): String = get(KEY_WEEKDAY_REST, getDailyRestTime())

    @JvmStatic
    fun setWeekdayRestTime(time: String?) = put(KEY_WEEKDAY_REST, time)

    @JvmStatic
    fun getWeekendUseTime(): String = get(KEY_WEEKEND_USE, getDailyUseTime())

    @JvmStatic
    fun setWeekendUseTime(time: String?) = put(KEY_WEEKEND_USE, time)

    @JvmStatic
    fun getWeekendRestTime(): String = get(KEY_WEEKEND_REST, getDailyRestTime())

    @JvmStatic
    fun setWeekendRestTime(time: String?) = put(KEY_WEEKEND_REST, time)

    @JvmStatic
    fun getSleepTime(): String = get(KEY_SLEEP, defaultSleepTime)

    @JvmStatic
    fun setSleepTime(time: String?) = put(KEY_SLEEP, time)

    @JvmStatic
    fun getWakeUpTime(): String = get(KEY_WAKE_UP, defaultWakeUpTime)

    @JvmStatic
    fun setWakeUpTime(time: String?) = put(KEY_WAKE_UP, time)

    @JvmStatic
    fun getNightRestSwitch(): Boolean = sp()?.getBoolean(KEY_NIGHT_REST, false) ?: false

    @JvmStatic
    fun setNightRestSwitch(open: Boolean) {
        sp()?.edit()?.putBoolean(KEY_NIGHT_REST, open)?.apply()
    }

    /** "0": the same times every day; "1": weekdays and weekends apart. */
    @JvmStatic
    fun setTimeSetting(setting: String?) = put(KEY_TIME_SETTING, setting)

    @JvmStatic
    fun isTSDaily(): Boolean = get(KEY_TIME_SETTING, "0") != "1"

    /** Today's play time: the every-day value, or the weekday/weekend one by the time setting. */
    @JvmStatic
    fun getTodayUseTime(): String =
        if (isTSDaily()) getDailyUseTime() else if (isWeekend()) getWeekendUseTime() else getWeekdayUseTime()

    /** Today's rest time: the every-day value, or the weekday/weekend one by the time setting. */
    @JvmStatic
    fun getTodayRestTime(): String =
        if (isTSDaily()) getDailyRestTime() else if (isWeekend()) getWeekendRestTime() else getWeekdayRestTime()

    private fun isWeekend(): Boolean =
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { it == Calendar.SATURDAY || it == Calendar.SUNDAY }
}
