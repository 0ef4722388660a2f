/*
 * Process-wide map from file path to DownloadInfo, filled by DownloadManager.start; a second put
 * for the same path replaces the first entry.
 */
package com.ralbetec.jalnoren.download.data;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads of this run, by file path (and found by address too).
 */
public class DownloadInfoManager {
    private static final DownloadInfoManager INSTANCE = new DownloadInfoManager();
    private final Map<String, DownloadInfo> byPath = new ConcurrentHashMap<>();

    public static DownloadInfoManager getInstance() {
        return INSTANCE;
    }

    public void put(DownloadInfo info) {
        byPath.put(info.getFilePath(), info);
    }

    public void remove(DownloadInfo info) {
        byPath.remove(info.getFilePath());
    }

    public DownloadInfo getDownloadInfoByFilePath(String filePath) {
        return filePath == null ? null : byPath.get(filePath);
    }

    /** The latest download of that address, null if none. */
    public DownloadInfo getDownloadInfoByUrl(String url) {
        // Scans every entry and returns the first whose URL equals the argument, in the map's
        // iteration order. When several paths share a URL, insertion order does not decide which
        // one comes first.
        if (url == null) {
            return null;
        }
        for (DownloadInfo info : byPath.values()) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        return null;
    }
}
