// Stand-in for the open-source SVGA animation player (com.opensource.svgaplayer), which no registry serves
// here. Plain stand-in: it reads a movie's size, fps and frame count (through the com.jalnoren.svgaplayer
// stand-in) and draws nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(name)) {
                    answer(read(in), callback);
                } catch (Exception e) {
                    answer(null, callback);
                }
            }
        });
    }

    /**
     * The cacheKey is ignored here, while the SVGA player uses it to cache the decoded movie.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback, final boolean closeInputStream) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    answer(read(inputStream), callback);
                } catch (Exception e) {
                    answer(null, callback);
                } finally {
                    if (closeInputStream) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Answers on the UI thread; no bytes is an error. */
    private static void answer(final byte[] data, final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                // Only a failed read reports an error here; any bytes, even empty, complete,
                // whereas the SVGA player calls onError for data it cannot parse.
                if (data == null) callback.onError();
                else callback.onComplete(new SVGAVideoEntity(data));
            }
        });
    }
}
