/*
 * Configures a local APK ad cache with fixed flags and a fixed cache key, and reports its ads as
 * one JSON array. The constructor sets the inherited flags before the cache key. getShowType then
 * reads the uninstall, enjoy and unopened lists that the superclass supplies and serializes them
 * together with Gson.
 */
package com.jalnoren.plugin.babybusad.localapk.media;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.localapk.LocalApkAdCache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：本地数据
 *
 */
public class LocalApkAdProvider extends LocalApkAdCache {

    /**
     * The three list flags are turned on while the general enabled flag is turned off. The cache
     * key is set last, after the tag and flags.
     */
    public LocalApkAdProvider() {
        LOG_TAG = "本地数据-巴士车盒子";
        enjoyEnabled = true;
        unopenedEnabled = true;
        enabled = false;
        uninstallEnabled = true;
        super.setCacheKey("1000");
    }

    @Override
    public boolean canShowLocalAd() {
        return true;
    }

    @Override public int getMaxShowCount() {
        return -1;
    }

    @Override public String getShowType() {
        // The lists are merged in a fixed order: uninstall ads first, then enjoy ads, then
        // unopened ads. For example, two uninstall ads and one unopened ad give a three-element
        // array with the uninstall ads first.
        List<ADMediaBean> mUninstallAds = getUninstallAds();
        List<ADMediaBean> mMixInstallAds = getEnjoyAds();
        List<ADMediaBean> mNotOpenAds = getUnopenedAds();
        // 将三者放入列表
        List<ADMediaBean> list = new ArrayList();

        if (mUninstallAds != null && mUninstallAds.size() > 0) {
            list.addAll(mUninstallAds);
        }
        if (mMixInstallAds != null && mMixInstallAds.size() > 0) {
            list.addAll(mMixInstallAds);
        }
        if (mNotOpenAds != null && mNotOpenAds.size() > 0) {
            list.addAll(mNotOpenAds);
        }

        // When all three lists are null or empty, the method returns an empty string rather than
        // "[]".
        if (list.size() == 0) {
            return "";
        }

        return new Gson().toJson(list);
    }
}
