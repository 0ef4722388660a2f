/*
 * Chooses the ImageLoaderManager call from how the path ends: "gif" goes to loadGif, "webp" to
 * loadWebp, and anything else to loadImage. The loadImage overloads all lead into the
 * four-argument version, passing null for a missing config or listener.
 */
package com.ralbetec.jalnoren.pc.core.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

public class BBImageLoader{

    /**
     * Empty paths are ignored, and exceptions from the loader are caught and printed. The suffix
     * check is case-sensitive, so "a.GIF" goes to loadImage.
     */
    public static void loadFile(ImageView view, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            if (filePath.endsWith("gif")) {
                ImageLoaderManager.getInstance().loadGif(view, filePath);
            } else if (filePath.endsWith("webp")) {
                ImageLoaderManager.getInstance().loadWebp(view, filePath);
            } else {
                ImageLoaderManager.getInstance().loadImage(view, filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(ImageView imageView, String imgUrl) {
        loadImage(imageView, imgUrl, null, null);
    }

    /**
     * Uses one resource as both placeholder and error image; an empty URL sets that resource
     * directly and does not call the loader.
     */
    public static void loadImage(ImageView imageView, String imgUrl, int errorAndHolderResId) {
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(errorAndHolderResId);
            return;
        }
        ImageLoadConfig imageLoaderConfig = new ImageLoadConfig.Builder().setErrorResId(errorAndHolderResId).setPlaceHolderResId(errorAndHolderResId).build();
        loadImage(imageView, imgUrl, imageLoaderConfig, null);
    }

    public static void loadImage(ImageView imageView, String imgUrl, ImageLoaderListener listener) {
        loadImage(imageView, imgUrl, null, listener);
    }

    /**
     * imgUrl must not be null, because endsWith is called on it with no empty check first.
     */
    public static void loadImage(ImageView imageView, String imgUrl, ImageLoadConfig config, ImageLoaderListener listener) {
        if (imgUrl.endsWith("gif")) {
            ImageLoaderManager.getInstance().loadGif(imageView, imgUrl, config, listener);
        } else if (imgUrl.endsWith("webp")) {
            ImageLoaderManager.getInstance().loadWebp(imageView, imgUrl, config, listener);
        } else {
            ImageLoaderManager.getInstance().loadImage(imageView, imgUrl, config, listener);
        }
    }

}
