/*
 * Provides path-based file checks and deletion. An empty or null path returns false before any
 * File is made.
 */
package com.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class BBFileUtil {
    /**
     * 文件存在且不是空文件
     */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Because of the &&, delete runs only for a regular file. Directories and missing paths
        // return false without being touched.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中全部内容
     */
    public static boolean removeDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return remove(new File(path));
    }

    /**
     * Deletes depth-first. A directory must be empty before File.delete can remove it.
     */
    private static boolean remove(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles can return null on an I/O error. The null check then skips straight to
        // deleting the directory itself, which fails if it still holds entries.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Child results are ignored. A child that cannot be removed shows up as the
                // parent's delete returning false.
                remove(child);
            }
        }
        return file.delete();
    }
}
