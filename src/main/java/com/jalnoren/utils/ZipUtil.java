/*
 * Extracts each entry of a zip file into a target directory, streaming every file through one
 * shared 8 KB buffer. Each entry path is resolved canonically and rejected with an IOException if
 * it falls outside the directory. Files already written before a failure stay on disk.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具
 */
public class ZipUtil {
    /**
     * 把 zipPath 解压到目录 outDir（不存在时创建）
     */
    public static void unzipFile(String zipPath, String outDir) throws IOException {
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                String canonicalDir = dir.getCanonicalPath();
                String canonicalTarget = target.getCanonicalPath();
                // The added separator stops prefix matches on sibling folders: with dir /data/out,
                // entry ../out2/a resolves to /data/out2/a, which starts with /data/out but not
                // with /data/out/.
                if (!canonicalTarget.equals(canonicalDir)
                        && !canonicalTarget.startsWith(canonicalDir + File.separator)) {
                    throw new IOException("invalid entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // A file listed before its directory entry still gets its parent folders created.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = null;
                try {
                    out = new FileOutputStream(target);
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so each file gets only its own bytes.
                    while ((len = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    IOUtil.close(out);
                }
            }
        } finally {
            IOUtil.close(zip);
        }
    }
}
