/*
 * Completes a stats upload sent through ApiClient. On each outcome it first sets the shared
 * ReportStatus.reporting back to false and then calls the IRequestCallback directly on OkHttp's
 * callback thread. The answer is decoded with ApiClient's envelope rules, as in RequestCallback
 * but without posting to another thread.
 */
package app.recommend.sdk.internal.core.network.task;

import app.recommend.sdk.internal.core.network.api.ApiClient;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends a stats upload: frees the reporting flag, then tells the caller.
 */
public class ReportCallback implements Callback {
    public final ReportStatus status;
    public final IRequestCallback callback;

    public ReportCallback(ReportStatus status, IRequestCallback callback) {
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cleared before the caller is told, so the caller may start another upload from inside
        // fail or success.
        status.reporting = false;
        if (callback != null) callback.fail("-1", String.valueOf(e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            body = ApiClient.bodyOf(response);
        } catch (IOException e) {
            // Routes a read error through onFailure, which also clears the flag.
            onFailure(call, e);
            return;
        }
        int code = response.code();
        status.reporting = false;
        if (callback == null) return;
        // Success needs HTTP 200 and status "1"; otherwise fail carries the HTTP code, for example
        // "500".
        String data = code == 200 ? ApiClient.dataOf(body) : null;
        if (data == null) {
            callback.fail(String.valueOf(code), ApiClient.infoOf(body));
        } else {
            callback.success(data);
        }
    }
}
