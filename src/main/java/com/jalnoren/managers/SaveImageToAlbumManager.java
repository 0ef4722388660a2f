/*
 * Saves a local file or a downloaded image into MediaStore images and reports "1" or "0" to the
 * game under CALLBACK_NAME, tagged with the caller's platform. Both entry points first call
 * askForPermission. When that asks for storage permission, the image is parked in the pending
 * fields and the save restarts from onRequestPermissionsResult. The copy runs in a task given to
 * ThreadManager.run, and both paths share insert.
 */
package com.jalnoren.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.StringUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把图片（本地文件或网络图片）保存到系统相册，结果以 "1"/"0" 回调给游戏 SAVE_IMAGE_TO_ALBUM_CALLBACK
 */
public class SaveImageToAlbumManager {
    public static final String CALLBACK_NAME = "SAVE_IMAGE_TO_ALBUM_CALLBACK";
    /** 保存图片时申请存储权限的请求码 */
    public static final int REQUEST_CODE = 7008;
    private static final SaveImageToAlbumManager INSTANCE = new SaveImageToAlbumManager();
    /** 等待存储权限的图片（本地路径或网络地址） */
    private String pendingPath;
    private String pendingPlatform;
    private boolean pendingOnline;

    public static SaveImageToAlbumManager get() {
        return INSTANCE;
    }

    public void saveImageToAlbumWithLocal(final String filePath, final String platform) {
        // true means the save will resume later from onRequestPermissionsResult, so this call
        // stops here.
        if (askForPermission(filePath, platform, false)) {
            return;
        }
        ThreadManager.run(() -> {
            boolean ok = false;
            InputStream in = null;
            try {
                in = new FileInputStream(new File(filePath));
                ok = insert(in, StringUtil.getFileName(filePath));
            } catch (Exception e) {
                // Any failure, such as a missing file, leaves ok false, and the game is still told
                // "0".
                e.printStackTrace();
            } finally {
                IOUtil.close(in);
            }
            result(ok, platform);
        });
    }

    public void saveImageToAlbumWithOnline(final String url, final String platform) {
        if (askForPermission(url, platform, true)) {
            return;
        }
        ThreadManager.run(() -> {
            boolean ok = false;
            HttpURLConnection connection = null;
            InputStream in = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading each give up after 15 seconds, which ends in "0".
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // Any status other than 200 skips the insert, so ok stays false.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = connection.getInputStream();
                    String name = StringUtil.getFileName(url);
                    // A url with no file name is saved under the current epoch milliseconds
                    // followed by ".png".
                    ok = insert(in, TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".png" : name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            result(ok, platform);
        });
    }

    /**
     * Below Android 10 without the storage permission: keeps the image for the answer and asks for the permission;
     * whether it asked.
     */
    private boolean askForPermission(String path, String platform, boolean online) {
        // From Android 10 the insert uses RELATIVE_PATH and needs no storage permission, so no
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || com.jalnoren.utils.permissionsutils.PermissionUtil.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        pendingPath = path;
        pendingPlatform = platform;
        pendingOnline = online;
        RequestPermissionManager.requestPermissionsByTip(com.jalnoren.app.App.get().getCurAct(),
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, and answers that arrive when nothing is parked, are ignored.
        if (requestCode != REQUEST_CODE || pendingPath == null) {
            return;
        }
        // The pending values are copied and cleared before the retry, because the retry calls
        // askForPermission again. With the permission now granted, the retry saves the image
        // instead of parking it.
        String path = pendingPath;
        String platform = pendingPlatform;
        boolean online = pendingOnline;
        pendingPath = null;
        pendingPlatform = null;
        // Only the first result is read because exactly one permission was requested.
        boolean granted = grantResults != null && grantResults.length > 0
                && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (online) {
                saveImageToAlbumWithOnline(path, platform);
            } else {
                saveImageToAlbumWithLocal(path, platform);
            }
        } else {
            result(false, platform);
        }
    }

    private boolean insert(InputStream in, String name) throws Exception {
        ContentResolver resolver = BBHelper.getAppContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // Only .jpg and .jpeg names, in any letter case, are labelled image/jpeg; any other name,
        // such as "a.gif", is labelled image/png.
        values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".jpg")
                || name.toLowerCase().endsWith(".jpeg") ? "image/jpeg" : "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null uri here, or a null stream just below, ends the save with false, which is
        // reported as "0".
        if (uri == null) {
            return false;
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            return false;
        }
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Reached only after the whole input has been copied. The finally block closes out
            // even when a read or write throws, and the exception then passes to the caller's
            // catch.
            return true;
        } finally {
            IOUtil.close(out);
        }
    }

    private void result(boolean ok, String platform) {
        // A null platform is sent as "".
        GameCallbackManager.gameCallback(CALLBACK_NAME, platform == null ? "" : platform, ok ? "1" : "0");
    }
}
