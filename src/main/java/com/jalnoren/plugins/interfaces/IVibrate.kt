/*
 * A single timing and amplitude vibration, a patterned one with repeat, and cancel.
 */
package com.jalnoren.plugins.interfaces


/**
 * 振动插件的 Pao
 */
interface IVibrate {
    fun shortVibration(timing: Long, amplitude: Double)

    fun longVibration(timings: LongArray?, amplitudes: DoubleArray?, repeat: Boolean)

    fun vibrateCancel()
}
