/*
 * Covers camera presence and permission checks, opening, switching and closing by an integer
 * position, and taking a picture. It also declares a front-facing preview placed by Double
 * geometry with a border.
 */
package com.jalnoren.plugins.interfaces

/**
 * 相机插件
 */
interface ICamera {
    fun canSwitchCamera(): Boolean

    fun closeCamera()

    fun closeFrontFacingCamera()

    fun camarePosition(): Int

    fun hasCamera(): Boolean

    fun hasCameraPermission(): Boolean

    fun isCameraOpen(): Boolean

    fun openCamera(position: Int)

    fun openFrontFacingCamera(
        x: Double,
        y: Double,
        width: Double,
        height: Double,
        borderWidth: Double,
        borderRound: Double,
        borderColor: String
    ): Boolean

    fun requestCameraPermission()

    fun switchCamera(position: Int)

    fun takePickture()
}
