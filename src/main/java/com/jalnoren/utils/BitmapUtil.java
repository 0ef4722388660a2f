/*
 * Loads bitmaps from files or assets and saves scaled copies as PNG. It also fits an ImageView's
 * image by matrix. Loading returns null on any failure. The scaling path reads through
 * readForScale and writes through saveForScale, and both turn a null or false result into an
 * IOException. So a public scaleImage returns false only for bad dimensions, returns true on
 * success, and otherwise throws. setImageMatrix computes a cover scale and then an offset chosen
 * by gravity. If the view has no size yet, it defers itself once with post.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtil {
    /**
     * 从文件读取图片，文件不存在或读取失败时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            // decodeFile returns null for data it cannot decode. Catching Throwable also turns an
            // OutOfMemoryError on a large image into null.
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从 assets 读取图片
     */
    public static Bitmap getBitmapFromAssets(String path) {
        // Uses the application context, so assets are read without needing an activity.
        return getBitmapFromAssets(BBHelper.getAppContext(), path);
    }

    public static Bitmap getBitmapFromAssets(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * 按比例缩放 pathIn 的图片并保存到 pathOut（PNG），成功返回 true；scale 不大于 0 时返回 false；
     * 读不出或存不下时抛 IOException
     */
    public static boolean scaleImage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        // Rejects a non-positive scale before the file is read.
        if (scale <= 0) {
            return false;
        }
        Bitmap src = readForScale(pathIn);
        // Rounding rescales each side, and Math.max keeps a tiny scale from producing 0, which
        // createScaledBitmap rejects. For example, 300x200 at 0.5 gives 150x100, and 300 at 0.001
        // rounds 0.3 to 0 and is raised to 1.
        int width = Math.max(1, Math.round(src.getWidth() * scale));
        int height = Math.max(1, Math.round(src.getHeight() * scale));
        return saveForScale(Bitmap.createScaledBitmap(src, width, height, true), pathOut);
    }

    /**
     * 缩放 pathIn 的图片到 width x height 并保存到 pathOut（PNG），成功返回 true；尺寸不大于 0 时返回 false；
     * 读不出或存不下时抛 IOException
     */
    public static boolean scaleImage(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        if (width <= 0 || height <= 0) {
            return false;
        }
        // The exact width and height are used, so the aspect ratio is not kept.
        return saveForScale(Bitmap.createScaledBitmap(readForScale(pathIn), width, height, true), pathOut);
    }

    private static Bitmap readForScale(String pathIn) throws IOException {
        Bitmap src = getBitmapFromPath(pathIn);
        if (src == null) {
            throw new IOException("cannot read image " + pathIn);
        }
        return src;
    }

    private static boolean saveForScale(Bitmap bitmap, String pathOut) throws IOException {
        // Converts save's false into an exception, so callers of scaleImage cannot mistake a write
        // failure for a dimension rejection.
        if (!save(bitmap, pathOut)) {
            throw new IOException("cannot save image " + pathOut);
        }
        return true;
    }

    private static boolean save(Bitmap bitmap, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored. If it fails, the FileOutputStream constructor throws,
            // and the catch returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, and Bitmap.compress ignores the quality value for it.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * Scales a drawable of the given size to cover the whole ImageView (center crop) and aligns
     * it by gravity (Gravity.CENTER, TOP, BOTTOM, LEFT, RIGHT). Waits for the view's size when it
     * has not been laid out yet.
     */
    public static void setImageMatrix(final android.widget.ImageView iv, final int drawableWidth,
                                      final int drawableHeight, final int gravity) {
        if (iv == null || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // A view that has not been laid out yet reports 0. Posting retries after the layout pass.
        // The retry is single, and it is dropped if the size is still 0.
        if (iv.getWidth() == 0 || iv.getHeight() == 0) {
            iv.post(() -> {
                if (iv.getWidth() > 0 && iv.getHeight() > 0) {
                    setImageMatrix(iv, drawableWidth, drawableHeight, gravity);
                }
            });
            return;
        }
        float viewW = iv.getWidth();
        float viewH = iv.getHeight();
        // The larger ratio makes the image cover the view on both axes. For a 400x300 view and a
        // 200x200 drawable, the scale is max(2, 1.5) = 2, giving 400x400 with dx 0 and dy -50,
        // which crops 50 pixels from top and bottom.
        float scale = Math.max(viewW / drawableWidth, viewH / drawableHeight);
        float scaledW = drawableWidth * scale;
        float scaledH = drawableHeight * scale;
        float dx = (viewW - scaledW) / 2f;
        float dy = (viewH - scaledH) / 2f;
        // Masking splits gravity into its two axes. Any axis that is neither LEFT/RIGHT nor
        // TOP/BOTTOM keeps the centred offset. In the example above, TOP gives dy 0 and BOTTOM
        // gives dy -100.
        int horizontal = gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == android.view.Gravity.LEFT) {
            dx = 0;
        } else if (horizontal == android.view.Gravity.RIGHT) {
            dx = viewW - scaledW;
        }
        if (vertical == android.view.Gravity.TOP) {
            dy = 0;
        } else if (vertical == android.view.Gravity.BOTTOM) {
            dy = viewH - scaledH;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        // The scale is set first and the translation added after it, so dx and dy are in view
        // pixels rather than drawable pixels.
        matrix.postTranslate(dx, dy);
        // ImageView applies setImageMatrix only in MATRIX scale type.
        iv.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
        iv.setImageMatrix(matrix);
    }
}
