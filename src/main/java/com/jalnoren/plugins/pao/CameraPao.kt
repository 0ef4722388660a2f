/*
 * Forwards camera calls to the plugin registered under "Camera", which each call looks up again
 * through BasePao.getPlugin. When no plugin is registered, the void methods do nothing, the
 * Boolean queries return false and getCamarePosition returns 1.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICamera

/**
 * 相机 Pao
 */
class CameraPao : BasePao() {
    companion object {

        /**
         * 获取插件
         */
        private fun getPlugin(): ICamera? {
            // The nullable cast lets a missing plugin come back as null, and because the lookup
            // repeats on each call, a plugin registered later is picked up.
            return getPlugin("Camera") as ICamera?
        }

        /**
         * 设备是否支持多个Camera，可以前后摄像头切换
         */
        fun canSwitchCamera(): Boolean {
            // When a plugin is registered, it is looked up twice: once for the null check and
            // again for the call.
            return if (getPlugin() == null) false else getPlugin()!!.canSwitchCamera()
        }

        /**
         * 关闭摄像头
         */
        fun closeCamera() {
            // This does nothing when no plugin is registered, so callers need no null check of
            // their own.
            if (getPlugin() != null) getPlugin()!!.closeCamera()
        }

        /**
         * 关闭前置摄像头
         */
        fun closeFrontFacingCamera() {
            if (getPlugin() != null) getPlugin()!!.closeFrontFacingCamera()
        }

        /**
         * 获取当前使用相机的位置
         */
        fun getCamarePosition(): Int {
            // Reads the position from the plugin on every call; 1 when no plugin is registered.
            return getPlugin()?.camarePosition() ?: 1
        }

        /**
         * 设备是否有摄像头
         */
        fun hasCamera(): Boolean {
            return if (getPlugin() == null) false else getPlugin()!!.hasCamera()
        }

        /**
         * 相机权限是否开启
         */
        fun hasCameraPermission(): Boolean {
            return if (getPlugin() == null) false else getPlugin()!!.hasCameraPermission()
        }

        /**
         * 相机是否开启
         */
        fun isCameraOpen(): Boolean {
            // Reads the state from the plugin on every call, so it follows later open or close calls.
            return if (getPlugin() == null) false else getPlugin()!!.isCameraOpen()
        }

        /**
         * 根据传入的position打开摄像头
         */
        fun openCamera(position: Int) {
            // The position is passed through unchanged, and the plugin decides which values it
            // accepts.
            if (getPlugin() != null) getPlugin()!!.openCamera(position)
        }

        /**
         * 打开前置摄像头
         */
        fun openFrontFacingCamera(
            x: Double,
            y: Double,
            width: Double,
            height: Double,
            borderWidth: Double,
            borderRound: Double,
            borderColor: String,
        ): Boolean {
            // Returns false without a plugin; otherwise it returns the plugin's result for the
            // given frame geometry and border style, with borderColor passed on as a string.
            return if (getPlugin() == null) false else getPlugin()!!.openFrontFacingCamera(x, y, width, height, borderWidth, borderRound, borderColor)
        }

        /**
         * 获取相机权限
         */
        fun requestCameraPermission() {
            if (getPlugin() != null) getPlugin()!!.requestCameraPermission()
        }

        /**
         * 切换摄像头
         */
        fun switchCamera(position: Int) {
            if (getPlugin() != null) getPlugin()!!.switchCamera(position)
        }

        /**
         * 拍照方法
         */
        fun takePickture() {
            if (getPlugin() != null) getPlugin()!!.takePickture()
        }
    }
}
