// Stand-in for the SVGA animation player library (com.jalnoren.svgaplayer), which no registry serves.
// Plain stand-in: it reads a movie's size, fps and frame count and steps through the frames on a timer
// (callbacks as the player gives them), but draws nothing.
package com.jalnoren.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void parse(String assetName, ParseCompletion callback) {
        parse(assetName, callback, true);
    }

    /**
     * Reads the asset off the UI thread and answers on the UI thread; a missing asset is an error.
     */
    public void parse(final String assetName, final ParseCompletion callback, boolean async) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try (InputStream in = context.getAssets().open(assetName)) {
                    entity = new SVGAVideoEntity(SVGAVideoEntity.readAll(in));
                } catch (Exception e) {
                    entity = null;
                }
                final SVGAVideoEntity result = entity;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (result == null) callback.onError();
                        else callback.onComplete(result);
                    }
                });
            }
        });
    }
}
