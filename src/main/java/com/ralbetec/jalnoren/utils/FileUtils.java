package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * File helpers. A null or empty path is treated as a missing file.
 */
public class FileUtils {

    private static File getFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFile(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsFile(String path) {
        return createOrExistsFile(getFile(path));
    }

    /**
     * Creates the file and its parent folders when missing.
     *
     * @return true when a file (not a folder) is there afterwards
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        return delete(getFile(path));
    }

    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            deleteAllInDir(file);
        }
        return file.delete();
    }

    /**
     * Empties a folder and keeps the folder itself.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFile(dirPath));
    }

    public static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean all = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                all &= delete(file);
            }
        }
        return all;
    }

    /**
     * The last part of a path or URL ("a/b/c.mp3?x=1" gives "c.mp3?x=1").
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }
}
