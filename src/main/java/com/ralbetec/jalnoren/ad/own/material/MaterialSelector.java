/*
 * Chooses one ad material from a candidate list, finds a locally cached download for a material
 * URL, tells whether the screen counts as large, and fills device-identifier macros in a tracking
 * URL. selectMaterial dispatches on a strategy code to a uniform random, smallest-value or
 * weighted choice, the last through selectByWeight. The other static methods do not depend on
 * selectMaterial or on each other. No state is kept between calls.
 */
package com.ralbetec.jalnoren.ad.own.material;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnMaterialConfig;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

public class MaterialSelector {
    /**
     * 选择一个素材
     *
     * @param strategy        1-随机， 2-取 materialValue 最小的素材， 3及其他-按权重随机
     * @param materialConfigs 候选素材
     */
    public static AdOwnMaterialConfig selectMaterial(int strategy, List<AdOwnMaterialConfig> materialConfigs) {
        // An empty list yields null. A null list is not checked, so isEmpty throws.
        if (materialConfigs.isEmpty()) {
            return null;
        }
        int size = materialConfigs.size();
        switch (strategy) {
            case 1:
                // Math.random() lies in [0,1), so the index stays within 0..size-1; for example
                // size 3 and 0.7 give index 2.
                int random = (int) (Math.random() * size);
                return materialConfigs.get(random);
            case 2:
                // Only a strictly smaller value replaces the current pick, so the smallest
                // materialValue wins and ties keep the earliest index; values 5, 2, 2 select index
                // 1.
                int maxIndex = 0;
                int maxValue = materialConfigs.get(0).materialValue;
                for (int i = 1; i < size; i++) {
                    int currentMax = materialConfigs.get(i).materialValue;
                    if (maxValue > currentMax) {
                        maxIndex = i;
                        maxValue = currentMax;
                    }
                }
                return materialConfigs.get(maxIndex);
            case 3:
            // Strategy 3 and any other unlisted code fall through to weighted selection.
            default:
                return selectByWeight(materialConfigs, size);
        }
    }

    private static AdOwnMaterialConfig selectByWeight(List<AdOwnMaterialConfig> materialConfigs, int size) {
        WeightHelper<AdOwnMaterialConfig> helper = new WeightHelper<>();
        long sum = helper.getSum(materialConfigs);
        // A total of zero, for example when every materialValue is 0, falls back to a uniform
        // random pick rather than asking the helper to choose by weight.
        if (sum == 0) {
            int random = (int) (Math.random() * size);
            return materialConfigs.get(random);
        }
        return helper.getRandomWithWeight(materialConfigs);
    }

    public static String getCachedPath(Context context, String url) {
        try {
            BaseDBHelper dbHelper = BaseDBHelper.getInstance(context);
            DownloadDao dao = DownloadDao.getInstance(dbHelper);
            // Looks up the stored download record for this URL. The path is returned only when the
            // file exists and the download state for its id equals 8. Otherwise an existing file
            // is deleted, and null is returned.
            AdDownloadBean bean = dao.queryAdDownloadBean(2, "", url);
            if (bean != null) {
                String path = bean.path;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        if (8 == DownloadUtil.queryDownloadState(context.getApplicationContext(), bean.downloadId)) {
                            return path;
                        } else {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup is printed and ends in the null return below, the same
            // result as having no cache.
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size class and treats large or any bigger class as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String buildTrackingUrl(Context context, String originUrl) {
        // Null or empty input gives an empty string rather than a URL.
        if (originUrl == null || originUrl.isEmpty()) {
            return "";
        }
        String url = originUrl;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Appends '?' when the URL has no query yet and '&' otherwise, so the URL always ends with
        // a separator.
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        // The OAID stays empty unless a callback is configured and returns a non-empty value. An
        // empty value still goes through the encoding and MD5 steps below.
        String oaid = "";
        AdConfig.IOaidCallBack oaidCallBack = JalnoRenAd.getInstance().getAdConfig().getOaidCallBack();
        if (oaidCallBack != null) {
            String tmpOAID = oaidCallBack.getOaid();
            if (!TextUtils.isEmpty(tmpOAID)) {
                oaid = tmpOAID;
            }
        }
        String IMEI = DeviceHelper.getIMEI();
        String MAC = DeviceHelper.getMacAddress();
        String DID = DeviceHelper.getAndroidID(context);
        // Each macro is replaced wherever it appears. Plain macros get the URL-encoded value, and
        // the MD5 variants get the string from encryptMD5ToString of the same value. Macros absent
        // from the URL leave it unchanged.
        return url.replace("{_OAID_}", URLEncoder.encode(oaid))
                .replace("{_OAIDMD5_}", EncryptUtils.encryptMD5ToString(oaid))
                .replace("{_IMEI_}", URLEncoder.encode(IMEI))
                .replace("{_IMEIMD5_}", EncryptUtils.encryptMD5ToString(IMEI))
                .replace("{_MAC_}", URLEncoder.encode(MAC))
                .replace("{_MACMD5_}", EncryptUtils.encryptMD5ToString(MAC))
                .replace("{_DID_}", URLEncoder.encode(DID))
                .replace("{_DIDMD5_}", EncryptUtils.encryptMD5ToString(DID))
                .replace("{_Package_}", context.getPackageName());
    }
}
