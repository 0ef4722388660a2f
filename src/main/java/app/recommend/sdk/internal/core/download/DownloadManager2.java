/*
 * Fetches a URL asynchronously through one shared OkHttp client and streams the body to disk,
 * reporting the outcome to a DownloadCallbackListener. A malformed URL fails at once on the
 * calling thread with "-2". Every other outcome is reported from OkHttp's callback thread after
 * the request is enqueued. The failure codes are "-1" for I/O errors, "-3" when the finished
 * temporary file cannot be renamed, and the HTTP status as text (such as "404") for an
 * unsuccessful answer or one with no body.
 */
package app.recommend.sdk.internal.core.download;

import com.ralbetec.jalnoren.network.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a resource (picture, voice) to a file: written to "&lt;path&gt;.tmp" first and renamed
 * when complete, so a half file never counts as present.
 */
public class DownloadManager2 {
    /**
     * Shared instance, so every download goes through the one client below and reuses its
     * connections.
     */
    public static final DownloadManager2 INSTANCE = new DownloadManager2();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerSetting.Redirect()).build();

    public void download(String url, final String filePath, final DownloadCallbackListener listener) {
        Request request;
        try {
            // Request.Builder.url throws on strings it cannot parse as an http(s) URL; catching it
            // here means the listener still hears of the failure.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onFail("-2", "bad url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null; String.valueOf turns that into the text "null" rather
                // than passing a null message.
                listener.onFail("-1", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        listener.onFail(String.valueOf(response.code()), response.message());
                        return;
                    }
                    File target = new File(filePath);
                    File parent = target.getParentFile();
                    // Creates missing parent directories so FileOutputStream can open the
                    // temporary file; if that fails, the failure shows up as an IOException when
                    // the stream opens.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // For filePath "/x/pic.png" the bytes go to "/x/pic.png.tmp" until the copy
                    // ends.
                    File temp = new File(filePath + ".tmp");
                    // Both streams are closed when this block ends, before the rename, so the file
                    // is complete and released when it moves.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // The file appears under filePath only after a successful rename, and
                    // onSuccess is reached only after that.
                    if (!temp.renameTo(target)) {
                        listener.onFail("-3", "rename failed");
                        return;
                    }
                    listener.onSuccess();
                } catch (IOException e) {
                    listener.onFail("-1", String.valueOf(e.getMessage()));
                } finally {
                    // Closes the response on every path, including the early return and the
                    // failures.
                    response.close();
                }
            }
        });
    }
}
