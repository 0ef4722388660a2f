/*
 * Sends every view load through the private load method, which checks the inputs, picks Glide's
 * decode type (GIF, bitmap or the default drawable), adds the config's placeholder and error
 * images and reports the outcome through the Listener adapter. loadBitmap instead loads a Bitmap
 * into a CustomTarget on the application context and passes it to BitmapLoaderListener. A null
 * config means default decoding with no placeholder or error image.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Loads images (URL or file path) into views through Glide. An empty path or a missing view is an
 * error: the error image is shown where there is a view, and the listener is told.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String path) {
        loadImage(view, path, null, null);
    }

    public void loadImage(ImageView view, String path, ImageLoadConfig config) {
        loadImage(view, path, config, null);
    }

    public void loadImage(ImageView view, String path, ImageLoadConfig config, ImageLoaderListener listener) {
        // GIF decoding is used here only when the config asks for it; a null config gives the
        // default request.
        load(view, path, config, listener, config != null && config.isAsGif());
    }

    public void loadGif(ImageView view, String path) {
        loadGif(view, path, null, null);
    }

    public void loadGif(ImageView view, String path, ImageLoadConfig config, ImageLoaderListener listener) {
        // GIF is forced, and because the gif branch is tested first, config.isAsBitmap is ignored.
        load(view, path, config, listener, true);
    }

    /** WebP files are decoded by the platform like any still image. */
    public void loadWebp(ImageView view, String path) {
        loadWebp(view, path, null, null);
    }

    public void loadWebp(ImageView view, String path, ImageLoadConfig config, ImageLoaderListener listener) {
        // Passes gif false, so a config with asGif set is ignored here while asBitmap still
        // applies.
        load(view, path, config, listener, false);
    }

    public void loadBitmap(Context context, String path, final BitmapLoaderListener listener) {
        // Bad input fails at once on the calling thread, and no Glide request is made.
        if (context == null || TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // The application context gives the request the app's lifecycle, so closing a screen does
        // not cancel it.
        Glide.with(context.getApplicationContext()).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void load(ImageView view, String path, ImageLoadConfig config, final ImageLoaderListener listener, boolean gif) {
        if (view == null || TextUtils.isEmpty(path)) {
            // There is no request to fall back on, so the error image is set directly; an id of 0
            // means none is configured.
            if (view != null && config != null && config.getErrorResId() != 0) {
                view.setImageResource(config.getErrorResId());
            }
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        // Glide.with(view) ties the request to the lifecycle of the view's activity or fragment.
        RequestManager manager = Glide.with(view);
        RequestBuilder<?> request;
        // The order decides precedence: a config with both asGif and asBitmap true gives a GIF
        // request.
        if (gif) {
            request = manager.asGif().load(path).listener(new Listener<>(listener));
        } else if (config != null && config.isAsBitmap()) {
            request = manager.asBitmap().load(path).listener(new Listener<>(listener));
        } else {
            request = manager.load(path).listener(new Listener<>(listener));
        }
        // A resource id of 0 means the option is unset for both placeholder and error, so neither
        // is added then.
        if (config != null && config.getPlaceHolderResId() != 0) {
            request = request.placeholder(config.getPlaceHolderResId());
        }
        if (config != null && config.getErrorResId() != 0) {
            request = request.error(config.getErrorResId());
        }
        request.into(view);
    }

    private static class Listener<R> implements RequestListener<R> {
        private final ImageLoaderListener listener;

        Listener(ImageLoaderListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            if (listener != null) {
                listener.onError();
            }
            // Returning false lets Glide carry on as usual and show the error drawable or the
            // image on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            // Only success is reported; the loaded resource is not handed to the listener.
            if (listener != null) {
                listener.onSuccess();
            }
            return false;
        }
    }
}
