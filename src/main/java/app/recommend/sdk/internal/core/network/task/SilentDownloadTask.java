/*
 * Runs on a background thread beside the silent-download request and sleeps TIMEOUT_MS before
 * competing for state.finish(). If the answer has not won by then, it cancels state.call and posts
 * fail("timeout") to the UI thread; otherwise it does nothing.
 */
package app.recommend.sdk.internal.core.network.task;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

/**
 * Watches a silent-download request: if no answer came within TIMEOUT_MS it is cancelled and the
 * caller is told it failed.
 */
public class SilentDownloadTask implements Runnable {
    /**
     * Not final, and read when run() starts, so a change affects tasks that have not yet begun
     * sleeping.
     */
    public static long TIMEOUT_MS = 5000;
    public final SilentDownloadState state;
    public final IRequestSilentDownloadCallback callback;

    public SilentDownloadTask(SilentDownloadState state, IRequestSilentDownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(TIMEOUT_MS);
        } catch (InterruptedException e) {
            // An interrupt ends the watch without reporting, which leaves the answer to settle the
            // request.
            return;
        }
        // Example: with 5000 ms and an answer at 6000 ms, this task wins at 5000, and the later
        // answer's finish() returns false so that answer is dropped.
        if (state.finish()) {
            if (state.call != null) {
                // Cancelling makes OkHttp stop the request; the onFailure that follows loses the
                // finish() race and stays silent.
                state.call.cancel();
            }
            WMRThreadUtil.postUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.fail("timeout");
                }
            });
        }
    }
}
