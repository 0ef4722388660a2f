package com.jalnoren.plugins.interfaces


/**
 * 振动插件的 Pao
 */
interface IVibrate {
    fun shortVibration(timing: Long, amplitude: Int)

    fun longVibration(timings: LongArray?, amplitudes: IntArray?, repeat: Int)

    fun vibrateCancel()
}
