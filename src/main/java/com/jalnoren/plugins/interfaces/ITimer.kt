/*
 * Starts and stops timing and asks whether rest should begin. Also carries the rest and night-rest
 * switches plus a sleep-time query.
 */
package com.jalnoren.plugins.interfaces

/**
 * 防沉迷计时插件
 */
interface ITimer {
    /**
     * 检查是否需要进入休息页；进入时返回 true
     */
    fun checkIntoRest(): Boolean

    fun startTime()

    fun stopTime()

    /**
     * 当前是否在休眠时间内
     */
    fun isSleepTime(): Boolean

    /**
     * 防沉迷开关
     */
    fun setRestSwitch(enable: Boolean)

    /**
     * 夜间休眠模式开关
     */
    fun setEnableNightRest(enable: Boolean)
}
