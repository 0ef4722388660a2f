/*
 * Static entry points the game engine calls, backed by the Android APIs and the app's services.
 * openProtocol builds a BBRoute per call for the given platform. Device, storage, download, app,
 * share, camera, sound and recording calls are plain static methods. Shared state lives in static
 * fields: the sound map with its id counter, plus the recorder, the record player and the mute
 * listener, which the synchronized methods guard with the class lock. Results that finish later,
 * such as downloads, ad lists, directory removal and a failed recording start, reach the game
 * through GameCallbackManager.gameCallback(name, key, value).
 */
package com.jalnoren.bbmodule.system.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.route.BBRoute;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.CameraPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketUtil;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.data.DownloadInfoManager;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The platform side of the game engine's bridge: the engine hands every route to openProtocol (see
 * ExtendReflectUtil and EngineMessageManager), and the route tables call the static methods below for
 * what the device does. Results that come later go back to the game through GameCallbackManager.
 */
public class PlatformSystem {

    /**
     * Key chain calls from the game are all stored under the 2D game platform prefix in
     * KeyChainProxy.
     */
    private static final String KEYCHAIN_PLATFORM = BBRouteConstant.PLATFORM_GAME_2D;
    private static final String SP_GUID = "PLATFORM_SYSTEM_GUID";
    /**
     * The place type is appended. Example: type "12" is stored under "PLATFORM_SYSTEM_AD_DATA_12".
     */
    private static final String SP_AD_DATA = "PLATFORM_SYSTEM_AD_DATA_";

    /**
     * Playing sounds by id. The map is concurrent, so completion listeners can remove entries
     * while the stopAll, pauseAll and resumeAll loops iterate over it.
     */
    private static final Map<Integer, MediaPlayer> SOUNDS = new ConcurrentHashMap<>();
    /**
     * The counter starts at 0 and is read with incrementAndGet, so ids begin at 1 and never equal
     * the -1 failure value.
     */
    private static final AtomicInteger SOUND_ID = new AtomicInteger();
    private static MediaRecorder recorder;
    private static MediaPlayer recordPlayer;
    private static MediaRecorder muteListener;

    private static Context context() {
        return App.get();
    }

    // ------------------------------------------------------------------ routes

    /** A route from the engine, as the 2D game platform. */
    public static String openProtocol(String url) {
        return openProtocol(url, BBRouteConstant.PLATFORM_GAME_2D);
    }

    public static String openProtocol(String url, String platform) {
        // A null url returns the route format error as JSON without building a route.
        if (url == null) {
            return new Gson().toJson(BBRouteConstant.getRequestFormatError());
        }
        // A fresh BBRoute is built for each call, so no route state carries over between calls.
        return new BBRoute(platform).link(url).go();
    }

    // ------------------------------------------------------------------ app and device

    public static void exit() {
        App.get().exit();
    }

    public static boolean getDebug() {
        return com.ralbetec.jalnoren.base.ModuleManager.isDebug();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        return App.getAppInfo().getVersionName();
    }

    /** Version code of an installed package, -1 when it is not installed. */
    public static int getApkVersionCode(String packageName) {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            // Any failure, including a package that is not installed, gives -1.
            return -1;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "", so getDeviceId can test for emptiness alone.
        return id == null ? "" : id;
    }

    /** A device id that stays the same for this install: the Android id, or the install's GUID. */
    public static String getDeviceId() {
        String androidId = getAndroidId();
        return TextUtils.isEmpty(androidId) ? getGUID() : androidId;
    }

    public static String getGUID() {
        String guid = SpUtil.getString(SP_GUID, "");
        // Generated once and persisted through SpUtil, so later calls return the same value.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            SpUtil.putString(SP_GUID, guid);
        }
        return guid;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Language with its script or region where the game tells them apart: zh-Hans, zh-Hant, en, ... */
    public static String getLangGroup() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            // Traditional when the script is Hant or the region is TW, HK or MO. Examples: zh_TW
            // gives zh-Hant, zh_CN gives zh-Hans, and en_US falls through to "en".
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? "zh-Hant" : "zh-Hans";
        }
        return language;
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress() {
        try {
            // The WifiManager is taken from the application context. Any exception gives "".
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isTablet() {
        // Masks the size bits of screenLayout. LARGE and XLARGE both count as a tablet.
        return (context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceInfo() {
        try {
            JSONObject info = new JSONObject();
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("language", getLanguage());
            info.put("country", getCountry());
            info.put("isTablet", isTablet());
            info.put("packageName", getPackageName());
            info.put("versionName", getVersionName());
            return info.toString();
        } catch (Exception e) {
            // If any put fails, an empty JSON object is returned.
            return "{}";
        }
    }

    /** Age of the child set in the parent center (years), 0 when none is set. */
    public static int getAppAge() {
        // Reads the "BABY_AGE" key, with 0 as the default.
        return SpUtil.getInt("BABY_AGE", 0);
    }

    public static int getAge4Umeng() {
        return getAppAge();
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // A single 200 ms pulse, only on devices that have a vibrator.
            vibrator.vibrate(200);
        }
    }

    public static void addGameLog(String msg, String level, int type) {
        BBLogUtil.e("GameLog[" + level + "/" + type + "] " + msg);
    }

    // ------------------------------------------------------------------ key chain

    public static void setKeyChain(String key, String value) {
        KeyChainProxy.get().platformPutExtra(key, value, KEYCHAIN_PLATFORM);
    }

    public static String getKeyChain(String key) {
        return KeyChainProxy.get().platformGetExtra(key, "", KEYCHAIN_PLATFORM);
    }

    public static void deleteKeyChain(String key) {
        KeyChainProxy.get().platformRemoveKey(key, KEYCHAIN_PLATFORM);
    }

    // ------------------------------------------------------------------ storage and files

    public static String getSDCardPath() {
        File dir = context().getExternalFilesDir(null);
        // The app's external files directory, or the internal files directory when external
        // storage is unavailable. Download paths and the storage sizes are built on this value.
        return (dir == null ? context().getFilesDir() : dir).getAbsolutePath();
    }

    public static long getSDAvailableSize() {
        StatFs stat = new StatFs(getSDCardPath());
        return stat.getAvailableBytes();
    }

    public static long getSDTotalSize() {
        StatFs stat = new StatFs(getSDCardPath());
        return stat.getTotalBytes();
    }

    public static boolean isCurrentHaveSDCardPermission() {
        // True only when external storage is in the mounted state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExistInSDCard(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean checkFileInFilesDir(String name) {
        return !TextUtils.isEmpty(name) && new File(context().getFilesDir(), name).exists();
    }

    public static boolean removeFile(String path) {
        File file = new File(path);
        // Only regular files are deleted. A directory or a missing path gives false.
        return file.isFile() && file.delete();
    }

    public static boolean removeDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    public static void removeDirectoryThread(final String path) {
        // Deletion runs on its own thread. The game then gets "removeDirectoryThread" with the
        // path and "true" or "false".
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean removed = removeDirectory(path);
                GameCallbackManager.gameCallback("removeDirectoryThread", path, String.valueOf(removed));
            }
        }, "removeDirectory").start();
    }

    /**
     * Depth first: children go before their parent, because File.delete fails on a non-empty
     * directory. The return value reflects only the top-level delete, and a missing path gives
     * false.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static void deleteDir(String path) {
        deleteRecursively(new File(path));
    }

    /** Deletes a folder given relative to the SD card path (or as an absolute path under it). */
    public static void deleteDir4SDCard(String dirPath) {
        String root = getSDCardPath();
        // A path that already starts with the root is used as it is. Otherwise it is resolved
        // under the root, so "cache/x" becomes root + "/cache/x".
        deleteRecursively(dirPath.startsWith(root) ? new File(dirPath) : new File(root, dirPath));
    }

    /** Names of the files in a folder of the assets, as a JSON array. */
    public static String filepathes(String dirPath) {
        JSONArray array = new JSONArray();
        try {
            // An empty dirPath skips the asset listing and yields "[]".
            String[] files = TextUtils.isEmpty(dirPath) ? null : context().getAssets().list(dirPath);
            if (files != null) {
                for (String file : files) {
                    array.put(file);
                }
            }
        } catch (IOException e) {
            BBLogUtil.e("assetsPathFiles " + dirPath + " " + e);
        }
        return array.toString();
    }

    /** A PNG file is complete when it ends with its IEND chunk. */
    public static boolean isCompletePng(String path) {
        File file = new File(path);
        // Fewer than 12 bytes cannot hold the final chunk.
        if (!file.isFile() || file.length() < 12) {
            return false;
        }
        byte[] end = new byte[12];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The last 12 bytes are the IEND chunk's 4-byte length, its 4-byte type and its 4-byte
            // CRC. The type therefore sits at indexes 4 to 7.
            raf.seek(file.length() - 12);
            raf.readFully(end);
        } catch (IOException e) {
            return false;
        }
        return end[4] == 'I' && end[5] == 'E' && end[6] == 'N' && end[7] == 'D';
    }

    public static boolean existsAssets(String path) {
        // Opens the asset only to test that it exists. try-with-resources closes it right away.
        try (InputStream ignored = context().getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyAssets(String assetPath, String dir, String fileName) {
        File out = new File(dir, fileName);
        // Missing parent folders are created first, so the output stream can be opened.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = context().getAssets().open(assetPath); OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
            return true;
        } catch (IOException e) {
            BBLogUtil.e("copyAssets " + assetPath + " " + e);
            return false;
        }
    }

    public static boolean unzip(String zipFile, String targetDir) {
        File target = new File(targetDir);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // The trailing separator stops a sibling such as "/data/targetX" from passing as
            // inside "/data/target".
            String base = target.getCanonicalPath() + File.separator;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // An entry whose canonical path leaves the target, such as "../x", stops the whole
                // unzip with false. Entries already written are kept.
                if (!out.getCanonicalPath().startsWith(base)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Every entry file is under the target, so it has a parent folder to create.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zis, os);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            BBLogUtil.e("unzip " + zipFile + " " + e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop. For a ZipInputStream the
        // end is the end of the current entry.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    // ------------------------------------------------------------------ downloads

    private static String targetPath(String savePath, String suffixName) {
        // Example: "a/b" with ".zip" gives "a/b.zip". "a/b.zip" with ".zip" stays as it is, and so
        // does any path with an empty suffix.
        return TextUtils.isEmpty(suffixName) || savePath.endsWith(suffixName) ? savePath : savePath + suffixName;
    }

    /** Downloads url to savePath+suffixName and tells the game the end: "download" (path, "1" or "0"). */
    public static void download(String url, String savePath, String suffixName) {
        final String path = targetPath(savePath, suffixName);
        DownloadManager.download(url, path, new GameDownloadListener("download", path, false));
    }

    public static void downloadFile(String name, String url, String savePath, String suffixName, Boolean isInstallation) {
        final String path = targetPath(savePath, suffixName);
        // A null isInstallation counts as false.
        DownloadManager.download(url, path, new GameDownloadListener(name, path, isInstallation != null && isInstallation));
    }

    /** An app's apk: savePath is the app key, saved in the downloads folder. */
    public static void dlApk(String url, String appKey, String suffixName, boolean installWhenDone) {
        // The apk goes to the default folder. Example: appKey "x" becomes <sd card
        // path>/apk/x.apk, the same path getApkDlProgress and installApk use.
        String path = apkPath(appKey, null);
        DownloadManager.download(url, path, new GameDownloadListener("dlApk", path, installWhenDone));
    }

    /** Where an app's apk is downloaded: dirPath, else the apk folder of the SD card path. */
    public static String apkPath(String appKey, String dirPath) {
        File dir = TextUtils.isEmpty(dirPath) ? new File(getSDCardPath(), "apk") : new File(dirPath);
        return new File(dir, appKey + ".apk").getAbsolutePath();
    }

    public static void pauseDownloadFile(String filePath) {
        DownloadManager.pauseByFilePath(filePath);
    }

    public static void cancelDownloadFile(String filePath, String key) {
        DownloadManager.cancelByFilePath(filePath, true);
    }

    public static void cancel(String filePath) {
        DownloadManager.cancelByFilePath(filePath, true);
    }

    /** Progress (0-100) of the download into filePath; -1 when there is none. */
    public static int getDownloadProcess(String filePath) {
        DownloadInfo info = DownloadInfoManager.getInstance().getDownloadInfoByFilePath(filePath);
        if (info == null) {
            // Without a download record, a file already on disk counts as 100 and a missing one as
            // -1.
            return new File(filePath).exists() ? 100 : -1;
        }
        return info.getProgress();
    }

    public static int getApkDlProgress(String url, String appKey) {
        return getApkDlProgress(url, appKey, null);
    }

    public static int getApkDlProgress(String url, String appKey, String dirPath) {
        return getDownloadProcess(apkPath(appKey, dirPath));
    }

    /**
     * Reports the end of a download to the game under the given name with the path and "1" for
     * success or "0" for failure. After a success it opens the installer when install is set.
     */
    private static class GameDownloadListener extends DownloadListener {
        private final String name;
        private final String path;
        private final boolean install;

        GameDownloadListener(String name, String path, boolean install) {
            this.name = name;
            this.path = path;
            this.install = install;
        }

        @Override
        public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
            GameCallbackManager.gameCallback(name, path, "1");
            if (install) {
                installFile(path);
            }
        }

        @Override
        public void onFailed(BaseDownloadTask task, DownloadInfo info, int code, String msg) {
            GameCallbackManager.gameCallback(name, path, "0");
        }
    }

    // ------------------------------------------------------------------ apps and markets

    public static void install(String filePath, String appKey, String installRoleIndex) {
        // The pending package is set before the installer opens.
        InstallUtil.get().setPendingPackage(appKey);
        installFile(filePath);
    }

    public static void installApk(String appKey) {
        InstallUtil.get().setPendingPackage(appKey);
        installFile(apkPath(appKey, null));
    }

    private static void installFile(String path) {
        File file = new File(path);
        // A missing file opens nothing and sends no callback.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file's uri comes from InstallUtil.apkUri, and the read grant lets the installer open
        // it.
        intent.setDataAndType(InstallUtil.apkUri(context(), file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    public static void launchApp(String packageName, boolean isCleanup) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With isCleanup, FLAG_ACTIVITY_CLEAR_TASK clears the target app's task before it starts.
        if (isCleanup) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    public static void uninstallApp(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void openOtherMarket(String appKey) {
        MarketUtil.openOtherMarket(appKey);
    }

    /** Asks for a rating: the market page of this app (or of appKey). */
    public static void giveMePraise(String appKey) {
        // An empty appKey rates this app's own package.
        MarketUtil.openOtherMarket(TextUtils.isEmpty(appKey) ? getPackageName() : appKey);
    }

    public static boolean checkDownloadMarket() {
        return MarketUtil.hasAnyMarketInstalled();
    }

    public static boolean checkSamsungMarket() {
        return MarketUtil.checkSamsungMarket();
    }

    public static boolean checkXiaoMiMarket() {
        return MarketUtil.checkXiaoMiMarket();
    }

    public static boolean isQQInstalled() {
        // A fixed package name checked through isInstalled.
        return isInstalled("com.tencent.mobileqq");
    }

    public static boolean isWXInstalled() {
        return isInstalled("com.tencent.mm");
    }

    private static boolean isInstalled(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void joinQQGroup() {
        // Opens a fixed package through launchApp. It does nothing when that package has no launch
        // intent.
        launchApp("com.tencent.mobileqq", false);
    }

    public static void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static void openWebNavigator(String url, int type) {
        WebViewPao.Companion.openWebNavigator(type);
    }

    public static void showParentCenter() {
        // Opens on the current activity with 0 as the second argument.
        ParentCenterPao.Companion.showParentCenter(App.get().getCurAct(), 0);
    }

    public static void openLocalBox() {
        BoxPao.Companion.openLocalBox();
    }

    public static boolean isOpenLocalBox() {
        return BoxPao.Companion.isOpenLocalBox();
    }

    /** Plays a video of the app box with the system player. */
    public static void playBoxMovie(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Shares text, link and image with the system share sheet. */
    public static void shareOne(int platform, String title, String text, String imagePath, String url, int type, int iconResSrcId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        // The image is attached only when the file exists. Otherwise the text is shared as
        // text/plain.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    private static void startActivity(Intent intent) {
        // The current activity is used when there is one. Otherwise the application context is
        // used with FLAG_ACTIVITY_NEW_TASK. A missing handler is only logged.
        Activity activity = App.get().getCurAct();
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                context().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            BBLogUtil.e("PlatformSystem no activity for " + intent);
        }
    }

    // ------------------------------------------------------------------ ad data for the game

    /** Loads the recommendation list of a place; the game is told with "requestAdList" (type, list). */
    public static void requestAdList(final String type) {
        PlaceConfig config = new PlaceConfig();
        try {
            // The type must parse as an int place id. Otherwise the game gets "requestAdList" with
            // an empty list right away.
            config.placeId = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            GameCallbackManager.gameCallback("requestAdList", type, "");
            return;
        }
        WMRCoreManager.getInstance().getData(config, new IGetDataCallback() {
            @Override
            public void fail(int code, String msg) {
                GameCallbackManager.gameCallback("requestAdList", type, "");
            }

            @Override
            public void success(List<RecommendsData> list) {
                String json = new Gson().toJson(list);
                // Cached before the callback, so getADData already returns this list when the game
                // reacts.
                SpUtil.putString(SP_AD_DATA + type, json);
                GameCallbackManager.gameCallback("requestAdList", type, json);
            }
        });
    }

    /** The list last loaded for a place, "" when none was. */
    public static String getADData(String kind) {
        return SpUtil.getString(SP_AD_DATA + kind, "");
    }

    /** The list last loaded for a place as JSON, an empty list when none was. */
    public static String getDefaultData(String kind) {
        String data = getADData(kind);
        return TextUtils.isEmpty(data) ? "[]" : data;
    }

    /** Drops what was stored for a place. */
    public static void handleLocalData(String type) {
        // Stores "" rather than removing the key. getADData then returns "" and getDefaultData
        // returns "[]".
        SpUtil.putString(SP_AD_DATA + type, "");
    }

    // ------------------------------------------------------------------ camera and album

    public static boolean hasCamera() {
        return CameraPao.Companion.hasCamera();
    }

    public static boolean canSwitchCamera() {
        return CameraPao.Companion.canSwitchCamera();
    }

    public static boolean isCameraOpen() {
        return CameraPao.Companion.isCameraOpen();
    }

    public static int getCamarePosition() {
        return CameraPao.Companion.getCamarePosition();
    }

    public static void openCamera(int position, int width, int height) {
        CameraPao.Companion.openCamera(position);
    }

    public static void switchCamera(int position) {
        CameraPao.Companion.switchCamera(position);
    }

    public static void closeCamera() {
        CameraPao.Companion.closeCamera();
    }

    /** Picks a picture with the system picker; the activity result goes to the game as "openAlbum". */
    public static void openAlbum(boolean isScale, int targetLength, Object callback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        Activity activity = App.get().getCurAct();
        if (activity != null) {
            try {
                // Nothing happens without a current activity. A missing picker sends "openAlbum"
                // with empty values.
                activity.startActivityForResult(intent, REQUEST_ALBUM);
            } catch (ActivityNotFoundException e) {
                GameCallbackManager.gameCallback("openAlbum", "", "");
            }
        }
    }

    /**
     * The request code that identifies this pick in the activity result.
     */
    public static final int REQUEST_ALBUM = 9301;

    // ------------------------------------------------------------------ sound

    /** Plays a sound from a file path or from the assets; its id, -1 when it can't be played. */
    public static int playSound(String fileName, boolean isLoop) {
        MediaPlayer player = new MediaPlayer();
        try {
            // A name that exists as a file is played from disk. Any other name is opened from the
            // assets.
            if (new File(fileName).exists()) {
                player.setDataSource(fileName);
            } else {
                AssetFileDescriptor afd = context().getAssets().openFd(fileName);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            player.setLooping(isLoop);
            // prepare is synchronous. Any failure above releases the player and returns -1 without
            // spending an id.
            player.prepare();
        } catch (Exception e) {
            player.release();
            return -1;
        }
        // An id is assigned only after prepare has succeeded.
        final int id = SOUND_ID.incrementAndGet();
        SOUNDS.put(id, player);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Looping sounds never complete, so only one-shot sounds remove themselves here.
                if (!mp.isLooping()) {
                    stopSound(id);
                }
            }
        });
        player.start();
        return id;
    }

    public static void stopSound(int soundId) {
        // Removed before release, so a second stop of the same id does nothing.
        MediaPlayer player = SOUNDS.remove(soundId);
        if (player != null) {
            player.release();
        }
    }

    public static void pauseSound(int soundId) {
        MediaPlayer player = SOUNDS.get(soundId);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void resumeSound(int soundId) {
        MediaPlayer player = SOUNDS.get(soundId);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void stopAllSound() {
        // The concurrent map allows stopSound to remove entries during this loop.
        for (Integer id : SOUNDS.keySet()) {
            stopSound(id);
        }
    }

    public static void pauseAllSound() {
        for (Integer id : SOUNDS.keySet()) {
            pauseSound(id);
        }
    }

    public static void resumeAllSound() {
        for (Integer id : SOUNDS.keySet()) {
            resumeSound(id);
        }
    }

    public static void changeAudioVolume(String soundId, float volume) {
        try {
            // The id arrives as a string. A non-number is logged and ignored.
            MediaPlayer player = SOUNDS.get(Integer.parseInt(soundId));
            if (player != null) {
                player.setVolume(volume, volume);
            }
        } catch (NumberFormatException e) {
            BBLogUtil.e("changeAudioVolume " + soundId);
        }
    }

    /** Length of a sound file in seconds, 0 when it can't be read. */
    public static float soundDuration(String fileName) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.prepare();
            // Milliseconds are converted to seconds. Example: 2500 gives 2.5.
            return player.getDuration() / 1000f;
        } catch (Exception e) {
            return 0;
        } finally {
            // The player is released on both the success and the failure path.
            player.release();
        }
    }

    // ------------------------------------------------------------------ recording

    public static boolean canRecord() {
        return context().checkCallingOrSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public static synchronized void startRecord(String path, int x, int y, float sampleRate, float channelNum, float encodeBitRate) {
        // Any running recording is stopped first, so only one recorder exists at a time.
        stopRecord();
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The floats are truncated to ints. Example: 44100.0 becomes 44100.
            mr.setAudioSamplingRate((int) sampleRate);
            mr.setAudioChannels((int) channelNum);
            mr.setAudioEncodingBitRate((int) encodeBitRate);
            mr.setOutputFile(path);
            mr.prepare();
            mr.start();
            // Kept only after start succeeds. A failure releases the recorder and sends
            // "startRecord" with "0", while a success sends no callback.
            recorder = mr;
        } catch (Exception e) {
            mr.release();
            GameCallbackManager.gameCallback("startRecord", path, "0");
        }
    }

    public static synchronized void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when nothing was recorded. Catching it makes sure
                // release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                BBLogUtil.e("stopRecord " + e);
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Loudness of the running recording, 0..1. */
    public static synchronized float recordAveragePower() {
        // The real recording takes precedence over the mute listener.
        MediaRecorder mr = recorder != null ? recorder : muteListener;
        // getMaxAmplitude gives the peak since the last call, from 0 to 32767. Example: 16384
        // gives about 0.5. The first call after a start returns 0.
        return mr == null ? 0 : mr.getMaxAmplitude() / 32767f;
    }

    public static synchronized void playRecord(String path) {
        // Only one playback at a time. The previous record player is released first.
        stopPlayRecord();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            player.start();
            recordPlayer = player;
        } catch (Exception e) {
            player.release();
        }
    }

    public static synchronized void stopPlayRecord() {
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    /** Listens to the microphone without keeping the sound, for recordAveragePower. */
    public static synchronized void startMuteListen() {
        // Already listening, so this call does nothing.
        if (muteListener != null) {
            return;
        }
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The throwaway output goes to a single file in the cache folder and is overwritten on
            // each start.
            mr.setOutputFile(new File(context().getCacheDir(), "mute_listen.3gp").getAbsolutePath());
            mr.prepare();
            mr.start();
            muteListener = mr;
        } catch (Exception e) {
            mr.release();
        }
    }

    public static synchronized void stopMuteListen() {
        if (muteListener != null) {
            try {
                muteListener.stop();
            } catch (RuntimeException e) {
                BBLogUtil.e("stopMuteListen " + e);
            }
            muteListener.release();
            muteListener = null;
        }
    }

    public static synchronized boolean isMuteListen() {
        return muteListener != null;
    }
}
