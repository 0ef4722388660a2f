/*
 * Holds one cached ad load: the helper that loaded it, its native ad list, request parameter,
 * weight, second price and the time window in which it stays usable. checkLoaded and its alias
 * isValid first test the age of the entry against updateTime plus cacheTime, then the helper's own
 * loaded flag. With both times left at 0, the entry counts as expired.
 */
package com.ralbetec.jalnoren.ad.strategy.cache;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存广告对象
 */
public class AdCacheBean {

    private BaseHelper baseHelper;
    private float weight;
    /**
     * 缓存时长（毫秒）
     */
    private long cacheTime;
    /**
     * 最近一次更新时间
     */
    private long updateTime;
    /**
     * 广告对象
     */
    private List<AdNativeBean> adObjectList = new ArrayList<>();

    private AdParam.Base param;

    public List<AdNativeBean> getAdObjectList() {
        return adObjectList;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setParam(AdParam.Base param) {
        this.param = param;
    }

    public void setBaseHelper(BaseHelper baseHelper) {
        this.baseHelper = baseHelper;
    }

    public void setAdObjectList(List<AdNativeBean> adObjectList) {
        this.adObjectList = adObjectList;
    }

    /**
     * 是否存在未过期的缓存(已加载)
     */
    public boolean checkLoaded(String adSdk) {
        // The entry is expired once updateTime + cacheTime is earlier than now; for example,
        // updated at 1,000 with cacheTime 500, it is expired from time 1,501 on. Expiry is checked
        // first, so an expired entry reports false even if the helper still holds a loaded ad.
        boolean overTime = updateTime + cacheTime < System.currentTimeMillis();
        if (overTime) {
            LogUtil.iP(adSdk, "SDK", () -> "AdCacheBean isLoaded overTime is true, updateTime:" + updateTime + ",cacheTime:" + cacheTime);
            return false;
        }
        // A null helper counts as not loaded, and the log below says which of the two cases
        // applied.
        boolean isLoaded = baseHelper != null && baseHelper.isLoaded();
        if (!isLoaded) {
            LogUtil.iP(adSdk, "SDK", () -> "AdCacheBean isLoaded overTime is false:" + (baseHelper == null ? "baseHelper == null" : "baseHelper.isLoaded() is false, baseHelper:" + baseHelper.getClass().getSimpleName()));
        }
        return isLoaded;
    }

    public BaseHelper getBaseHelper() {
        return baseHelper;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public AdParam.Base getParam() {
        return param;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * secondPrice is only stored and returned here, and nothing else in this class reads it.
     */
    private float secondPrice;

    /**
     * getHelper and getAdList return the same objects as getBaseHelper and getAdObjectList.
     */
    public BaseHelper getHelper() {
        return baseHelper;
    }

    public List<AdNativeBean> getAdList() {
        return adObjectList;
    }

    public boolean isValid(String placementId) {
        // Passes placementId as the log tag that checkLoaded names adSdk.
        return checkLoaded(placementId);
    }

    public float getSecondPrice() {
        return secondPrice;
    }

    public void setSecondPrice(float secondPrice) {
        this.secondPrice = secondPrice;
    }

    @Override
    public String toString() {
        // Leaves out weight, param and secondPrice, and prints a leading ", " right after the
        // opening brace.
        return "AdCacheBean{" +
                ", baseHelper=" + baseHelper +
                ", cacheTime=" + cacheTime +
                ", updateTime=" + updateTime +
                ", adObjectList=" + adObjectList +
                '}';
    }
}
