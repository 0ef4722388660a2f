/*
 * Decides whether this device takes part in a percentage rollout of ad material reporting, and
 * turns a loaded ad into a MaterialRecord for that reporting. isInRollout reads the public enabled
 * and rate fields, buckets the device by the MD5 of its Android ID and stores its answer in
 * status. Once status holds 1 or 2, later calls return that answer unchanged, so enabled and rate
 * must be set before the first call that stores one. fromAdInfo copies the title, description,
 * icon, first image and unit identifiers out of a BAdInfo, and skips OWN and WEMEDIA providers.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.network.encrypt.MD5;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

public class MaterialHelper {

    /**
     * Master switch read by isInRollout; while it is false, the first call stores 2 and the device
     * stays out.
     */
    public static boolean enabled = false;
    /**
     * Rollout percentage: 1 to 99 buckets devices by hash, 100 admits every device, and 0,
     * negatives or values above 100 admit none.
     */
    public static int rate = 0;
    /**
     * Cached decision: -1 undecided, 1 in the rollout, 2 out of it.
     */
    private static int status = -1;

    /**
     * Robust hot-patch hook; when a patch is installed, PatchProxy.proxy reports isSupported and
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否在放量中，根据AndroidID
     */
    public static boolean isInRollout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a()", new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        {
            if (status != -1) {
                return status == 1;
            }

            if (!enabled) {
                status = 2;
                return false;
            }

            try {
                if (rate <= 0 || rate > 100) {
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                    status = 2;
                    return false;
                }

                if (rate == 100) {
                    status = 1;
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                    return true;
                }

                // 放量比例转换成0~255
                int realRate = rate * 256 / 100;

                // 取安卓ID的MD5最后2位十六进制值，判断是否在[0,realRate)区间内
                String md5 = MD5.md5(DeviceHelper.getAndroidID(JalnoRenAd.getInstance().getContext()));
                // MD5 is deterministic, so the same Android ID always lands in the same bucket; a
                // suffix that is not hex throws and is handled by the catch.
                int checkRate = Integer.valueOf(md5.substring(md5.length() - 2), 16);

                if (checkRate >= 0 && checkRate < realRate) {
                    status = 1;
                    LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:true");
                    return true;
                }

                LogUtil.i(() -> "MaterialHelper rate:" + rate + ", status:false");
                return false;
            } catch (Exception e) {
                // Any exception while reading the ID, hashing or parsing counts as out and is
                // cached as 2 below.
                e.printStackTrace();
            }
            status = 2;
            return false;
        }
    }

    /**
     * Returns null when the ad, its native bean, unit or provider type is missing, when the
     * provider is WEMEDIA or OWN, or when the bean has no content.
     */
    public static MaterialRecord fromAdInfo(BAdInfo bAdInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bAdInfo}, null, changeQuickRedirect, true, "a(BAdInfo)",
                new Class[]{BAdInfo.class}, MaterialRecord.class);
        if (result.isSupported) {
            return (MaterialRecord) result.result;
        }
        {
            if (bAdInfo == null || bAdInfo.getAdNativeBean() == null || bAdInfo.getAdUnit() == null || bAdInfo.getAdUnit().getAdProviderType() == null) {
                return null;
            }
            AdProviderType providerType = bAdInfo.getAdUnit().getAdProviderType();
            if (AdProviderType.WEMEDIA.equals(providerType) || AdProviderType.OWN.equals(providerType)) {
                return null;
            }

            // 获取素材所需数据
            String title = null;
            String description = null;
            String icon = null;
            String img = null;

            AdNativeBean adNativeBean = bAdInfo.getAdNativeBean();
            AdPlacement.AdUnit adUnit = bAdInfo.getAdUnit();
            if (adNativeBean != null && adNativeBean.getContent() != null) {
                AdNativeContentBean content = adNativeBean.getContent();
                title = content.getTitle();
                description = content.getDescription();
                icon = content.getIcon();
                // Only the first image is kept; a null or empty list leaves img null.
                if (content.getImgList() != null && !content.getImgList().isEmpty()) {
                    img = content.getImgList().get(0);
                }

                return new MaterialRecord(
                        title,
                        description,
                        icon,
                        img,
                        adUnit.getAdProviderType().getName(),
                        adUnit.getAppId(),
                        adUnit.getUnitId(),
                        adUnit.getPlacementId()
                );
            } else {
                return null;
            }
        }
    }
}
