/*
 * Declares download starters ranging from a plain file to apk, zip and server downloads, each
 * reporting through a nullable DownloadListener. Pause and cancel find a task either by its url or
 * by its file path.
 */
package com.jalnoren.plugins.interfaces

import com.ralbetec.jalnoren.download.template.DownloadListener

/**
 * 下载管理插件
 */
interface IDownloadManager {
    /**
     * 下载文件的保存路径：saveDir + 文件名（fileName 为空时取链接的文件名）+ 扩展名（ext 为空时取链接的扩展名）
     */
    fun getFilePath(url: String?, ext: String?, fileName: String?, saveDir: String?): String

    /**
     * Every starter except startDownloadFromServer carries a restart flag; startDownload,
     * startDownloadApk and startDownloadZip also take a title and an icon url.
     */
    fun startSimpleDownload(url: String?, filePath: String?, restart: Boolean, listener: DownloadListener?)

    fun startDownload(url: String?, title: String?, filePath: String?, iconUrl: String?, isShowNotification: Boolean,
                      restart: Boolean, listener: DownloadListener?)

    fun startDownloadApk(url: String?, title: String?, filePath: String?, iconUrl: String?, packageName: String?,
                         install: Boolean, isShowNotification: Boolean, restart: Boolean, gameId: String?,
                         listener: DownloadListener?)

    fun startDownloadZip(url: String?, title: String?, filePath: String?, iconUrl: String?, unzipPath: String?,
                         deleteZip: Boolean, restart: Boolean, listener: DownloadListener?)

    fun startDownloadFromServer(url: String?, savePath: String?, suffixName: String?, listener: DownloadListener?)

    fun pauseByUrl(url: String?)

    fun pauseByFilePath(filePath: String?)

    /**
     * Cancel takes a deleteFile flag that pause lacks, in both the url and the file-path variants.
     */
    fun cancelByUrl(url: String?, deleteFile: Boolean)

    fun cancelByFilePath(filePath: String?, deleteFile: Boolean)
}
