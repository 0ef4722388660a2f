package com.ralbetec.jalnoren.wmrecommend.core;

import app.recommend.core.InstalledAppsManager;
import app.recommend.core.InstalledAppsTask;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

/**
 * The set-up recommend SDK: its config, network and download parts, and the installed-app scan.
 */
public class WMRCoreImpl {
    private static final WMRCoreImpl INSTANCE = new WMRCoreImpl();
    public volatile WMRConfig mConfig;
    public InstalledAppsManager installedAppsManager;

    public static WMRCoreImpl getInstance() {
        return INSTANCE;
    }

    public void init(WMRConfig config) {
        WMRLog.i("WMR_初始化", "init");
        mConfig = config;
        NetworkImpl.getInstance().init(config);
        DownloadImpl.getInstance().init(config);
        installedAppsManager = new InstalledAppsManager(config);
        WMRThreadUtil.postWorkThread(new InstalledAppsTask(installedAppsManager));
    }

    public boolean isInit() {
        return mConfig != null;
    }

    public WMRConfig getConfig() {
        return mConfig;
    }

    /**
     * Whether a click may download the package itself (otherwise it goes to a market).
     */
    public boolean isDownloadAppMode() {
        return mConfig != null && mConfig.isDownloadAppMode();
    }
}
