/*
 * Uses sensor events only as a prompt to poll the display rotation. The last value is kept in
 * help.crrentRotation, so the callback fires once per real change however many events arrive.
 */
package com.jalnoren.helper

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.view.WindowManager

/**
 * 屏幕旋转监听：传感器回调时读取屏幕当前的旋转角度（Surface.ROTATION_*），与上次不同则记下并回调
 */
internal class ScreenOrientationSensorListener(
    private val windowManager: WindowManager,
    private val help: ScreenOrientationSensorHelp,
    private val rotationChangeFunction: (Int) -> Unit
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        @Suppress("DEPRECATION")
        val rotation = windowManager.defaultDisplay.rotation
        // Given a stored ROTATION_0, events that read ROTATION_90 and then ROTATION_90 again call
        // back once, with ROTATION_90.
        if (rotation != help.crrentRotation) {
            help.crrentRotation = rotation
            rotationChangeFunction(rotation)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
