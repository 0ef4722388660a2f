package app.recommend.sdk.internal.core.network.task;

import okhttp3.Call;

/**
 * The one silent-download request that may be open: requestState 1 while it is, 0 otherwise.
 */
public class SilentDownloadState {
    public static final SilentDownloadState INSTANCE = new SilentDownloadState();
    public volatile int requestState;
    public volatile Call call;

    /**
     * Closes the open request; true for the one caller that closes it.
     */
    public synchronized boolean finish() {
        if (requestState != 1) {
            return false;
        }
        requestState = 0;
        return true;
    }
}
