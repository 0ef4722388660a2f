/*
 * Reports free space on the partition that holds the app's files directory, and deletes a file
 * tree recursively.
 */
package com.jalnoren.utils;

import android.os.StatFs;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;

/**
 * 存储空间工具
 */
public class SdUtil {

    /**
     * 游戏数据所在分区的可用字节数，减去要保留的 reserve 字节；不足 reserve 时为 0
     */
    public static long getGameSDAvailableSizeByte(long reserve) {
        long available;
        try {
            File dir = BBHelper.getAppContext().getFilesDir();
            StatFs statFs = new StatFs(dir.getPath());
            available = statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        // Example: 500 MB free with a reserve of 800 MB gives 0, never a negative number; a failed
        // StatFs also gives 0.
        long left = available - reserve;
        return left > 0 ? left : 0L;
    }

    /**
     * 删除文件夹下的文件；deleteThisPath 为 true 时连文件夹本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        deleteFile(new File(filePath), deleteThisPath);
    }

    private static void deleteFile(File file, boolean deleteThisPath) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null when the folder cannot be listed.
            if (children != null) {
                for (File child : children) {
                    // Children are always deleted with true, so the whole subtree goes;
                    // deleteThisPath only decides whether the top folder stays.
                    deleteFile(child, true);
                }
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
