/*
 * Stream helpers: a null-tolerant close that logs instead of throwing, and a reader that loads a
 * whole asset file as UTF-8 text.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 流工具
 */
public class IOUtil {
    /**
     * 关闭流，忽略异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 assets 中的文本（UTF-8）；读取失败时为 ""
     */
    public static String getJsonFromAssets(String path) {
        InputStream is = null;
        try {
            is = BBHelper.getAppContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is read in 4 KB chunks into a growing buffer, so its length need not be
            // known in advance.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, a missing asset included, gives an empty string, so callers cannot tell
            // a failed read from an empty file.
            return "";
        } finally {
            close(is);
        }
    }
}
