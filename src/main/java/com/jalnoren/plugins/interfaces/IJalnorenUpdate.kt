package com.jalnoren.plugins.interfaces

/**
 * 应用升级插件
 */
interface IJalnorenUpdate {
    /**
     * 是否有新版本
     */
    fun isUpdate(): Boolean

    /**
     * 是否强制升级
     */
    fun isForceUpdate(): Boolean

    /**
     * 新版本安装包的下载状态
     */
    fun getUpdateDownloadStatus(): Int

    /**
     * 处理升级（下载或安装）
     */
    fun handleAppUpdate()

    /**
     * 打开升级弹窗；打开了返回 true
     */
    fun launchUpdate(): Boolean
}
