/*
 * Thin facade over MarketImpl: every IMarket method except openOtherMarket forwards its arguments
 * unchanged to the MarketImpl singleton and returns its result. openOtherMarket only writes an
 * error-level log entry. The class keeps its own eagerly created singleton, so callers can use
 * either entry point while all state lives in MarketImpl.
 */
package com.ralbetec.jalnoren.bbmarket;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbmarket.interfaces.IMarket;

import java.util.List;

public class MarketManager implements IMarket {
    private static MarketManager instance = new MarketManager();

    public static MarketManager getInstance() {
        return instance;
    }

    @Override
    public void openOtherMarket(String url) {
        LogUtil.e("市场", "该方法已废弃");
    }

    /**
     * @param url 包名或者应用id
     */
    @Override
    public void openDownloadMarket(String url) {
        MarketImpl.getInstance().openDownloadMarket(url);
    }

    @Override
    public void openMarketWithInternational(String url) {
        MarketImpl.getInstance().openMarketWithInternational(url);
    }

    /**
     * @param link 供Google市场使用的utm_source
     */
    @Override
    public void openDownloadMarket(String url, String link) {
        // link is consulted only on channels A005 and A030, where it becomes the utm_source.
        MarketImpl.getInstance().openDownloadMarket(url, link);
    }

    /**
     * @param appPackageName APP的包名，用于在Google Play商店搜索对应APP
     * @param uTmSource      Google应用统计跟踪字段
     */
    @Override
    public void openGoogleMarketWithUTM(String appPackageName, String uTmSource) {
        MarketImpl.getInstance().openGoogleMarketWithUTM(appPackageName, uTmSource);
    }

    /**
     * @param appPackageName APP的包名，用于在Google Play商店搜索对应APP
     * @param uTmSource      Google应用统计跟踪字段
     */
    @Override
    public void openGoogleMarketWithUTM(String appPackageName, String uTmSource, String utmCampaign) {
        // A null or empty utmCampaign makes MarketImpl use the host package name as the campaign.
        MarketImpl.getInstance().openGoogleMarketWithUTM(appPackageName, uTmSource, utmCampaign);
    }

    @Override
    public void openMarketWithWeight(String targetUrl) {
        // Ignores the channel and opens the first installed store in MarketImpl's fixed priority
        // order, or shows a toast.
        MarketImpl.getInstance().openMarketWithWeight(targetUrl);
    }

    /**
     * @return 如果该渠道对应的应用市场存在, 则返回true
     */
    @Override
    public boolean isMarketExistWithChannel(String channel) {
        // Exact match on the code: a null channel throws from MarketImpl's switch, and unknown
        // codes return false.
        return MarketImpl.getInstance().isMarketExistWithChannel(channel);
    }

    @Override
    public boolean isMarketExistWithInternationalChannel(String channel) {
        // Prefix match on the code; null or empty channels return false.
        return MarketImpl.getInstance().isMarketExistWithInternationalChannel(channel);
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String appid) {
        return MarketImpl.getInstance().isSupportHuaweiUnionDownload(appid);
    }

    @Override
    public void setSupportHuaweiDownloadList(List<String> downloadList) {
        MarketImpl.getInstance().setSupportHuaweiDownloadList(downloadList);
    }
}
