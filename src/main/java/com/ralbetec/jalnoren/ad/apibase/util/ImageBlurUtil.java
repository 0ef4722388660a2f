package com.ralbetec.jalnoren.ad.apibase.util;

import android.graphics.Bitmap;

/** A blurred copy of a video frame, scaled to fill the given size (the background behind a video ad). */
public class ImageBlurUtil {

    public static Bitmap blurBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        return com.jalnoren.utils.ImageBlurUtil.blurBitmapNative(null, source, 20f, width, height);
    }
}
