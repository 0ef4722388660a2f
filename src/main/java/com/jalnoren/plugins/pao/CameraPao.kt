package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICamera

/**
 * 相机 Pao
 */
class CameraPao : BasePao() {
    /**
     * Both private vals below are read from the plugin only once, when this companion is first
     * used; if no plugin is registered then, they stay 1 and false.
     */
    companion object {

        //相机位置，无插件时为 1
        private val camarePosition = getPlugin()?.camarePosition() ?: 1

        //相机是否打开
        private val isCameraOpen = if (getPlugin() == null) false else getPlugin()!!.isCameraOpen()

        /**
         * 获取插件
         */
        private fun getPlugin(): ICamera? {
            // The nullable cast turns a missing plugin into null, but a registered object of
            // another type throws ClassCastException.
            return getPlugin("Camera") as ICamera?
        }

        /**
         * 设备是否支持多个Camera，可以前后摄像头切换
         */
        fun canSwitchCamera(): Boolean {
            // The plugin is looked up again on every call; with no plugin, Boolean queries return
            // false and actions do nothing.
            return if (getPlugin() == null) false else getPlugin()!!.canSwitchCamera()
        }

        /**
         * 关闭摄像头
         */
        fun closeCamera() {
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
            // Returns the value cached at companion initialization; later openCamera or
            // switchCamera calls do not change it.
            return camarePosition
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
            // Cached at companion initialization, so it does not follow later open or close calls.
            return isCameraOpen
        }

        /**
         * 根据传入的position打开摄像头
         */
        fun openCamera(position: Int) {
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
