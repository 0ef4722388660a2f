/*
 * Adapts an OkHttp callback for the recommend requests. Each construction counts one request in
 * the shared RequestState. Each answer is decoded and handed to the IRequestCallback through
 * WMRThreadUtil.postWorkThread. Network failures and errors while reading the body both reach the
 * caller as fail("-1", message). Answers with a wrong HTTP code or envelope status reach it as
 * fail with the HTTP code.
 */
package app.recommend.sdk.internal.core.network;

import app.recommend.sdk.internal.core.network.api.ApiClient;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the answer of AppPromote/Recommends to the caller on the SDK's work thread.
 */
public class RequestCallback implements Callback {
    public final RequestState state;
    public final IRequestCallback callback;

    public RequestCallback(RequestState state, IRequestCallback callback) {
        this.state = state;
        this.callback = callback;
        // Counts when the callback is built, that is when a request is set up, not when it is
        // answered.
        state.requestCount++;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        WMRLog.i("WMR_请求", "request fail:" + e);
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.fail("-1", String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String body;
        try {
            // bodyOf reads the whole body and closes the response; a read error takes the same
            // path as a network failure.
            body = ApiClient.bodyOf(response);
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        // The status code is still readable after the response has been closed.
        final int code = response.code();
        WMRThreadUtil.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                // data is null unless the HTTP code is 200 and the status is "1"; for example,
                // code 200 with {"status":"0","info":"busy"} gives fail("200", "busy").
                String data = code == 200 ? ApiClient.dataOf(body) : null;
                if (data == null) {
                    callback.fail(String.valueOf(code), ApiClient.infoOf(body));
                } else {
                    callback.success(data);
                }
            }
        });
    }
}
