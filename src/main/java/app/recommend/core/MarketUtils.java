/*
 * Static helpers for sending a recommended app to an app market and for keeping a caller's
 * blacklist of show counts. Market paths either request a silent download through NetworkImpl,
 * using a lazily created downloader singleton, or open a market page. openMarketWithUtm builds its
 * target string with buildUtmParams, which consumes map keys through appendIfPresent. The
 * blacklist helpers match RecommendsBean identifiers against BlackListBean idents to decrement,
 * add, collect or remove entries. Every market call goes through getAppContext, so the core config
 * must be set up first.
 */
package app.recommend.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.recommend.config.AppKeywordConfig;

public class MarketUtils {
    public static void oppoMarketDownload(boolean isSilentDown, String fromBlock, RecommendsBean recommendsBean, String packageName) {
        Uri uri = Uri.parse("market://details" + "?id=" + packageName + "&caller=" + fromBlock);
        if (isSilentDown) {//允许静默下载
            // Double-checked creation: the outer test skips the lock once the singleton exists,
            // and the inner test stops a thread that waited on the lock from creating a second
            // instance.
            if (OppoMarketDownloader.instance == null) {
                synchronized (OppoMarketDownloader.class) {
                    if (OppoMarketDownloader.instance == null) {
                        OppoMarketDownloader.instance = new OppoMarketDownloader();
                    }
                }
            }
            OppoMarketDownloader downloader = OppoMarketDownloader.instance;
            // The callback receives the downloader and the URI built above. recommendsBean must be
            // non-null here because its app ID is read.
            NetworkImpl.getInstance().requestSilentDownload("com.oppo.market", fromBlock, recommendsBean.getAppID(), packageName, new OppoSilentDownloadCallback(downloader, uri));
        } else {
            WMRMarketUtil.openOppoMarket(uri, getAppContext());
        }
    }


    public static Context getAppContext() {
        // Returns the application-level context derived from the configured context.
        return WMRCoreImpl.getInstance().getConfig().getContext().getApplicationContext();
    }

    /**
     * 仅递减记录，不删除数据
     *
     * @param recommendsList 推荐集合
     * @param blackListBeans 调用方黑名单集合
     */
    public static void reduceOrAddBlackList(List<RecommendsBean> recommendsList, List<BlackListBean> blackListBeans) {
        // New beans are gathered separately and appended only after every recommend is handled, so
        // each recommend is compared only with the beans present on entry. For recommends [A, A]
        // and an empty blacklist, both miss and two A beans are added; with one A bean already
        // present, that bean is decremented twice.
        List<BlackListBean> newAddedList = new ArrayList<>();
        for (RecommendsBean recommendsBean : recommendsList) {
            boolean hasMapping = false;//是否存在映射的BlackListBean （若存在，则将其中一条showNum递减）
            if (recommendsBean == null) continue;
            for (BlackListBean blackListBean : blackListBeans) {
                if (blackListBean == null) continue;
                //根据标识符相等关系，映射数据
                if (TextUtils.equals(blackListBean.getIdent(), recommendsBean.getIdentifier())) {
                    hasMapping = true;
                    // Only the first bean with a matching ident is decremented, because the break
                    // ends the scan.
                    blackListBean.reduceShowNum();
                    break;
                }
            }
            if (!hasMapping) {//不存在映射，则新增
                newAddedList.add(BlackListBean.create(recommendsBean));
            }
        }
        if (WMRCollectionUtil.isNoEmpty(newAddedList))
            blackListBeans.addAll(newAddedList);
    }

    public static List<BlackListBean> toBlackListBeans(List<RecommendsBean> recommendsList) {
        // Returns null rather than an empty list for empty input, and converts every element
        // without skipping nulls.
        if (WMRCollectionUtil.isEmpty(recommendsList)) return null;
        List<BlackListBean> blackListBeans = new ArrayList<>();
        for (RecommendsBean recommendsBean : recommendsList) {
            blackListBeans.add(BlackListBean.create(recommendsBean));
        }
        return blackListBeans;
    }

    /**
     * 根据调用方的黑名单集合，删除展示次数已耗尽的数据。
     *
     * @param blackListBeans 调用方黑名单集合
     * @param recommendsList 推荐集合
     */
    public static void removeDepletedBeans(List<BlackListBean> blackListBeans, List<RecommendsBean> recommendsList) {
        // Every recommend whose identifier matches a depleted bean is removed, not just the first,
        // and Iterator.remove keeps the scan valid while deleting. Null entries in either list are
        // not skipped, and recommendsList must support removal.
        for (BlackListBean blackListBean : blackListBeans) {
            Iterator<RecommendsBean> iterator = recommendsList.iterator();
            while (iterator.hasNext()) {
                RecommendsBean bean = iterator.next();
                if (TextUtils.equals(bean.getIdentifier(), blackListBean.getIdent())) {
                    if (blackListBean.showNumIsDepleted()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 推荐集合中每一条的标识符是否都在标识符集合中
     *
     * @param appIdentifiers 标识符集合
     * @param recommendsList 推荐集合
     */
    public static boolean allIdentifiersListed(List<RecommendsBean> recommendsList, List<String> appIdentifiers) {
        // An empty recommend list counts as fully listed. A non-empty one checked against an empty
        // identifier list fails at once.
        if (WMRCollectionUtil.isEmpty(recommendsList)) return true;
        if (WMRCollectionUtil.isEmpty(appIdentifiers)) return false;
        for (RecommendsBean recommendsBean : recommendsList) {
            if (!appIdentifiers.contains(recommendsBean.getIdentifier())) {
                return false;
            }
        }
        return true;
    }


    //获取列表中的, 需要判断的黑名单标识符集合
    public static List<String> collectUniqueIdents(List<BlackListBean> blackListBeans) {
        // Yields null both for empty input and when no bean is depleted, so callers must handle
        // null rather than an empty list.
        if (WMRCollectionUtil.isEmpty(blackListBeans)) return null;
        List<String> uniqueIdentifiers = new ArrayList<>();
        for (BlackListBean item : blackListBeans) {
            if (item == null || TextUtils.isEmpty(item.getIdent())) continue;
            //需要判断的标识符
            if (item.showNumIsDepleted()) {
                uniqueIdentifiers.add(item.getIdent());
            }
        }
        if (uniqueIdentifiers.size() == 0) return null;//标识符如果为空集合，直接返回
        List<String> identifierList = new ArrayList<>();
        for (String identifier : uniqueIdentifiers) {
            // The frequency test acts as a contains check, dropping repeats while keeping
            // first-seen order; for example, depleted idents x, y, x give [x, y].
            if (Collections.frequency(identifierList, identifier) < 1) {
                identifierList.add(identifier);
            }
        }
        return identifierList;
    }

    @SuppressWarnings("ConstantConditions")
    public static void openMarketWithUtm(String fromBlock, RecommendsBean recommendsBean, String targetPackage) {
        StringBuilder utmSB = new StringBuilder();
        utmSB.append(targetPackage);
        // referrer=utm_source%3D%26utm_medium%3D%26utm_campaign%3D%26utm_term
        Map<String, String> utmData = null;
        // Placement-level UTM data takes precedence over the recommend's own map. Each is copied
        // into a new HashMap because appendIfPresent removes keys, so the source map stays intact.
        // With neither map present, the target string is the bare package name.
        if (!WMRCollectionUtil.isEmpty(PlacesUtmProvider.getInstance().getUtmData(recommendsBean.getPlaces()))) {
            utmData = new HashMap<>(PlacesUtmProvider.getInstance().getUtmData(recommendsBean.getPlaces()));
            utmSB.append(buildUtmParams(fromBlock, utmData));
        } else if (!WMRCollectionUtil.isEmpty(recommendsBean.getUTMDataFromRecommend())) {//获取单条接口下的utm数据
            utmData = new HashMap<>(recommendsBean.getUTMDataFromRecommend());
            utmSB.append(buildUtmParams(fromBlock, utmData));
        }
        WMRLog.i("WMR_跳转市场", "utm跟踪:" + utmSB.toString());
        // If the com.android.vending package is installed, the built string goes to
        // openGoogleMarket with fromBlock; otherwise it goes to openOtherMarket.
        if (WMRApkUtil.isInstalled(getAppContext(), "com.android.vending")) {//检测Google商店
            WMRMarketUtil.openGoogleMarket(getAppContext(), fromBlock, utmSB.toString());
        } else {
            WMRMarketUtil.openOtherMarket(getAppContext(), utmSB.toString());
        }
    }

    /**
     * 构建utm数据
     *
     * @param fromBlock   跳转来源
     * @param ds_utm_data 推荐位接口下的utm数据（可能为空）
     */
    public static StringBuilder buildUtmParams(String fromBlock, Map<String, String> ds_utm_data) {
        // Emits the four fixed keys first, in the order source, medium, campaign, term. Each is
        // taken from the map or defaults to 其他, the app version, fromBlock or the channel code,
        // with null defaults becoming empty. Separators are pre-encoded as %26 and %3D, while
        // values are appended as they are. For example, map {utm_source: s, x: 1}, block home,
        // version 2.0 and no channel give
        // &referrer=utm_source%3Ds%26utm_medium%3D2.0%26utm_campaign%3Dhome%26utm_term%3D%26x%3D1.
        StringBuilder utmSB = new StringBuilder();
        if (WMRCollectionUtil.isEmpty(ds_utm_data)) {
            return utmSB;
        }
        //拼接utm
        if (!appendIfPresent(utmSB, "&referrer=utm_source%3D", ds_utm_data, "utm_source")) {
            utmSB.append("&referrer=utm_source%3D");
            utmSB.append("其他");
        }
        if (!appendIfPresent(utmSB, "%26utm_medium%3D", ds_utm_data, "utm_medium")) {
            utmSB.append("%26utm_medium%3D");
            String appVersion = RecommendConfig.getInstance().appVersion;
            utmSB.append(appVersion == null ? "" : appVersion);
        }
        if (!appendIfPresent(utmSB, "%26utm_campaign%3D", ds_utm_data, "utm_campaign")) {
            utmSB.append("%26utm_campaign%3D");
            utmSB.append(fromBlock);
        }
        if (!appendIfPresent(utmSB, "%26utm_term%3D", ds_utm_data, "utm_term")) {
            utmSB.append("%26utm_term%3D");
            String channelCode = RecommendConfig.getInstance().channelCode;
            utmSB.append(channelCode == null ? "" : channelCode);
        }
        // Keys left after the fixed four were removed are appended in HashMap iteration order,
        // which is unspecified.
        if (!WMRCollectionUtil.isEmpty(ds_utm_data)) {
            for (String s : ds_utm_data.keySet()) {
                utmSB.append("%26");
                utmSB.append(s);
                utmSB.append("%3D");
                utmSB.append(ds_utm_data.get(s));
            }
        }
        return utmSB;
    }

    @SuppressWarnings("UnusedReturnValue")
    public static boolean appendIfPresent(StringBuilder utmSB, String startWord, Map<String, String> ds_utm_data, String key) {
        // A key present with a null value still counts, and StringBuilder appends the text null.
        // Removing the key keeps it out of the extra-keys loop in buildUtmParams, so the map must
        // be mutable.
        if (ds_utm_data.containsKey(key)) {
            utmSB.append(startWord);
            utmSB.append(ds_utm_data.get(key));
            ds_utm_data.remove(key);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否可以使用OPPO商店（判断机型，包名）
     *
     * @param packageName 检测对应的包名
     */
    public static boolean canUseOppoMarket(String packageName) {
        //1.检测设备
        boolean isOppoPhone = WMRApkUtil.isInstalled(getAppContext(), "com.oppo.market")
                || WMRApkUtil.isInstalled(getAppContext(), "com.heytap.market");
        // Either of the two market packages satisfies the device check. The second step rejects
        // only targets whose package name contains the market's own package.
        if (!isOppoPhone) return false;
        //2.检测市场内是否包含本应用
        return notContains("com.oppo.market", packageName);
    }

    public static boolean notContains(String constant, String packageName) {
        // This is a substring test, not equality: an empty name passes, and any name containing
        // the constant, such as the constant plus a suffix, fails.
        if (TextUtils.isEmpty(packageName)) return true;
        return !packageName.contains(constant);
    }

    public static void huaweiMarketDownload(boolean isSilentDown, String fromBlock, RecommendsBean recommendsBean, String packageName) {
        // Uses the same lazy singleton pattern as the other silent path, but here the callback
        // receives the package name rather than a URI, and the non-silent path opens the market by
        // package name.
        if (isSilentDown) {
            if (HuaweiMarketDownloader.instance == null) {
                synchronized (HuaweiMarketDownloader.class) {
                    if (HuaweiMarketDownloader.instance == null) {
                        HuaweiMarketDownloader.instance = new HuaweiMarketDownloader();
                    }
                }
            }
            HuaweiMarketDownloader downloader = HuaweiMarketDownloader.instance;
            NetworkImpl.getInstance()
                    .requestSilentDownload("com.huawei.appmarket", fromBlock, recommendsBean.getAppID(), packageName, new HuaweiSilentDownloadCallback(downloader, packageName));
        } else {
            WMRMarketUtil.openHuaweiMarket(packageName, getAppContext());
        }
    }


    /**
     * 查找获取已安装的应用商店，按顺序。
     *
     * @param packageName 检测对应的包名
     */
    public static String findInstalledAppStore(String packageName) {
        //------------------------------------------------- 1.Tencent
        if (WMRApkUtil.isInstalled(getAppContext(), "com.tencent.android.qqdownloader")
                && notContains("com.tencent.android.qqdownloader", packageName)) {
            // This first check gives this store priority over the four below. The first installed
            // store whose package is not contained in the target's name is returned, and each
            // check queries the installed state afresh.
            return "com.tencent.android.qqdownloader";
        }
        //------------------------------------------------- 2.360助手
        if (WMRApkUtil.isInstalled(getAppContext(), "com.qihoo.appstore")
                && notContains("com.qihoo.appstore", packageName)) {
            return "com.qihoo.appstore";
        }
        //------------------------------------------------- 3.百度
        if (WMRApkUtil.isInstalled(getAppContext(), "com.baidu.appsearch")
                && notContains("com.baidu.appsearch", packageName)) {
            return "com.baidu.appsearch";
        }
        //------------------------------------------------- 4.PP助手
        if (WMRApkUtil.isInstalled(getAppContext(), "com.pp.assistant")
                && notContains("com.pp.assistant", packageName)) {
            return "com.pp.assistant";
        }
        //------------------------------------------------- 5.豌豆荚
        if (WMRApkUtil.isInstalled(getAppContext(), "com.wandoujia.phoenix2")
                && notContains("com.wandoujia.phoenix2", packageName)) {
            return "com.wandoujia.phoenix2";
        }
        // An empty string, not null, signals that no listed store qualified.
        return "";
    }

    /**
     * 匹配应用类型关键词
     *
     * @param appCategoryID 产品对应的分类Id
     * @param desc          关键词范围
     */
    public static boolean matchesCategoryKeyword(int appCategoryID, String desc) {
        if (TextUtils.isEmpty(desc)) return false;
        AppKeywordConfig config = AppKeywordConfig.getInstance();
        // Keywords come from AppKeywordConfig, keyed by category ID; an empty map or a missing
        // entry for the ID gives false. Matching is by substring, so words [game, puzzle] with
        // desc "a puzzle app" match on the second word.
        List<String> wordsList = WMRCollectionUtil.isEmpty(config.categoryKeywords) ? null : config.categoryKeywords.get(appCategoryID);
        if (WMRCollectionUtil.isEmpty(wordsList)) return false;
        for (String desWord : wordsList) {
            if (desc.contains(desWord)) {
                return true;
            }
        }
        return false;
    }

    public static String getSystemProperty(String key) {
        String property = null;
        Process process = null;
        BufferedReader reader = null;
        try {
            // Runtime.exec with a single string splits it on whitespace, so the key becomes the
            // argument of getprop. Only the first output line is kept, and readLine yields null
            // when there is no output.
            process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            property = reader.readLine();
            reader.close();
        } catch (IOException e) {
            // On an IOException the method returns null. The reader is closed here and again in
            // finally, and the second close has no further effect on a BufferedReader.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The process's remaining streams are closed and the process is destroyed on every
            // exit, including the early return.
            if (process != null) {
                try {
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }
        return property;
    }
}
