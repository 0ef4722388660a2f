/*
 * Reads asset files. getAssetsString keeps each text in a process-wide map keyed by path, so later
 * calls skip the read. checkFileExist only tries to open the asset. onLowMemory empties the map,
 * and texts are then read again when asked for.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads files from the app's assets; texts already read are cached until memory runs low.
 */
public class AssetsUtil {
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public static boolean checkFileExist(Context context, String path) {
        if (context == null || path == null) {
            return false;
        }
        try (InputStream in = context.getAssets().open(path)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The UTF-8 text of the asset, or null when it cannot be read.
     */
    public static String getAssetsString(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        // Two threads missing the cache at once both read the file; the later put just replaces an
        // equal text.
        String cached = CACHE.get(path);
        if (cached != null) {
            return cached;
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; the loop also stops on 0.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Always decoded as UTF-8.
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            CACHE.put(path, text);
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void onLowMemory() {
        CACHE.clear();
    }
}
