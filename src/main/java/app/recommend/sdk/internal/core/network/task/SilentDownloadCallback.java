/*
 * Handles the answer to a silent-download request that races a SilentDownloadTask timer. Whichever
 * side first wins state.finish() is the only one to report. The answer is read and the response
 * closed before the race is decided, so a late answer is drained and then dropped. The result is
 * decoded with ApiClient's envelope rules and delivered through WMRThreadUtil.postUiThread. fail
 * receives only a message, never the HTTP code.
 */
package app.recommend.sdk.internal.core.network.task;

import app.recommend.sdk.internal.core.network.api.ApiClient;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestSilentDownloadCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of AppPromote/GetAppAgdData, given to the caller on the UI thread unless the request timed
 * out first.
 */
public class SilentDownloadCallback implements Callback {
    public final SilentDownloadState state;
    public final IRequestSilentDownloadCallback callback;

    public SilentDownloadCallback(SilentDownloadState state, IRequestSilentDownloadCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // finish() returns false when the timeout has already reported, so the caller is not told
        // twice.
        if (!state.finish()) return;
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                callback.fail(String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read here, before finish(), so the body is consumed whether or not this answer wins.
        final String body = response.body() == null ? "" : response.body().string();
        final int code = response.code();
        response.close();
        if (!state.finish()) return;
        WMRThreadUtil.postUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, HTTP 200 with status "1" and data {"x":1} gives success with that
                // JSON text; any other case gives fail with the envelope's info.
                String data = code == 200 ? ApiClient.dataOf(body) : null;
                if (data == null) {
                    callback.fail(ApiClient.infoOf(body));
                } else {
                    callback.success(data);
                }
            }
        });
    }
}
