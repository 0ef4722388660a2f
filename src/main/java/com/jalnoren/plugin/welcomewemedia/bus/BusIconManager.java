/*
 * Manages the home "bus" entry icon. fetchConfig waits for the remote global config, saves the
 * icon URL and config id as JSON in bus_icon.data, and downloads the image into the same
 * directory. An empty URL deletes that directory instead. getImagePath reads the JSON back and
 * returns the image only if it is present on disk. The exposed flag controls which config id the
 * click and exposure reports send. resolveBaseDir caches the directory and sets the overseas flag
 * that reportConfigEvent reads, so event selection depends on it having run first.
 */
package com.jalnoren.plugin.welcomewemedia.bus;

import android.text.TextUtils;

import com.jalnoren.app.AiolosKey;
import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.welcomewemedia.PluginWelcomeWeMedia;
import com.jalnoren.plugin.welcomewemedia.bean.BusIconData;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.StringUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.DownloadListener;

/**
 * 巴士车图标管理
 */
public class BusIconManager {

    /**
     * Changed only by setExposed; while false, the reporting methods reset configId to 0 before
     * using it.
     */
    private              boolean       exposed;
    /**
     * Loaded by getImagePath and cleared while unexposed, so it stays 0 after a reset until
     * getImagePath runs again.
     */
    private              int           configId;
    /**
     * Only ever set to true, inside resolveBaseDir, and stays false until that method first runs.
     */
    private              boolean       overseas;
    private static final String        BUS_ICON_FILE_NAME = "bus_icon.data";
    private              String        baseDir;
    private static       BusIconManager instance;

    /**
     * The first call picks public or app-private storage from App.writeSDCard, and the
     * international-app check can override that choice. The result is cached, so later changes to
     * writeSDCard are not seen. For example, an overseas build resolves to SDCARD_SELF_PATH +
     * "/overseas/bus_icon_global_config/".
     */
    private String resolveBaseDir() {
        if (!TextUtils.isEmpty(baseDir)) {
            return baseDir;
        }
        String basePath;
        if (App.writeSDCard) {
            basePath = C.Path.PUBLIC_PATH;
        } else {
            basePath = C.Path.SDCARD_SELF_PATH;
        }
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            overseas = true;
            basePath = C.Path.SDCARD_SELF_PATH + "/overseas/";
        }
        return baseDir = basePath + "bus_icon_global_config/";
    }

    public static BusIconManager getInstance() {
        if (instance == null) {
            synchronized (BusIconManager.class) {
                if (instance == null) {
                    instance = new BusIconManager();
                }
            }
        }
        return instance;
    }

    public boolean isGifImage() {
        String imagePath = getImagePath();
        // The suffix test has no dot and is case-sensitive, so "a.gif" matches but "a.GIF" does
        // not.
        return !TextUtils.isEmpty(imagePath) && imagePath.endsWith("gif");
    }

    public void reportClick() {
        // A click before exposure reports "0" and discards the stored id until getImagePath
        // reloads it.
        if (!exposed) {
            configId = 0;
        }
        AiolosKey.WebViewBusEntry.reportClick("欢迎页面", String.valueOf(configId));
    }

    public String getImagePath() {
        // Returns an empty string in several cases: a missing or empty file, bad JSON, an empty
        // local path, a webp path or an absent image. Only an existing non-webp image yields a
        // path.
        if (!BBFileUtil.checkFile(resolveBaseDir() + BUS_ICON_FILE_NAME)) {
            PluginWelcomeWeMedia.showLog("巴士车图标 getImagePath file is not found");
            return "";
        }
        String json = ExtendBBFileUtil.getData(resolveBaseDir() + BUS_ICON_FILE_NAME);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            BusIconData busIconData = new Gson().fromJson(json, BusIconData.class);
            if (busIconData == null || TextUtils.isEmpty(busIconData.getLocalImage())) {
                PluginWelcomeWeMedia.showLog("巴士车图标 本地路径为空不存在");
                return "";
            }
            if (busIconData.getLocalImage().endsWith("webp")) {
                PluginWelcomeWeMedia.showLog("巴士车图标 当前版本不支持webp");
                return "";
            }
            if (BBFileUtil.checkFile(busIconData.getLocalImage())) {
                PluginWelcomeWeMedia.showLog("巴士车图标 getImagePath imagePath = " + busIconData.getLocalImage());
                // Records the id as a side effect, and the reports read it later.
                configId = busIconData.getConfigId();
                return busIconData.getLocalImage();
            } else {
                PluginWelcomeWeMedia.showLog("巴士车图标 文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void fetchConfig() {
        // The success flag is ignored, so the stored config is read even when the request failed.
        ConfigManager.getInstance().addRequestCallback(success -> {
            String iconUrl = ConfigManager.getInstance().getConfig("matrix_Home_Webcar_Icon", "image",
                    "");
            if (TextUtils.isEmpty(iconUrl)) {
                PluginWelcomeWeMedia.showLog("巴士车图标 全局配置,iconUrl无数据");
                // 清空全局图标
                clearLocalData();
                return;
            }
            BusIconData busIconData = new BusIconData();
            int configId = ConfigManager.getInstance().getConfigId("matrix_Home_Webcar_Icon");
            busIconData.setImage(iconUrl);
            busIconData.setConfigId(configId);
            PluginWelcomeWeMedia.showLog("巴士车图标 全局配置,iconUrl:" + iconUrl);
            PluginWelcomeWeMedia.showLog("巴士车图标 全局配置,configId:" + configId);

            saveConfig(busIconData);
        });
    }

    public String getConfigIdText() {
        if (!exposed) {
            configId = 0;
        }
        return String.valueOf(configId);
    }

    /**
     * The JSON is rewritten only when it differs from the stored copy, but a download is always
     * attempted. For example, the same URL and id twice causes no write, and the download is
     * skipped because the image already exists.
     */
    private void saveConfig(BusIconData busIconData) {
        busIconData.setLocalImage(buildLocalImagePath(busIconData.getImage()));
        String savedBusIconData = new Gson().toJson(busIconData);
        String localBusIconData = ExtendBBFileUtil.getData(resolveBaseDir() + BUS_ICON_FILE_NAME);
        if (TextUtils.isEmpty(localBusIconData) || !TextUtils.equals(savedBusIconData, localBusIconData)) {
            ExtendBBFileUtil.saveData(savedBusIconData, resolveBaseDir(), BUS_ICON_FILE_NAME);
        }
        downloadImage(busIconData);
    }

    private void downloadImage(BusIconData busIconData) {
        if (busIconData == null) {
            return;
        }
        String filePath = busIconData.getLocalImage();
        if (BBFileUtil.checkFile(filePath)) {
            PluginWelcomeWeMedia.showLog("巴士车图标 图片已经存在 = " + filePath);
            return;
        }
        PluginWelcomeWeMedia.showLog("巴士车图标 filePath = " + filePath);
        DownloadManagerPao.startSimpleDownload(busIconData.getImage(), filePath, false, new DownloadListener() {
            @Override
            public void onCompleted(BaseDownloadTask task, DownloadInfo download) {
                PluginWelcomeWeMedia.showLog("巴士车图标 onCompleted");
                // Reports the id carried by this data object, not the configId field.
                reportConfigEvent(busIconData.getConfigId());
            }

            @Override
            public void onFailed(BaseDownloadTask task, DownloadInfo download, int errType, String errMsg) {
                PluginWelcomeWeMedia.showLog("巴士车图标 onFailed = " + errType + "," + errMsg);
            }
        });
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
        // An exposure event is sent on every call, with "0" when hidden. When visible, it carries
        // whatever id getImagePath last loaded.
        if (!exposed) {
            configId = 0;
        }
        AiolosKey.WebViewBusEntry.reportExposure("欢迎页面", String.valueOf(configId));
    }

    /**
     * Joins the base directory, the URL's file name without its extension, and whatever
     * StringUtil.getEndType returns for the URL. Two URLs with the same file name map to the same
     * local path, so the second download is skipped.
     */
    private String buildLocalImagePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = StringUtil.getFileNameWithOutExtension(url);
        PluginWelcomeWeMedia.showLog("巴士车图标 fileName = " + fileName);
        String suffix = StringUtil.getEndType(url);
        PluginWelcomeWeMedia.showLog("巴士车图标 suffix = " + suffix);
        String imageSavePath = resolveBaseDir() + fileName + suffix;
        PluginWelcomeWeMedia.showLog("巴士车图标 imageSavePath = " + imageSavePath);
        return imageSavePath;
    }

    /**
     * 上报配置 id 事件,海外与国内使用不同的事件 id
     */
    public void reportConfigEvent(int configId) {
        String eventId;
        // The flag is correct only once resolveBaseDir has run. In the download path, saveConfig
        // always calls it first.
        if (overseas) {
            eventId = "EA01D5E44_D1B2_46F2_A512_A5BF96DEF1DD";
        } else {
            eventId = "FC737B786_9711_471F_16BA_3A5464D0AE0D";
        }
        AnalysisHelper.getAiolosAnalysis().recordEvent(eventId, String.valueOf(configId));
    }

    private void clearLocalData() {
        // The deletion runs through ThreadManager rather than on the calling thread, so a
        // getImagePath call made meanwhile may still find the old files.
        ThreadManager.run(() -> {
            PluginWelcomeWeMedia.showLog("巴士车图标 清空本地数据");
            BBFileUtil.removeDirectory(resolveBaseDir());
        });
    }
}
