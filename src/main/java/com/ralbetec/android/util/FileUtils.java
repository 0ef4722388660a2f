/*
 * Empties a folder recursively: each subfolder is emptied and then removed, and any failure makes
 * the result false while deletion carries on with the rest.
 */
package com.ralbetec.android.util;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes everything inside the folder, keeping the folder; false if something stayed. */
    public static boolean deleteAllInDir(String dirPath) {
        return dirPath != null && deleteAllInDir(new File(dirPath));
    }

    public static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // When the path is not a directory, the result is true only if nothing exists there,
            // so a regular file or a null path gives false.
            return dir != null && !dir.exists();
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The && skips deleting a subfolder whose contents could not all be removed,
                    // and &= keeps the loop going after a failure.
                    ok &= deleteAllInDir(file) && file.delete();
                } else {
                    ok &= file.delete();
                }
            }
        }
        return ok;
    }
}
