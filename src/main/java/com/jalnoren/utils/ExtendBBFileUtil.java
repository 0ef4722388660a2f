/*
 * Reads and writes whole text files as UTF-8; both methods close any stream they open and report
 * read or write errors as null or false.
 */
package com.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文本数据文件读写（UTF-8）
 */
public class ExtendBBFileUtil {
    /**
     * 读取文件内容，读取失败时为 null
     */
    public static String getData(String path) {
        File file = new File(path);
        // Missing paths and directories both give null.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the length at open time; the loop below stops at end of
            // stream or when the buffer is full, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) > 0) {
                off += len;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * 把文本写入 dir/fileName（目录不存在时创建），成功返回 true
     */
    public static boolean saveData(String data, String dir, String fileName) {
        if (data == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // FileOutputStream replaces any existing file, so afterwards the file holds only data.
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.close(out);
        }
    }
}
