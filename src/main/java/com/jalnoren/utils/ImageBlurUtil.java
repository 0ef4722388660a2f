/*
 * Blurs a bitmap with two box-blur passes, one along rows into a temporary array and one down
 * columns back into the pixel array, which together average each pixel over a (2r+1) by (2r+1)
 * square. The source is scaled and copied into a new mutable bitmap first, so the source bitmap's
 * pixels are not changed.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊（背景用）
 */
public class ImageBlurUtil {
    /**
     * 把 source 缩放到 width x height 后做半径为 radius（1-25）的模糊，返回新图；source 为空时为 null
     */
    public static Bitmap blurBitmapNative(Context context, Bitmap source, float radius, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius is rounded and kept in 1..25, so 0.4 becomes 1 and 30 becomes 25.
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, r, true);
        boxBlur(temp, pixels, width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一趟水平或竖直的方框模糊（边缘像素重复）
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int div = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // The window sum starts over positions -r..r, with out-of-range positions clamped
                // to the edge pixel.
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / div) << 24 | (int) (red / div) << 16
                        | (int) (g / div) << 8 | (int) (b / div);
                // Sliding the window one step removes the pixel at i - r and adds the one at i + r
                // + 1, so each output costs constant work; with r = 2 the divisor is 5.
                int pOut = in[index(line, clamp(i - r, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int pos, int length) {
        return pos < 0 ? 0 : (pos >= length ? length - 1 : pos);
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }
}
