// Stand-in for the pay SDK's helper in package okhttp3 (shipped beside OkHttp, served by no registry):
// hands out a builder cloned from the app's global OkHttp client, so pay requests share its settings
// (interceptors, timeouts, the redirect to the configured server). Null when the app has no client yet.
package okhttp3;

import com.ralbetec.jalnoren.network.BBNetwork;

public class OkHttpClientByCloned {

    public static OkHttpClient.Builder getBuilder() {
        try {
            OkHttpClient client = BBNetwork.getGlobalHttpClient();
            return client != null ? client.newBuilder() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
