/*
 * Forwards vibration requests from static callers to the plugin registered under "Vibrate". The
 * plugin is looked up again on every call, and the safe call turns each method into a no-op when
 * that lookup yields null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IVibrate

/**
 * 振动插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class VibratePao : BasePao() {
    companion object {
        private fun getPlugin(): IVibrate? {
            return getPlugin("Vibrate") as IVibrate?
        }

        @JvmStatic
        fun shortVibration(timing: Long, amplitude: Double) {
            getPlugin()?.shortVibration(timing, amplitude)
        }

        @JvmStatic
        fun longVibration(timings: LongArray?, amplitudes: DoubleArray?, repeat: Boolean) {
            getPlugin()?.longVibration(timings, amplitudes, repeat)
        }

        @JvmStatic
        fun vibrateCancel() {
            getPlugin()?.vibrateCancel()
        }
    }
}
