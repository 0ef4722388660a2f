/*
 * Routes download requests to the module named "DownloadManager". When none is registered,
 * BaseModulePao supplies one SdkDownloadManager, which sends everything to the download SDK's
 * DownloadManager. The module is resolved on each call, so a module registered later takes over
 * from the fallback. The fallback keeps no state of its own: `getFilePath` builds a path from its
 * arguments, every start method funnels into `startSimpleDownload`, and the zip variant wraps the
 * caller's listener so it can unzip on completion.
 */
package com.jalnoren.plugins.pao

import android.text.TextUtils
import com.jalnoren.plugins.interfaces.IDownloadManager
import com.jalnoren.utils.MD5
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.ZipUtil
import com.ralbetec.jalnoren.download.DownloadManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.DownloadListener
import java.io.File

/**
 * 下载管理的 Pao：交给 "DownloadManager" 插件；没有插件时由下载 SDK 直接下载
 */
object DownloadManagerPao : BaseModulePao<IDownloadManager>() {

    override val moduleName: String
        get() = "DownloadManager"

    /**
     * This never returns null, so `module` is never null either, which is why `getFilePath` below
     * can use !! while the other methods keep `?.`.
     */
    override fun createDefaultModule(): IDownloadManager = SdkDownloadManager()

    @JvmStatic
    fun getFilePath(url: String?, ext: String?, fileName: String?, saveDir: String?): String =
        module!!.getFilePath(url, ext, fileName, saveDir)

    @JvmStatic
    fun startSimpleDownload(url: String?, filePath: String?, restart: Boolean, listener: DownloadListener?) {
        module?.startSimpleDownload(url, filePath, restart, listener)
    }

    @JvmStatic
    fun startDownload(url: String?, title: String?, filePath: String?, iconUrl: String?, isShowNotification: Boolean,
                      restart: Boolean, listener: DownloadListener?) {
        module?.startDownload(url, title, filePath, iconUrl, isShowNotification, restart, listener)
    }

    @JvmStatic
    fun startDownloadApk(url: String?, title: String?, filePath: String?, iconUrl: String?, packageName: String?,
                         install: Boolean, isShowNotification: Boolean, restart: Boolean, gameId: String?,
                         listener: DownloadListener?) {
        module?.startDownloadApk(url, title, filePath, iconUrl, packageName, install, isShowNotification, restart,
            gameId, listener)
    }

    @JvmStatic
    fun startDownloadZip(url: String?, title: String?, filePath: String?, iconUrl: String?, unzipPath: String?,
                         deleteZip: Boolean, restart: Boolean, listener: DownloadListener?) {
        module?.startDownloadZip(url, title, filePath, iconUrl, unzipPath, deleteZip, restart, listener)
    }

    @JvmStatic
    fun startDownloadFromServer(url: String?, savePath: String?, suffixName: String?, listener: DownloadListener?) {
        module?.startDownloadFromServer(url, savePath, suffixName, listener)
    }

    @JvmStatic
    fun pauseByUrl(url: String?) {
        module?.pauseByUrl(url)
    }

    @JvmStatic
    fun pauseByFilePath(filePath: String?) {
        module?.pauseByFilePath(filePath)
    }

    @JvmStatic
    fun cancelByUrl(url: String?, deleteFile: Boolean) {
        module?.cancelByUrl(url, deleteFile)
    }

    @JvmStatic
    fun cancelByFilePath(filePath: String?, deleteFile: Boolean) {
        module?.cancelByFilePath(filePath, deleteFile)
    }

    /**
     * 没有下载插件时：直接用下载 SDK
     */
    private class SdkDownloadManager : IDownloadManager {

        /**
         * Builds dir + name + extension. The name is `fileName` when non-empty; otherwise it is
         * the URL's file name without extension, or the MD5 of the URL when that comes back empty.
         * The extension is `ext` when non-empty, else `StringUtil.getEndType(url)`.
         */
        override fun getFilePath(url: String?, ext: String?, fileName: String?, saveDir: String?): String {
            // `TextUtils.isEmpty` is false only for a non-null, non-empty string, so the !! on
            // `fileName` and `ext` cannot throw.
            val name = if (TextUtils.isEmpty(fileName)) {
                StringUtil.getFileNameWithOutExtension(url).ifEmpty { MD5.md5(url) }
            } else fileName!!
            val suffix = if (TextUtils.isEmpty(ext)) StringUtil.getEndType(url) else ext!!
            val dir = saveDir ?: ""
            // A slash goes only between a non-empty dir and the name. For `fileName` "song" and
            // `ext` "mp3", `saveDir` "/data/dl" gives "/data/dl/song.mp3", "/data/dl/" gives the
            // same, and a null `saveDir` gives "song.mp3".
            val sep = if (dir.isEmpty() || dir.endsWith("/")) "" else "/"
            // An empty extension adds no dot, so "song" with `ext` empty and `getEndType` also
            // returning empty yields just "song".
            return dir + sep + name + if (suffix.isEmpty()) "" else ".$suffix"
        }

        override fun startSimpleDownload(url: String?, filePath: String?, restart: Boolean, listener: DownloadListener?) {
            // A null or empty `url` or `filePath` returns without touching the listener, so
            // callers get no `onFailed` for such input.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) return
            DownloadManager.start(url, filePath, restart, listener)
        }

        override fun startDownload(url: String?, title: String?, filePath: String?, iconUrl: String?,
                                   isShowNotification: Boolean, restart: Boolean, listener: DownloadListener?) {
            // Title, icon and the notification flag are not used here; only url, filePath, restart
            // and listener reach the SDK.
            startSimpleDownload(url, filePath, restart, listener)
        }

        override fun startDownloadApk(url: String?, title: String?, filePath: String?, iconUrl: String?,
                                      packageName: String?, install: Boolean, isShowNotification: Boolean,
                                      restart: Boolean, gameId: String?, listener: DownloadListener?) {
            // Package name, install flag and gameId are likewise unused; the APK is only
            // downloaded to `filePath`.
            startSimpleDownload(url, filePath, restart, listener)
        }

        override fun startDownloadZip(url: String?, title: String?, filePath: String?, iconUrl: String?,
                                      unzipPath: String?, deleteZip: Boolean, restart: Boolean,
                                      listener: DownloadListener?) {
            // The caller's listener is wrapped so that unzipping happens before `onCompleted` is
            // passed on; start, progress, pause and failure are forwarded unchanged.
            startSimpleDownload(url, filePath, restart, object : DownloadListener() {
                override fun onStart(task: BaseDownloadTask?, downloadInfo: DownloadInfo?) {
                    listener?.onStart(task, downloadInfo)
                }

                override fun onProgress(task: BaseDownloadTask?, downloadInfo: DownloadInfo?) {
                    listener?.onProgress(task, downloadInfo)
                }

                override fun onPause(task: BaseDownloadTask?, downloadInfo: DownloadInfo?) {
                    listener?.onPause(task, downloadInfo)
                }

                override fun onCompleted(task: BaseDownloadTask?, downloadInfo: DownloadInfo?) {
                    try {
                        // With no `unzipPath`, the archive is kept and completion is forwarded as
                        // is, so `deleteZip` has no effect.
                        if (!TextUtils.isEmpty(unzipPath)) {
                            ZipUtil.unzipFile(filePath, unzipPath)
                            // Deletion runs only after `unzipFile` returns, so an unzip that
                            // throws leaves the archive in place.
                            if (deleteZip) File(filePath!!).delete()
                        }
                    } catch (e: Exception) {
                        // Any unzip exception becomes `onFailed` with code -1 and a message
                        // prefixed "unzip: ", and `onCompleted` is then not called.
                        listener?.onFailed(task, downloadInfo, -1, "unzip: " + e.message)
                        return
                    }
                    listener?.onCompleted(task, downloadInfo)
                }

                override fun onFailed(task: BaseDownloadTask?, downloadInfo: DownloadInfo?, errCode: Int, errMsg: String?) {
                    listener?.onFailed(task, downloadInfo, errCode, errMsg)
                }
            })
        }

        override fun startDownloadFromServer(url: String?, savePath: String?, suffixName: String?,
                                             listener: DownloadListener?) {
            // The MD5 of the URL serves as the file name, so repeated requests for one URL with
            // the same `savePath` and `suffixName` land on one path. Restart is fixed to false.
            startSimpleDownload(url, getFilePath(url, suffixName, MD5.md5(url), savePath), false, listener)
        }

        override fun pauseByUrl(url: String?) {
            // Null keys are dropped here instead of reaching the SDK, and the other pause and
            // cancel methods do the same; empty strings are passed on.
            if (url != null) DownloadManager.pauseByUrl(url)
        }

        override fun pauseByFilePath(filePath: String?) {
            if (filePath != null) DownloadManager.pauseByFilePath(filePath)
        }

        override fun cancelByUrl(url: String?, deleteFile: Boolean) {
            if (url != null) DownloadManager.cancelByUrl(url, deleteFile)
        }

        override fun cancelByFilePath(filePath: String?, deleteFile: Boolean) {
            if (filePath != null) DownloadManager.cancelByFilePath(filePath, deleteFile)
        }
    }
}
