/*
 * Tracks screen orientation by registering a ScreenOrientationSensorListener on the default
 * accelerometer, handing it the WindowManager, this helper and the caller's callback. The
 * crrentRotation field is public and shared with that listener. Call register before unregister,
 * and unregister on the same instance to stop sensor events.
 */
package com.jalnoren.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager
import com.jalnoren.app.App

/**
 * Description：监听屏幕方向
 */
class ScreenOrientationSensorHelp {
    private var sensorEventListener: SensorEventListener? = null
    /**
     * Starts at -1 until something assigns it; this helper never writes it itself.
     */
    var crrentRotation = -1//当前旋转

    /**
     * 注册
     */
    fun register(rotationChangeFunction: (Int) -> Unit) {
        val sm = App.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val wm = App.get().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Each call replaces the stored listener, so unregister only removes the one from the most
        // recent register.
        sensorEventListener = ScreenOrientationSensorListener(
            wm,
            this@ScreenOrientationSensorHelp,
            rotationChangeFunction
        )
        sm.registerListener(
            sensorEventListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), //sensor类型
            SensorManager.SENSOR_DELAY_NORMAL//sensor事件传入的频率
        )
    }

    /**
     * 反注册
     */
    fun unregister() {
        // Does nothing if register was never called; the listener reference is kept after
        // unregistering.
        sensorEventListener?.also {
            val sm = App.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sm.unregisterListener(it)
        }
    }
}
