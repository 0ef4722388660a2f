/*
 * Routes a request to open an app's store page to the store app that matches the build's channel
 * code, falling back to a fixed priority list of installed stores and finally to a toast.
 * openDownloadMarket and openMarketWithInternational read the channel from BBAppHelper.getChannel,
 * reduce it with ChannelUtil and switch on the result. The domestic path first confirms through
 * isMarketExistWithChannel that the matching store is installed, except for channel A006, which
 * picks among secondary stores and remembers the choice in shared preferences. Google Play
 * requests carry a referrer built from UTM fields, and store detection and launching go through
 * MarketUtil.
 */
package com.ralbetec.jalnoren.bbmarket;

import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.bbmarket.base.Constants;
import com.ralbetec.jalnoren.bbmarket.bean.SupportHuaweiDownloadData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IMarket;
import com.ralbetec.jalnoren.bbmarket.util.ChannelUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.List;

/**
 * Eagerly created singleton: getInstance returns this one object, so the lazily built download
 * data below is shared by every caller.
 */
public class MarketImpl implements IMarket {
    static MarketImpl INSTANCE = new MarketImpl();
    /**
     * Created on first access by getSupportHuaweiDownloadData, without any locking.
     */
    private SupportHuaweiDownloadData mSupportHuaweiDownloadData;

    public static MarketImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void openOtherMarket(String appId) {

    }

    private static void openHuaweiMarket(String appId) {
        MarketUtil.openHuaweiMarket(appId);
    }

    /**
     * Maps an exact channel code to its store-presence check; A023 and A023_SDK share
     * checkHuaweiMarket, and any unlisted code yields false. A null channel throws
     * NullPointerException from the string switch, unlike the international variant, which returns
     * false for null or empty.
     */
    @Override
    public boolean isMarketExistWithChannel(String channel) {
        boolean isExist = false;
        switch (channel) {
            case "A006":
                isExist = MarketUtil.checkWandoujiaMarket();
                break;
            case "A023":
                isExist = MarketUtil.checkHuaweiMarket();
                break;
            case "A004":
                isExist = MarketUtil.checkXiaoMiMarket();
                break;
            case "C026":
                isExist = MarketUtil.checkLenovoMarket();
                break;
            case "C011":
                isExist = MarketUtil.checkReadBoyMarket();
                break;
            case "C020":
                isExist = MarketUtil.checkYouXuePai();
                break;
            case "A028":
                isExist = MarketUtil.checkHonorMarket();
                break;
            case "A016":
                isExist = MarketUtil.checkOppoMarket();
                break;
            case "A017":
                isExist = MarketUtil.checkVivoMarket();
                break;
            case "C022":
                isExist = MarketUtil.checkBBGMarket();
                break;
            case "A023_SDK":
                isExist = MarketUtil.checkHuaweiMarket();
                break;
            case "A022":
                isExist = MarketUtil.checkSamsungMarket();
                break;
            case "A001":
                isExist = MarketUtil.checkBaiduMarket();
                break;
            case "A002":
                isExist = MarketUtil.checkQihooMarket();
                break;
            case "A003":
                isExist = MarketUtil.checkTencentMarket();
                break;
            default:
                break;
        }
        return isExist;
    }

    /**
     * Matches by prefix rather than equality, so a channel such as A004 followed by a suffix still
     * selects the international check; A023 and A028 both use checkHuaweiMarket, and A016 and A022
     * reuse the domestic checks.
     */
    @Override
    public boolean isMarketExistWithInternationalChannel(String channel) {
        boolean isExist = false;
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        if (channel.startsWith("A004")) {
            isExist = MarketUtil.checkInternationalXiaomiMarket();
        } else if (channel.startsWith("A016")) {
            isExist = MarketUtil.checkOppoMarket();
        } else if (channel.startsWith("A017")) {
            isExist = MarketUtil.checkInternationalVivoMarket();
        } else if (channel.startsWith("A023") || channel.startsWith("A028")) {
            isExist = MarketUtil.checkHuaweiMarket();
        } else if (channel.startsWith("A022")) {
            isExist = MarketUtil.checkSamsungMarket();
        }
        return isExist;
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String appid) {
        return MarketUtil.isSupportHuaweiUnionDownload(appid);
    }

    /**
     * Delegates with an empty link, which matters only on channels A005 and A030, where link
     * becomes the UTM source and an empty one is replaced by a default label.
     */
    @Override
    public void openDownloadMarket(String appid) {
        openDownloadMarket(appid, "");
    }

    /**
     * Unlike openDownloadMarket, this switch opens the channel's store without first checking that
     * it is installed.
     */
    @Override
    public void openMarketWithInternational(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        switch (ChannelUtil.getChannelWithFullChannelStr(BBAppHelper.getChannel())) {
            case "A004":
                MarketUtil.openInternationalXiaoMiMarket(url);
                break;
            case "A016":
                openOppoMarket(url);
                break;
            case "A017":
                MarketUtil.openInternationalVivoMarket(url);
                break;
            case "A023":
            case "A028":
                MarketUtil.openHuaweiMarket(url);
                break;
            case "A022":
                MarketUtil.openSamsungMarket(url);
                break;
            default:
                openOtherMarket(url);
                break;
        }
    }

    @Override
    public void openDownloadMarket(String url, String link) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil.e("市场", "openDownloadMarket:" + url);
        // Trimming happens after the emptiness check, so a whitespace-only url passes the guard
        // and reaches the store as an empty string.
        url = url.trim();
        String channel = ChannelUtil.getChannelWithFullChannelStr(BBAppHelper.getChannel());
        // Channel A006 is exempt because isMarketExistWithChannel checks only one of its stores,
        // while openSecondarysMarket tries several and has its own fallback; every other channel
        // whose store is missing goes straight to the weighted fallback.
        if (!TextUtils.equals("A006", channel) && !isMarketExistWithChannel(channel)) {
            openMarketWithWeight(url);
            return;
        }
        switch (channel) {
            case "A001":
                MarketUtil.openBaiduMarket(url);
                break;
            case "A002":
                MarketUtil.openQihooMarket(url);
                break;
            case "A003":
                MarketUtil.openTencentMarket(url);
                break;
            case "A004":
                MarketUtil.openXiaoMiMarket(url);
                break;
            case "A006":
                openSecondarysMarket(url);
                break;
            case "C011":
                MarketUtil.openReadBoyMarket(url);
                break;
            case "C020":
                MarketUtil.openYouXuePai(url);
                break;
            case "A028":
                MarketUtil.openHonorMarket(url);
                break;
            case "A016":
                openOppoMarket(url);
                break;
            case "A017":
                MarketUtil.openVivoMarket(url);
                break;
            case "C022":
                MarketUtil.openBBGMarket(url);
                break;
            case "A023_SDK":
                openHuaweiMarket(url);
                break;
            case "A022":
                MarketUtil.openSamsungMarket(url);
                break;
            case "A023":
                openHuaweiMarket(url);
                break;
            case "C026":
                MarketUtil.openLenovoMarket(url);
                break;
            case "A005":
            case "A030":
                // Here link is passed as utm_source with no campaign, so the host package name
                // becomes the campaign.
                openGoogleMarketWithUTM(url, link);
                break;
            default:
                openMarketWithWeight(url);
                break;
        }
    }

    @Override
    public void openGoogleMarketWithUTM(String url, String utm_source) {
        openGoogleMarketWithUTM(url, utm_source, null);
    }

    @Override
    public void openGoogleMarketWithUTM(String url, String utm_source, String utm_campaign) {
        // Builds url followed by an encoded referrer: url "id=com.x" with source "s", channel "C",
        // package "p" and version "1.0" gives
        // "id=com.x&referrer=utm_source%3Ds%26utm_medium%3DC%26utm_campaign%3Dp%26utm_term%3D1.0",
        // where %3D and %26 are the encoded = and &, so the whole tail stays one referrer value.
        StringBuilder sb = new StringBuilder();
        // An empty source is replaced by a fixed default label so the referrer always has a
        // utm_source.
        if (TextUtils.isEmpty(utm_source)) {
            sb.append(url).append("&referrer=utm_source%3D其他");
        } else {
            sb.append(url).append("&referrer=utm_source%3D").append(utm_source);
        }
        if (TextUtils.isEmpty(utm_campaign)) {
            utm_campaign = BBHelper.getPackageName();
        }
        // utm_medium carries the raw channel string from BBAppHelper, not the reduced code used by
        // the switches.
        sb.append("%26utm_medium%3D").append(BBAppHelper.getChannel())
                .append("%26utm_campaign%3D").append(utm_campaign)
                .append("%26utm_term%3D").append(BBAppHelper.getVersionName());
        LogUtil.e("市场", "utm跟踪:" + sb.toString());
        if (MarketUtil.checkGoogleMarket()) {
            MarketUtil.openGoogleMarket(sb.toString());
        } else {
            // Without Google Play, the weighted fallback gets the package id alone.
            openMarketWithWeight(url);
        }
    }

    private void openOppoMarket(String uri) {
        try {
            MarketUtil.openOppoMarket(Uri.parse("market://details?id=" + uri + "&caller=" + BBHelper.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the remembered secondary store first, then the first installed entry of
     * Constants.SecondarysMarketList in list order; only if none is installed does it record a
     * fallback event and use openMarketWithWeight.
     */
    private void openSecondarysMarket(String url) {
        boolean isOpen = false;
        // Holds a tag such as LENOVO or WANDOUJIA, written by openSecondarysMarketWithTag each
        // time a secondary store is opened.
        String packName = CommonSpUtil.get().getString("USER_CHOOSE_A006_MARKET", "");
        // A remembered store that is no longer installed is ignored rather than cleared; the list
        // scan below overwrites it once it opens another.
        if (!TextUtils.isEmpty(packName) && MarketUtil.checkMarketWithTag(packName)) {
            openSecondarysMarketWithTag(packName, url);
            return;
        }
        for (String s : Constants.SecondarysMarketList) {
            if (MarketUtil.checkMarketWithTag(s)) {
                openSecondarysMarketWithTag(s, url);
                isOpen = true;
                break;
            }
        }
        if (isOpen) {
            return;
        }
        AnalysisManager.aiolos().recordEvent("I7C1C3A8D_C833_FE80_78F8_A24432B282B1", "其他");
        openMarketWithWeight(url);
    }

    /**
     * Saves packName as the preferred store before opening, then records an analytics event named
     * for the store; a tag outside the four cases is still saved and logged with an empty event
     * name but opens nothing.
     */
    private void openSecondarysMarketWithTag(String packName, String url) {
        if (TextUtils.isEmpty(packName)) {
            return;
        }
        CommonSpUtil.get().putString("USER_CHOOSE_A006_MARKET", packName);
        String eventName = "";
        switch (packName) {
            case "LENOVO":
                eventName = "乐商";
                MarketUtil.openLenovoMarket(url);
                break;
            case "WANDOUJIA":
                eventName = "豌豆荚";
                MarketUtil.openWandoujiaMarket(url);
                break;
            case "PP":
                eventName = "pp助手";
                MarketUtil.openPPAssistantMarket(url);
                break;
            case "MEIZU":
                eventName = "魅族";
                MarketUtil.openMeizuMarket(url);
                break;
            default:
                break;
        }
        AnalysisManager.aiolos().recordEvent("I7C1C3A8D_C833_FE80_78F8_A24432B282B1", eventName);
    }

    /**
     * Fixed priority order independent of channel: the first installed store of the six checked
     * wins. With none, a long toast is posted through HandlerUtil rather than shown directly.
     */
    @Override
    public void openMarketWithWeight(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (MarketUtil.checkHuaweiMarket()) {
            openHuaweiMarket(link);
        } else if (MarketUtil.checkOppoMarket()) {
            openOppoMarket(link);
        } else if (MarketUtil.checkVivoMarket()) {
            MarketUtil.openVivoMarket(link);
        } else if (MarketUtil.checkXiaoMiMarket()) {
            MarketUtil.openXiaoMiMarket(link);
        } else if (MarketUtil.checkReadBoyMarket()) {
            MarketUtil.openReadBoyMarket(link);
        } else if (MarketUtil.checkYouXuePai()) {
            MarketUtil.openYouXuePai(link);
        } else {
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong("未找到合适的应用市场！");
                }
            });
        }
    }

    @Override
    public void setSupportHuaweiDownloadList(List<String> integers) {
        // Replaces the current list on the shared data object, creating that object on first use.
        getSupportHuaweiDownloadData().setCurList(integers);
    }

    /**
     * Lazily creates the holder on the first call and returns the same instance on later calls.
     */
    public SupportHuaweiDownloadData getSupportHuaweiDownloadData() {
        if (mSupportHuaweiDownloadData == null) {
            mSupportHuaweiDownloadData = new SupportHuaweiDownloadData();
        }
        return mSupportHuaweiDownloadData;
    }
}
