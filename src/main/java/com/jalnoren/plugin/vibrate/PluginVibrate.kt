package com.jalnoren.plugin.vibrate

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.jalnoren.base.AppModule
import com.jalnoren.plugins.interfaces.IVibrate

/**
 * The "Vibrate" plugin behind VibratePao: vibration through the Android Vibrator. Amplitudes are the
 * Vibrator's (1..255), -1 the device's default strength; before Android 8 the device's strength is used.
 */
class PluginVibrate(context: Context) : AppModule<IVibrate>(context), IVibrate {

    private val vibrator get() = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    override fun getModuleName(): String = "Vibrate"

    override fun getModuleImpl(): IVibrate = this

    /** Vibrates once for timing ms. */
    override fun shortVibration(timing: Long, amplitude: Double) {
        if (Build.VERSION.SDK_INT < 26) vibrator.vibrate(timing)
        else vibrator.vibrate(VibrationEffect.createOneShot(timing, amplitude.toInt()))
    }

    /** Plays the pattern (off/on timings, or one amplitude per timing), from its start again when repeat. */
    override fun longVibration(timings: LongArray?, amplitudes: DoubleArray?, repeat: Boolean) {
        val index = if (repeat) 0 else -1
        if (Build.VERSION.SDK_INT < 26) vibrator.vibrate(timings, index)
        else if (amplitudes == null || amplitudes.isEmpty()) vibrator.vibrate(VibrationEffect.createWaveform(timings, index))
        else vibrator.vibrate(VibrationEffect.createWaveform(timings, amplitudes.map { it.toInt() }.toIntArray(), index))
    }

    override fun vibrateCancel() {
        vibrator.cancel()
    }
}
