package com.ralbetec.jalnoren.download.core;

/**
 * The state of one download: its key (the file path), address, target file, bytes so far and in all,
 * progress in percent and state (see the STATE_ constants).
 */
public class DownloadInfo {
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_CANCELED = 5;

    private final String url;
    private final String filePath;
    private volatile long downloadSize;
    private volatile long totalSize;
    private volatile int state = STATE_WAITING;
    private volatile int errorCode;
    private volatile String errorMsg;

    public DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getKey() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** 0..100; 100 once completed, 0 while the size is unknown. */
    public int getProgress() {
        if (state == STATE_COMPLETED) {
            return 100;
        }
        return totalSize <= 0 ? 0 : (int) Math.min(100, downloadSize * 100 / totalSize);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Code and message of the last failure; 0 and null before any. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
