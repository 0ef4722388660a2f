/*
 * Forwards rest-timer calls to the "Timer" module, looked up on each call. Without it,
 * `checkIntoRest` and `isSleepTime` return false, so neither rest nor sleep time is ever reported.
 * Starting and stopping the timer and both rest switches then do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ITimer

class TimerPao : BasePao() {
    companion object {
        private fun getPlugin(): ITimer? {
            return getPlugin("Timer") as ITimer?
        }

        /**
         * 没有计时插件时不进入休息页
         */
        @JvmStatic
        fun checkIntoRest(): Boolean {
            return getPlugin()?.checkIntoRest() ?: false
        }

        @JvmStatic
        fun startTime() {
            getPlugin()?.startTime()
        }

        @JvmStatic
        fun stopTime() {
            getPlugin()?.stopTime()
        }

        @JvmStatic
        fun isSleepTime(): Boolean {
            return getPlugin()?.isSleepTime() ?: false
        }

        @JvmStatic
        fun setRestSwitch(enable: Boolean) {
            getPlugin()?.setRestSwitch(enable)
        }

        @JvmStatic
        fun setEnableNightRest(enable: Boolean) {
            getPlugin()?.setEnableNightRest(enable)
        }
    }
}
