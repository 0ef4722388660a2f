/*
 * Declares the market calls as an interface only: several ways to open a market for a URL, Google
 * Play with a UTM source and an optional campaign, channel checks that answer booleans, and the
 * Huawei joint-download list.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import java.util.List;

/**
 * Opening app markets for a package or app id, by the build's channel.
 */
public interface IMarket {
    void openOtherMarket(String url);

    void openDownloadMarket(String url);

    void openMarketWithInternational(String url);

    void openDownloadMarket(String url, String link);

    void openGoogleMarketWithUTM(String appPackageName, String uTmSource);

    void openGoogleMarketWithUTM(String appPackageName, String uTmSource, String utmCampaign);

    void openMarketWithWeight(String targetUrl);

    boolean isMarketExistWithChannel(String channel);

    boolean isMarketExistWithInternationalChannel(String channel);

    boolean isSupportHuaweiUnionDownload(String appid);

    void setSupportHuaweiDownloadList(List<String> downloadList);
}
