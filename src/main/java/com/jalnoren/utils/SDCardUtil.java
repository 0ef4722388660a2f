/*
 * Creates, deletes and checks files under a directory, and turns failures into null or false.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.IOException;

/**
 * 存储卡上的文件
 */
public class SDCardUtil {
    /**
     * 在目录 dir 下创建文件 name（目录不存在时创建），返回该文件；失败时为 null
     */
    public static File createFile2SDCard(String dir, String name) {
        File folder = new File(dir);
        // mkdirs also creates missing parents; a dir that exists as a plain file makes
        // createNewFile below throw, which gives null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            // An existing file is returned as it is, without being emptied.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile4SDCard(String dir, String name) {
        return new File(dir, name).delete();
    }

    public static boolean deleteFile4SDCard(String path) {
        // A null path gives false; a directory that still has children is not deleted and also
        // gives false.
        return path != null && new File(path).delete();
    }

    /**
     * 目录 dir 下是否有文件 name
     */
    public static boolean checkFileExist(String dir, String name) {
        return dir != null && name != null && new File(dir, name).exists();
    }
}
