/*
 * Abstract base that picks local-app ad candidates and keeps per-app show counts. resolveShowType
 * loads three package lists first, then reloads the saved counts, because refreshRecords passes
 * those lists to LocalApkAdHelper.isHaveToClearBlackList. The three lists are uninstalled APK
 * files in C.Path.APK_PATH, recorded installed packages, and JalnoRen apps with no run record.
 * getUninstallAds, getEnjoyAds and getUnopenedAds turn the lists into ADMediaBean entries and skip
 * any app whose count for that type is already at least 1. saveShowRecord re-reads the stored JSON
 * and writes back an incremented or new record. All records go under cacheKey, which setCacheKey
 * must set before either path runs.
 */
package com.jalnoren.plugin.babybusad.localapk;

import android.text.TextUtils;

import com.jalnoren.app.C;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.babybusad.bean.ShowNumBean;
import com.jalnoren.plugin.babybusad.helper.LocalApkAdHelper;
import com.jalnoren.plugin.babybusad.utils.AdKeyChainUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.PathUtil;
import com.jalnoren.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 本地应用广告缓存的基类
 */

public abstract class LocalApkAdCache {

    /**
     * Master switch. When false, refreshRecords does nothing and isOverShowLimit returns false, so
     * no app is filtered by its show count.
     */
    protected boolean enabled;
    /**
     * Each of these three flags gates one loader. When a flag is false, its list keeps whatever it
     * held before, or stays null; its getter then returns null.
     */
    protected boolean uninstallEnabled;
    protected boolean enjoyEnabled;
    protected boolean unopenedEnabled;

    // ------------------------------可配置开始---------------------------------

    /**
     * 是否允许本地广告
     */
    public abstract boolean canShowLocalAd();

    /**
     * 获取展示广告的类型
     */
    public abstract String getShowType();

    /**
     * 最大展示的数目
     */
    public abstract int getMaxShowCount();

    // ------------------------------可配置结束---------------------------------


    private List<String> uninstalledPkgs;
    private List<String> enjoyPkgs;
    private List<String> unopenedPkgs;
    /**
     * Tag for every BBLogUtil call here; this file never assigns it.
     */
    public static String LOG_TAG;
    private String cacheKey;
    /**
     * Full record list parsed from stored JSON. refreshRecords, saveShowRecord and
     * incrementShowNum share it, and incrementShowNum mutates it in place before saving.
     */
    private List<ShowNumBean> allRecords;
    /**
     * Per-type subsets of allRecords that refreshRecords rebuilds. They are only read by
     * isOverShowLimit.
     */
    private List<ShowNumBean> uninstallRecords;
    private List<ShowNumBean> enjoyRecords;
    private List<ShowNumBean> unopenedRecords;

    /**
     * Combined with a sub key by setCacheKey. For example, subKey "home" gives
     * "localapk_black_list_935_home".
     */
    private static final String BLACK_LIST_KEY_PREFIX = "localapk_black_list_935";

    public LocalApkAdCache() {

    }

    public void setCacheKey(String subKey) {
        cacheKey = BLACK_LIST_KEY_PREFIX + "_" + subKey;
    }

    /**
     * Empty or unparseable storage returns early and leaves the per-type lists from the previous
     * call untouched.
     */
    public void refreshRecords() {
        if (!enabled) {
            return;
        }
        String shortCache = AdKeyChainUtil.get().getLocalDataBlackListData(cacheKey);
        if (TextUtils.isEmpty(shortCache)) {
            return;
        }
        Gson gson = new Gson();
        Type mapType = new TypeToken<List<ShowNumBean>>() {
        }.getType();
        allRecords = gson.fromJson(shortCache, mapType);
        if (allRecords == null || allRecords.isEmpty()) {
            return;
        }
        uninstallRecords = new ArrayList<>();
        enjoyRecords = new ArrayList<>();
        unopenedRecords = new ArrayList<>();
        // Records whose type is none of the three strings stay in allRecords but join no subset,
        // so they never block an app.
        for (ShowNumBean showNumBean : allRecords) {
            String adType = showNumBean.getLocalApkType();
            if (TextUtils.equals("uninstall", adType)) {
                uninstallRecords.add(showNumBean);
            } else if (TextUtils.equals("enjoy", adType)) {
                enjoyRecords.add(showNumBean);
            } else if (TextUtils.equals("unopened", adType)) {
                unopenedRecords.add(showNumBean);
            }
        }

        // The trailing 1 is the same threshold that isOverShowLimit uses.
        boolean isHaveToClearUninstallBlackList = LocalApkAdHelper.isHaveToClearBlackList(uninstalledPkgs, uninstallRecords, 1);
        BBLogUtil.e(LOG_TAG, "isHaveToClearUninstallBlackList = " + isHaveToClearUninstallBlackList);

        boolean isHaveToClearEnjoyBlackList = LocalApkAdHelper.isHaveToClearBlackList(enjoyPkgs, enjoyRecords, 1);
        BBLogUtil.e(LOG_TAG, "isHaveToClearEnjoyBlackList = " + isHaveToClearEnjoyBlackList);

        boolean isHaveToClearUnopenedBlackList = LocalApkAdHelper.isHaveToClearBlackList(unopenedPkgs, unopenedRecords, 1);
        BBLogUtil.e(LOG_TAG, "isHaveToClearUnopenedBlackList = " + isHaveToClearUnopenedBlackList);

        // The blacklist is reset only when all three checks agree. Then the in-memory subsets are
        // emptied and an empty list is saved, so every app can be shown again.
        if (isHaveToClearUninstallBlackList && isHaveToClearEnjoyBlackList && isHaveToClearUnopenedBlackList) {
            BBLogUtil.e(LOG_TAG, "释放黑名单");
            uninstallRecords = new ArrayList<>();
            enjoyRecords = new ArrayList<>();
            unopenedRecords = new ArrayList<>();
            List<ShowNumBean> showNumBeans = new ArrayList<>();
            AdKeyChainUtil.get().saveLocalDataBlackList(cacheKey, showNumBeans);
        }
    }

    /**
     * Returns "" when canShowLocalAd is false. Otherwise the lists must load before
     * refreshRecords, which reads them.
     */
    public String resolveShowType() {
        String showType = "";
        if (canShowLocalAd()) {
            loadAllLists();
            refreshRecords();
            showType = getShowType();
        }
        return showType;
    }

    /**
     * 加载所有列表 ，卸载、使用、未打开列表
     */
    public void loadAllLists() {
        // 加载卸载列表
        loadUninstalledApps();
        // 加载使用列表
        loadEnjoyPkgs();
        // 加载未打开列表
        loadUnopenedPkgs();
    }

    /**
     * 加载未打开的列表
     */
    private void loadUnopenedPkgs() {
        if (!unopenedEnabled) {
            return;
        }
        unopenedPkgs = LocalApkAdHelper.filterPackages(LocalApkRecordManager.getInstance().getNotRecordedJalnoRenApps());
    }

    /**
     * 加载使用过的列表
     */
    private void loadEnjoyPkgs() {
        if (!enjoyEnabled) {
            return;
        }
        enjoyPkgs = LocalApkAdHelper.filterPackages(LocalApkRecordManager.getInstance().getRecordedInstalledPackages());
    }

    /**
     * 加载卸载的app
     */
    private void loadUninstalledApps() {
        if (!uninstallEnabled) {
            return;
        }
        // Each file's name without its extension is treated as a package name.
        File pauseApkPath = new File(C.Path.APK_PATH);
        File[] allFiles = pauseApkPath.listFiles();
        // listFiles returns null for a missing directory or one that cannot be read. Clearing the
        // list keeps packages from an earlier scan from being offered.
        if (allFiles == null || allFiles.length == 0) {
            if (uninstalledPkgs != null) {
                uninstalledPkgs.clear();
            }
            return;
        }
        List<File> dirs = new ArrayList<>(Arrays.asList(allFiles));
        // Sorted newest first, so when getMaxShowCount caps the list, the most recently modified
        // files win.
        Collections.sort(dirs, new Comparator<File>() {
            @Override
            public int compare(File diy1, File diy2) {
                // 按最后修改时间 倒序 排列，最新的在前
                if (diy1.lastModified() > diy2.lastModified()) {
                    return -1;
                } else if (diy1.lastModified() == diy2.lastModified()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        if (uninstalledPkgs != null) {
            uninstalledPkgs.clear();
        } else {
            uninstalledPkgs = new ArrayList<>();
        }
        for (File file : dirs) {
            //应用的全拼名
            String activity = StringUtil.getFileNameWithOutExtension(file.getPath());
            // Skipped when the name is empty or its icon is incomplete.
            if (TextUtils.isEmpty(activity) || !PathUtil.iconIsComplete(activity)) {
                continue;
            }
            // A package is only a candidate when it is not installed and its APK file passes
            // apkIsComplete.
            if (ApkUtil.isInstalled(activity)
                    || !ApkUtil.apkIsComplete(file.getPath())) {
                continue;
            }
            uninstalledPkgs.add(activity);
        }
    }

    /**
     * Returns null when there are no candidates, but an empty list when every candidate is
     * filtered out. The image path uses the raw package name.
     */
    public List<ADMediaBean> getUninstallAds() {
        if (uninstalledPkgs == null || uninstalledPkgs.isEmpty()) {
            return null;
        }
        List<ADMediaBean> adList = new ArrayList<>();
        int showCount = 0;
        for (String pkg : uninstalledPkgs) {
            if (isOverShowLimit(pkg, uninstallRecords, 1)) {
                continue;
            }
            if (!BBFileUtil.checkFile(PathUtil.getIconPath(pkg))) {
                continue;
            }
            ADMediaBean bean = new ADMediaBean();
            BBLogUtil.e(LOG_TAG, "uninstall = " + pkg);
            bean.setAppKey(pkg);
            bean.setLocalImagePath(PathUtil.getIconPath(bean.getAppKey()));
            bean.setAdType("uninstall");
            adList.add(bean);
            showCount++;
            // A max of 0 or less means no limit. With max 2 and three eligible packages, the loop
            // stops after the second.
            if (getMaxShowCount() > 0 && showCount == getMaxShowCount()) {
                break;
            }
        }
        return adList;
    }

    public List<ADMediaBean> getEnjoyAds() {
        if (enjoyPkgs == null || enjoyPkgs.size() == 0) {
            return null;
        }
        return buildAdMediaList(enjoyPkgs, enjoyRecords, "enjoy");
    }

    public List<ADMediaBean> getUnopenedAds() {
        if (unopenedPkgs == null || unopenedPkgs.size() == 0) {
            return null;
        }
        return buildAdMediaList(unopenedPkgs, unopenedRecords, "unopened");
    }

    /**
     * Shared by the enjoy and unopened getters. The icon is checked with the raw appKey, but the
     * stored image path uses ApkUtil.dealPackageName(appKey).
     */
    private List<ADMediaBean> buildAdMediaList(List<String> applist, List<ShowNumBean> itemList, String localApkType) {
        List<ADMediaBean> adList = new ArrayList<>();
        int showCount = 0;
        for (String appKey : applist) {
            if (isOverShowLimit(appKey, itemList, 1)) {
                continue;
            }
            if (!BBFileUtil.checkFile(PathUtil.getIconPath(appKey))) {
                continue;
            }
            BBLogUtil.e(LOG_TAG, localApkType + ",appKey = " + appKey);
            ADMediaBean bean = new ADMediaBean();
            bean.setAppKey(appKey);
            bean.setLocalImagePath(PathUtil
                    .getIconPath(ApkUtil.dealPackageName(appKey)));
            bean.setAdType(localApkType);
            adList.add(bean);
            showCount++;
            //不大于0表示不限数目
            if (getMaxShowCount() > 0 && showCount == getMaxShowCount()) {
                break;
            }
        }
        return adList;
    }

    /**
     * Only records of the list's own type are checked, matched by appKey. For example, a record
     * {appKey "a", curShowNum "1"} with maxCount 1 returns true for "a".
     */
    private boolean isOverShowLimit(String pkgName, List<ShowNumBean> showNumBeans, int maxCount) {
        if (!enabled) {
            return false;
        }
        if (showNumBeans == null || showNumBeans.isEmpty()) {
            return false;
        }
        for (ShowNumBean showNumBean : showNumBeans) {
            String showBeanKey = showNumBean.getAppKey();
            if (TextUtils.equals(pkgName, showBeanKey) && IntegerUtil.str2Int(showNumBean.getCurShowNum()) >= maxCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on both appKey and type and bumps the count, for example "2" becomes "3". If nothing
     * matches, it appends a new bean. Either way the whole list is saved. allRecords must be
     * non-null; saveShowRecord ensures this.
     */
    private void incrementShowNum(String appKey, String localApkType) {
        for (ShowNumBean showBean : allRecords) {
            if (TextUtils.equals(showBean.getAppKey(), appKey)
                    && TextUtils.equals(showBean.getLocalApkType(), localApkType)) {
                int nowNumber = IntegerUtil.str2Int(showBean.getCurShowNum()) + 1;
                showBean.setCurShowNum(nowNumber + "");

                AdKeyChainUtil.get().saveLocalDataBlackList(cacheKey, allRecords);
                return;
            }
        }
        ShowNumBean showNumBean = LocalApkAdHelper.createShowNumBean(appKey, localApkType);
        allRecords.add(showNumBean);

        AdKeyChainUtil.get().saveLocalDataBlackList(cacheKey, allRecords);
    }

    /**
     * Reads storage again instead of using the in-memory allRecords, so counts saved since the
     * last refreshRecords are kept.
     */
    public void saveShowRecord(String appKey, String localApkType) {
        String shortCache = AdKeyChainUtil.get().getLocalDataBlackListData(cacheKey);
        if (TextUtils.isEmpty(shortCache)) {
            addShowRecord(appKey, localApkType);
            return;
        }
        Gson gson = new Gson();
        Type mapType = new TypeToken<List<ShowNumBean>>() {
        }.getType();
        allRecords = gson.fromJson(shortCache, mapType);
        if (allRecords == null || allRecords.size() == 0) {
            addShowRecord(appKey, localApkType);
            return;
        }
        incrementShowNum(appKey, localApkType);
    }

    /**
     * Writes a fresh one-entry list, but only when allRecords is null or empty. If it still holds
     * records from refreshRecords, nothing is saved.
     */
    private void addShowRecord(String appKey, String localApkType) {
        if (allRecords != null && allRecords.size() > 0) {
            return;
        }
        List<ShowNumBean> showBeans = new ArrayList<>();
        ShowNumBean showNumBean = LocalApkAdHelper.createShowNumBean(appKey, localApkType);
        showBeans.add(showNumBean);
        AdKeyChainUtil.get().saveLocalDataBlackList(cacheKey, showBeans);
    }

}
