/*
 * Holds one lazily created OkHttp client with 15-second connect and read timeouts, plus static
 * helpers for the server's JSON envelope. post builds an unsent Call with a Gson-serialized JSON
 * body and the shared headers. Callers enqueue that Call and, in their callbacks, pass the
 * Response to bodyOf. They then pass the text to dataOf for the payload or to infoOf for the error
 * message. RequestCallback and ReportCallback follow that order, so the response is closed before
 * the envelope is parsed.
 */
package app.recommend.sdk.internal.core.network.api;

import com.ralbetec.jalnoren.network.ServerSetting;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the recommend SDK: JSON POSTs with the SDK's headers to the app's server.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile so that the double-checked locking in getInstance does not expose a partly built
     * client to another thread.
     */
    private static volatile ApiClient instance;
    public final OkHttpClient client;

    private ApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ServerSetting.Redirect())
                .build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one client.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static String getBaseUrl() {
        return ServerSetting.baseUrl();
    }

    public static String getReportUrl() {
        // The path is appended with no separator, so the base URL must end with a slash for the
        // path to form.
        return getBaseUrl() + "AppPromote/ReportStats";
    }

    public Call post(String url, Object body) {
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, WMRGsonUtil.toJson(body)));
        // header() replaces any earlier value of the same name, so each shared header is set once.
        for (Map.Entry<String, String> header : WMRHeader.HEADERS.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Returns the Call without running it; the caller chooses enqueue or execute and supplies
        // the callback.
        return client.newCall(builder.build());
    }

    /** The answer's body, read whole ("" when it has none); the response is closed either way. */
    public static String bodyOf(Response response) throws IOException {
        try {
            // string() reads the whole body into memory and can throw while reading; the finally
            // block still closes the response.
            return response.body() == null ? "" : response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * The "data" part of an answer {"status":"1","info":..,"data":..} as JSON; null when the status
     * is not "1".
     */
    public static String dataOf(String body) {
        Envelope envelope = WMRGsonUtil.fromJson(body, Envelope.class);
        // The status must be exactly the text "1"; a null envelope or a missing status counts as
        // failure.
        if (envelope == null || !"1".equals(envelope.status)) {
            return null;
        }
        // With status "1", an absent data becomes "" so the answer still counts as success;
        // otherwise the JSON text is returned, for example data {"a":1} gives the text {"a":1}.
        return envelope.data == null ? "" : envelope.data.toString();
    }

    public static String infoOf(String body) {
        Envelope envelope = WMRGsonUtil.fromJson(body, Envelope.class);
        // info can still be null when the envelope lacks it.
        return envelope == null ? "bad answer" : envelope.info;
    }

    /**
     * Field names match the JSON keys; data stays a raw JsonElement so that a payload of any shape
     * can be passed on as text.
     */
    static class Envelope {
        String status;
        String info;
        com.google.gson.JsonElement data;
    }
}
