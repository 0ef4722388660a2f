/*
 * Syncs an update prompt driven by remote config with local storage. checkUpdate reads the
 * matrix_JalnoRen_Update switch. When the switch is off, it wipes the stored JSON, the age tag and
 * the image folder. When it is on, it saves a new bean and downloads its image if the force flag
 * or image file name differs, or if the image folder's timestamp no longer matches the stored tag.
 * cachedUpdateData is only filled by hasUpdate, so isForceUpdate and getUpdateBitmap give false or
 * null until hasUpdate has succeeded.
 */
package com.jalnoren.plugin.babybusupdate.data

import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.app.C
import com.jalnoren.plugin.babybusupdate.bean.UpdateDataBean
import com.jalnoren.plugin.babybusupdate.common.AppMarketOpener
import com.jalnoren.plugins.pao.DownloadManagerPao
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.StringUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.download.core.DownloadInfo
import com.ralbetec.jalnoren.download.template.BaseDownloadTask
import com.ralbetec.jalnoren.download.template.DownloadListener
import java.io.File

/**
 * 更新数据缓存 负责管理更新信息的检查、缓存和存储
 */
internal object UpdateDataCache {

    private const val TAG = "PluginJalnorenUpdate"

    /** 本地存储键 */
    private const val KEY_UPDATE_DATA = "PLUGINBABYBUSUPDATE_UPDATEDATA"
    /**
     * Stores the image folder's lastModified in seconds as text, or EMPTY_MARKER.
     */
    private const val KEY_FILES_AGE_TIME = "PLUGINBABYBUSUPDATE_FILESAGETIME"
    /**
     * A real tag is digits or an empty string, so it never equals this marker. A bean saved with
     * it and a non-empty image therefore always counts as changed, and the next checkUpdate
     * downloads again.
     */
    private const val EMPTY_MARKER = "EMPTY"

    // 缓存相关
    private var cachedUpdateData: UpdateDataBean? = null

    // 更新文件存储根路径
    private var updateRootPath = "${C.Path.SELF_PATH}/babybusupdate/"

    // 上次打开应用市场时间
    private var lastMarketOpenTime: Long = 0

    /**
     * 检查更新信息
     */
    fun checkUpdate() {
        // With the switch off, stored data, the image folder and cachedUpdateData are wiped.
        val isUpdate = ConfigManager.getInstance()
                .getConfig("matrix_JalnoRen_Update", "isUpdate", false)
        if (!isUpdate) {
            cachedUpdateData = null
            clearUpdateCache()
            return
        }

        // At this point image is the remote URL; downloadImage replaces it with a local path.
        val newDataBean = UpdateDataBean().apply {
            image = ConfigManager.getInstance().getConfig("matrix_JalnoRen_Update", "image", "")
            this.isUpdate = isUpdate
            isForce = ConfigManager.getInstance()
                    .getConfig("matrix_JalnoRen_Update", "isForce", false)
        }

        // When nothing changed, neither storage nor cachedUpdateData is touched.
        if (needsUpdate(newDataBean)) {
            if (!TextUtils.isEmpty(newDataBean.image)) {
                downloadImage(newDataBean)
            }
            // This save happens as soon as startSimpleDownload returns. The listener saves again
            // on completion or failure, replacing the age tag written here.
            saveUpdateDataAndAge(newDataBean)
        }
    }

    /**
     * 是否强制更新
     */
    fun isForceUpdate(): Boolean {
        // Reads the in-memory bean only.
        return cachedUpdateData?.isForce ?: false
    }

    /**
     * 是否与已缓存的更新数据相同
     */
    private fun isSameUpdate(newDataBean: UpdateDataBean, curDataBean: UpdateDataBean): Boolean {
        // Only file names are compared. The stored image is the local path, which ends in the same
        // file name as the URL, so the two can match; a/x.png and b/x.png also count as the same.
        return newDataBean.isForce == curDataBean.isForce
                && StringUtil.getFileName(newDataBean.image) == StringUtil.getFileName(curDataBean.image)
    }

    // 下载图片
    private fun downloadImage(dataBean: UpdateDataBean) {
        val url = dataBean.getImage()
        // The folder is named after the image name without its extension, and the file keeps its
        // full name inside it.
        val path = updateRootPath + StringUtil.getFileNameWithOutExtension(dataBean.getImage())
        dataBean.setFolderPath(path)
        val filePath = path + "/" + StringUtil.getFileName(dataBean.getImage())
        // From here the bean holds the local path, so the remote URL is not kept in storage.
        dataBean.setImage(filePath)
        DownloadManagerPao.startSimpleDownload(
            url,
            filePath,
            false,
            ImageDownloadListener(dataBean)
        )
    }

    // 缓存数据
    private fun saveUpdateData(dateBean: UpdateDataBean) {
        // Used when the download fails. The EMPTY_MARKER tag makes the image count as stale later.
        val text = Gson().toJson(dateBean)
        SpUtil.putString(KEY_UPDATE_DATA, text)
        SpUtil.putString(KEY_FILES_AGE_TIME, EMPTY_MARKER)
    }

    private fun saveUpdateDataAndAge(dateBean: UpdateDataBean) {
        val text = Gson().toJson(dateBean)
        SpUtil.putString(KEY_UPDATE_DATA, text)
        val ageTag =
                if (!TextUtils.isEmpty(dateBean.getImage()) && !TextUtils.isEmpty(dateBean.getFolderPath())) {
                    getFileAgeTag(dateBean.getFolderPath())
                } else {
                    EMPTY_MARKER
                }
        SpUtil.putString(KEY_FILES_AGE_TIME, ageTag)
    }

    /**
     * 获取更新信息图片
     */
    fun getUpdateBitmap(): Bitmap? {
        val filePath = cachedUpdateData?.image
        if (!TextUtils.isEmpty(filePath) && BBFileUtil.checkFile(filePath))
            return BitmapUtil.getBitmapFromPath(filePath)
        return null
    }

    // 获取缓存目录的文件年龄标记
    private fun getFileAgeTag(path: String): String {
        val file = File(path)
        // Precision is whole seconds, and a missing folder gives an empty string.
        return if (file.exists()) {
            (file.lastModified() / 1000).toString()
        } else ""
    }

    // 获取缓存的的更新信息
    private fun loadSavedUpdateData(): String {
        return SpUtil.getString(KEY_UPDATE_DATA, "")
    }

    /**
     * 打开应用市场下载页面
     */
    fun openDownloadMarket() {
        val openAppBean = AppMarketOpener.buildOpenAppBean()
        val time = System.currentTimeMillis()
        // 防止高频点击打开应用市场
        if (time - lastMarketOpenTime < 1000) return
        lastMarketOpenTime = time
        BusinessMarketUtil.openDownloadMarket(openAppBean.appKey)
    }

    /**
     * 当前是否有更新信息(包含本地缓存判断)
     */
    fun hasUpdate(): Boolean {
        // Stored beans exist only while the switch was on, so a restored one is reported true
        // without reading isUpdate. With a non-empty image and a changed folder age it returns
        // false and caches nothing, so the next call reads storage again.
        val dataBean = cachedUpdateData ?: run {
            val text = loadSavedUpdateData()
            if (!TextUtils.isEmpty(text)) {
                Gson().fromJson(text, UpdateDataBean::class.java)?.also {
                    if (TextUtils.isEmpty(it.image) || !isFileAgeChanged(it)) {
                        cachedUpdateData = it
                        return true
                    }
                }
            }
            return false
        }
        // Once cached, the folder age is no longer checked.
        return dataBean.isUpdate
    }

    // 更新图片目录的文件年龄是否已变化
    private fun isFileAgeChanged(updateData: UpdateDataBean): Boolean {
        val oldFileAge = SpUtil.getString(KEY_FILES_AGE_TIME, "")
        val newFileAge = getFileAgeTag(updateData.getFolderPath())
        return oldFileAge != newFileAge
    }

    // 判断是否需要更新信息
    private fun needsUpdate(newDataBean: UpdateDataBean): Boolean {
        val text = loadSavedUpdateData()
        if (!TextUtils.isEmpty(text)) {
            val updateData = Gson().fromJson(text, UpdateDataBean::class.java)
            if (updateData != null) {
                // A check is skipped only when the bean is unchanged and either has no image or
                // its folder age still matches.
                if (isSameUpdate(newDataBean, updateData) &&
                    (TextUtils.isEmpty(updateData.image) || !isFileAgeChanged(updateData))) {
                    return false
                }
            }
        }
        return true
    }

    // 清除本地缓存数据和文件
    private fun clearUpdateCache() {
        SpUtil.putString(KEY_UPDATE_DATA, "")
        SpUtil.putString(KEY_FILES_AGE_TIME, "")
        // Deletes every downloaded image under the root, not only the current one.
        BBFileUtil.removeDirectory(updateRootPath)
    }

    /**
     * Holds the same bean that downloadImage changed, so the local path and folder are what get
     * saved.
     */
    private class ImageDownloadListener(private val updateData: UpdateDataBean) : DownloadListener() {
        override fun onCompleted(
            downloadTask: BaseDownloadTask?,
            downloadInfo: DownloadInfo?
        ) {
            // Saves the tag of the folder as it stands once the file is written.
            saveUpdateDataAndAge(updateData)
        }

        override fun onFailed(
            downloadTask: BaseDownloadTask?,
            downloadInfo: DownloadInfo?,
            errorCode: Int,
            errorMsg: String?
        ) {
            saveUpdateData(updateData)
        }
    }
}
