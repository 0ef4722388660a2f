/*
 * Downloads one resource file and later unpacks it, reporting state through shared preferences
 * rather than callbacks to the caller. The "progress" key holds the latest percentage, "100" on
 * completion and "-1" on failure. The "unzip_Status" key is "0" while extracting and "1" once the
 * archive is extracted and deleted. The URL of the most recently started download is kept in a
 * static field so pauseDownload can pause it, and each new start replaces it.
 */
package com.jalnoren.plugin.download.util;

import com.jalnoren.app.C;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ZipUtil;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

import java.io.File;

/**
 * 资源下载工具类
 */
public class ResourceDownloader {

    /**
     * Null until startDownload is first called; only the latest URL is kept.
     */
    private static String currentUrl;

    public static void startDownload(String url, String filePath, String ext) {
        String fileName = "resource";
        String fileSavePath = filePath;
        if (".apk".equals(ext)) {
            // For example, filePath "/sdcard/a/game.apk" gives fileName "game" and saves under
            // WONDERLAND_APK_PATH. Any other extension keeps the name "resource" and uses filePath
            // as the save location.
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
            fileSavePath = C.Path.WONDERLAND_APK_PATH + "/";
        }
        currentUrl = url;
        String path = DownloadManagerPao.getFilePath(url, ext, fileName, fileSavePath);
        DownloadManagerPao.startSimpleDownload(url, path, false, new DownloadListener() {
            @Override
            public void onProgress(BaseDownloadTask task, DownloadInfo downloadInfo) {
                SpUtil.putString("progress", downloadInfo.getProgress() + "");
            }

            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo downloadInfo) {
                SpUtil.putString("progress", "100");
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo downloadInfo, int errCode, String errMsg) {
                SpUtil.putString("progress", "-1");
            }
        });
    }

    /**
     * 解压资源
     *
     * @param localPath 资源所在目录
     */
    public static void unzipResource(String localPath) {
        // Uses the base name "resource", the same one startDownload gives non-apk downloads, and
        // extracts into localPath/resource.
        String path = localPath + "/" + "resource";
        File zipFile = new File(path + ".zip");
        try {
            unzip(zipFile, path);
        } catch (Exception e) {
            // Failures are only printed, so "unzip_Status" stays "0" if extraction throws.
            e.printStackTrace();
        }
    }

    /**
     * 解压文件
     *
     * @param file 文件
     * @param path 解压路径
     */
    private static void unzip(File file, String path) throws Exception {
        SpUtil.putString("unzip_Status", "0");
        ZipUtil.unzipFile(file.getPath(), path);

        //解压完成，删除解压包
        SDCardUtil.deleteFile4SDCard(file.getAbsolutePath());

        SpUtil.putString("unzip_Status", "1");
    }

    public static void pauseDownload() {
        // Does nothing before any download has started.
        if (currentUrl != null) {
            DownloadManagerPao.pauseByUrl(currentUrl);
        }
    }
}
