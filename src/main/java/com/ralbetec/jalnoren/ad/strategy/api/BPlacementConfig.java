/*
 * Builds a flat snapshot of one ad placement's display limits and format-specific presentation
 * settings from an AdPlacement. The constructor copies the generic timing and ad-source fields
 * and, for format 0, the banner invalid-display settings held in GlobalParam. It then calls
 * parseConfigValue, which switches on the placement's format code, hands the raw config value to
 * the matching ConfigParser method and copies the result into public fields, turning second counts
 * into milliseconds. Both parseConfigValue and toString first ask PatchProxy whether a patch
 * handles the call and return early if it does. Fields that a format does not set keep their
 * declared defaults.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.strategy.config.placement.BannerConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.ConfigParser;
import com.ralbetec.jalnoren.ad.strategy.config.placement.InterstitialConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.LunarCalendar;
import com.ralbetec.jalnoren.ad.strategy.config.placement.NativeConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.SplashConfig;
import com.ralbetec.jalnoren.ad.strategy.config.placement.VideoPatchConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒介端位置配置信息（基本策略）
 *
 */
public class BPlacementConfig {


    /**
     * Passed to every PatchProxy.proxy call in this class; being static, one value applies to all
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 显示间隔时长，默认0
     */
    public long canShowByShowInterval = 0;
    /**
     * 展示间隔限制（毫秒）
     */
    public int showIntervalLimit;
    /**
     * 每小时最大广告次数，默认-1
     */
    public int canShowTimesByHour = -1;
    /**
     * 每天最大广告展示次数，默认-1
     */
    public int canShowTimesByDay = -1;
    /**
     * 插屏banner/native展示前最小激活时长 单位分钟，没有服务端配置则默认0。
     */
    public float showAdAfteractivatedMinite = 0;
    /**
     * 是否广告为空
     */
    public boolean isEmptyAdSource;


    /**
     * banner 是否开启无效展示检测
     */
    public boolean bannerInvalidEnable;
    /**
     * banner 无效展示阈值（分钟）
     */
    public int bannerInvalidMinute;

    /**
     * banner刷新间隔时间
     */
    public int refreshInterval;

    /**
     * Codes for bannerShowDirection; parseConfigValue copies the parsed value without checking it
     * against this set.
     */
    public static final int BANNER_SHOW_DIRECTION_NONE = 0;
    public static final int BANNER_SHOW_DIRECTION_RANDOM = 1;
    public static final int BANNER_SHOW_DIRECTION_UP_TO_DOWN = 2;
    public static final int BANNER_SHOW_DIRECTION_LEFT_TO_RIGHT = 3;
    public static final int BANNER_SHOW_DIRECTION_UPSIDE_DOWN = 4;

    public static final int BG_ID_YELLOW = 0;
    public static final int BG_ID_GRAY = 1;
    public static final int BG_ID_BLUE = 2;

    /**
     * Codes for nativeClickAvailableView, which only the banner branch (format 0) fills, from the
     * banner config.
     */
    public static final int CLICK_AVAILABLE_VIEW_BTN_ONLY = 0;
    public static final int CLICK_AVAILABLE_VIEW_BTN_IMG = 1;
    public static final int CLICK_AVAILABLE_VIEW_ALL_ = 2;

    public static final int CLICK_ACTION_DOWN_OR_WEB = 0;
    public static final int CLICK_ACTION_WEB = 1;
    public static final int CLICK_ACTION_DOWN = 2;

    /**
     * Codes for closeButtonSize, which is also filled only in the banner branch.
     */
    public static final int CLOSE_BUTTON_SMALL = 0;
    public static final int CLOSE_BUTTON_MEDIUM = 1;
    public static final int CLOSE_BUTTON_BIG = 2;


    /**
     * Codes for videoPatchShowScene, where 3 covers both of the other two scenes.
     */
    public static final int VIDEOPATCH_SCENE_BIG = 1;
    public static final int VIDEOPATCH_SCENE_SMALL = 2;
    public static final int VIDEOPATCH_SCENE_BIG_AND_SMALL = 3;

    /**
     * Codes for splashFillStyle; the parsed value is copied unchecked.
     */
    public static final int SPLASH_FILLSTYLE_FULLSCREEN = 300;
    public static final int SPLASH_FILLSTYLE_HYBRID = 301;

    public int bannerShowDirection;
    public int bannerWidthScale;
    public int bannerHeightScale;
    public boolean bannerShowCloseButton;
    public boolean bannerCloseActionVip;
    /**
     * Starts as an empty list so a placement that is not a banner, or whose banner config parses
     * to null, still has a non-null list; the banner branch replaces it with a new list.
     */
    public List<BannerBackground> bannerBackgroundList = new ArrayList<>();
    /**
     * Milliseconds, capped at 10000 by parseConfigValue.
     */
    public int bannerShowDelayTime;
    /**
     * Refers to a constant declared further down, which is allowed because it is a static
     * compile-time constant.
     */
    public int bannerClickButtonType = BANNER_CLICK_BUTTON_TYPE_NONE;

    public static final int BANNER_CLICK_BUTTON_TYPE_NONE = 0;
    public static final int BANNER_CLICK_BUTTON_TYPE_BREATHE = 1;

    public static final int BANNER_CLICK_BUTTON_HIDDEN = 0;
    public static final int BANNER_CLICK_BUTTON_SHOW = 1;
    // banner 点击安装按钮是否显示
    public int bannerClickButtonShow = BANNER_CLICK_BUTTON_HIDDEN;

    public static final int SPLASH_CLICK_BUTTON_TYPE_NONE = 0;
    public static final int SPLASH_CLICK_BUTTON_TYPE_BREATHE = 1;
    public static final int SPLASH_CLICK_BUTTON_TYPE_FINGER = 2;
    public int splashClickButtonType = SPLASH_CLICK_BUTTON_TYPE_NONE;

    /**
     * An inner, non-static class, so every instance is tied to an enclosing BPlacementConfig;
     * parseConfigValue creates one per parsed background item and copies its color and weight.
     */
    public class BannerBackground {
        public int color;
        public int weight;
    }


    /**
     * Both times are stored in milliseconds, converted from seconds during parsing.
     */
    public int splashArouseTime;
    public boolean splashFullScreenClick;
    public int splashFillStyle;
    public int splashArouseLoadTimeout;

    /**
     * Milliseconds; the parsed value is in seconds.
     */
    public int interstitialFirstTime;
    public boolean interstitialFullViewClick;

    public int videoPatchFirstTime;
    public int videoPatchShowScene;
    public boolean videoPatchFullViewClick;

    /**
     * mvFloatFirstTime and mvFloatShowTime are milliseconds, converted from seconds in the native
     * branch.
     */
    public int natvieShowPlaceID;
    public boolean nativeShowClose;
    public int mvFloatFirstTime;
    public int mvFloatShowTime;
    public boolean nativeFullScreenClick;
    // 点击区域（按钮/按钮+图文/全部）
    public int nativeClickAvailableView;
    // 点击行为（点击跳转下载页/直接跳转网页/直接开始下载）
    public int nativeClickAction;
    public int closeButtonSize;
    // 开屏，插屏
    public boolean isShowCloseButtonForNormal;
    // 原生
    public boolean isShowCloseButtonForNative;

    /**
     * floatingBannerFirstTime is milliseconds, set only by the format 7 branch.
     */
    public boolean floatingBannerIsShowOnMV;
    public int floatingBannerFirstTime;

    /**
     * Leaves every field at its declared default, such as -1 for the hourly and daily show limits.
     */
    public BPlacementConfig() {
    }

    /**
     * The placement and its ad unit list must be non-null, since methods are called on both
     * without checks.
     */
    public BPlacementConfig(AdPlacement placement) {
        showAdAfteractivatedMinite = placement.getShowAdAfteractivatedMinite();
        this.refreshInterval = placement.getAutoRefreshIntervalMs();
        // Both the flag and a positive minute count are needed: with
        // GlobalParam.bannerInvalidEnable true but bannerInvalidMinute 0, bannerInvalidEnable ends
        // up false. Other formats leave both fields at false and 0.
        if (placement.getFormat() == 0) {//banner的bannerInvalidEnable以GlobalParam为准
            bannerInvalidEnable = GlobalParam.bannerInvalidMinute > 0 && GlobalParam.bannerInvalidEnable;
            bannerInvalidMinute = GlobalParam.bannerInvalidMinute;
        }
        showIntervalLimit = placement.getShowIntervalLimitMs();
        // True when the placement has no ad units at all.
        isEmptyAdSource = placement.getAdUnitList().isEmpty();
        // Runs after the generic fields are set; the format branches write only format-specific
        // fields.
        parseConfigValue(placement);
    }


    private void parseConfigValue(AdPlacement placement) {
        // When the proxy reports the call as supported, a patch has handled it and this body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{placement}, this, changeQuickRedirect, false, "parseConfigValue(AdPlacement)", new Class[]{AdPlacement.class}, void.class).isSupported) {
            return;
        }
        // An exception from a parser or from copying stops the branch midway: fields assigned
        // before it keep their new values, the rest keep their old ones.
        try {
            switch (placement.getFormat()) {
                case 0: // banner
                    // A null result leaves every banner field, including the background list,
                    // unchanged.
                    BannerConfig bannerConfig = ConfigParser.parseBanner(placement.getConfigValue());
                    if (bannerConfig != null) {
                        bannerShowDirection = bannerConfig.showDirection;
                        bannerWidthScale = bannerConfig.widthScale;
                        bannerHeightScale = bannerConfig.heightScale;
                        bannerShowCloseButton = bannerConfig.showCloseButton == 1;
                        bannerCloseActionVip = bannerConfig.closeActionVip == 1;
                        // If the parsed backgrounds collection is null the loop throws, the list
                        // stays empty and the remaining banner fields are not set.
                        bannerBackgroundList = new ArrayList<>();
                        for (BannerConfig.BackgroundItem item : bannerConfig.backgrounds) {
                            BannerBackground bg = new BannerBackground();
                            bg.color = item.color;
                            bg.weight = item.weight;
                            bannerBackgroundList.add(bg);
                        }
                        // Seconds become milliseconds with a 10 second cap: 2.5 gives 2500, 12
                        // gives 10000, and the cast truncates, so 0.0015 gives 1. Values at or
                        // below 10, negatives included, are only scaled, so -1 gives -1000.
                        if (bannerConfig.showDelaySeconds > 10.0f) {
                            bannerShowDelayTime = 10 * 1000;
                        } else {
                            bannerShowDelayTime = (int) (bannerConfig.showDelaySeconds * 1000.0f);
                        }
                        bannerClickButtonType = bannerConfig.clickButtonType;
                        bannerClickButtonShow = bannerConfig.clickButtonShow;
                        // The banner config also supplies the native click fields and both close
                        // button flags, which no other branch sets.
                        nativeClickAvailableView = bannerConfig.clickAvailableView;
                        nativeClickAction = bannerConfig.clickAction;
                        closeButtonSize = bannerConfig.closeButtonSize;
                        isShowCloseButtonForNormal = bannerConfig.showCloseButtonForNormal == 1;
                        isShowCloseButtonForNative = bannerConfig.showCloseButtonForNative == 1;
                    }
                    break;
                case 1: // splash

                    SplashConfig splashConfig = ConfigParser.parseSplash(placement.getConfigValue());
                    if (splashConfig != null) {
                        // Seconds times 1000 in int arithmetic, so 3 gives 3000; values above
                        // about 2147483 seconds overflow.
                        splashArouseTime = splashConfig.arouseTime * 1000;
                        splashFullScreenClick = splashConfig.fullScreenClick == 1;
                        splashFillStyle = splashConfig.fillStyle;
                        splashArouseLoadTimeout = splashConfig.arouseLoadTimeout * 1000;
                        splashClickButtonType = splashConfig.clickButtonType;
                    }
                    break;
                case 2: // interstitial

                    InterstitialConfig interstitialConfig = ConfigParser.parseInterstitial(placement.getConfigValue());
                    if (interstitialConfig != null) {
                        interstitialFirstTime = interstitialConfig.firstTime * 1000;
                        interstitialFullViewClick = interstitialConfig.fullViewClick == 1;
                    }
                    break;
                case 3:

                    ConfigParser.parseFormat3(placement.getConfigValue());
                    break;
                case 4:

                    ConfigParser.parseFormat4(placement.getConfigValue());
                    break;
                case 5: // native

                    NativeConfig nativeConfig = ConfigParser.parseNative(placement.getConfigValue());
                    if (nativeConfig != null) {
                        // Only a parsed value of exactly 1 turns on the boolean flags here; any
                        // other number gives false.
                        natvieShowPlaceID = nativeConfig.showPlaceId;
                        nativeShowClose = nativeConfig.showClose == 1;
                        mvFloatFirstTime = nativeConfig.mvFloatFirstTime * 1000;
                        mvFloatShowTime = nativeConfig.mvFloatShowTime * 1000;
                        nativeFullScreenClick = nativeConfig.fullScreenClick == 1;
                    }
                    break;
                case 6: // video patch

                    VideoPatchConfig videoPatchConfig = ConfigParser.parseVideoPatch(placement.getConfigValue());
                    if (videoPatchConfig != null) {
                        // First time converts seconds to milliseconds; the show scene is copied as
                        // given.
                        videoPatchFirstTime = videoPatchConfig.firstTime * 1000;
                        videoPatchShowScene = videoPatchConfig.showScene;
                        videoPatchFullViewClick = videoPatchConfig.fullViewClick == 1;
                    }
                    break;
                case 7: // floating banner

                    // The floating banner parser returns a LunarCalendar whose showOnMv and
                    // firstTime fill the floating banner fields.
                    LunarCalendar lunarCalendar = ConfigParser.parseFloatingBanner(placement.getConfigValue());
                    if (lunarCalendar != null) {
                        this.floatingBannerIsShowOnMV = lunarCalendar.showOnMv;
                        floatingBannerFirstTime = lunarCalendar.firstTime * 1000;
                    }
                    break;
                // Unknown format codes leave all format-specific fields at their defaults.
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are only printed, never rethrown, so construction always completes even
            // when the config value cannot be parsed.
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // As in parseConfigValue, a supported patch result replaces the built string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints only a subset of fields; bannerBackgroundList items show Object's default text
        // because BannerBackground does not override toString.
        return "BPlacementConfig{" +
                "showAdAfteractivatedMinite=" + showAdAfteractivatedMinite +
                ", isEmptyAdSource=" + isEmptyAdSource +

                ", bannerShowDirection=" + bannerShowDirection +
                ", bannerWidthScale=" + bannerWidthScale +
                ", bannerHeightScale=" + bannerHeightScale +
                ", bannerShowCloseButton=" + bannerShowCloseButton +
                ", bannerCloseActionVip=" + bannerCloseActionVip +
                ", bannerBackgroundList=" + bannerBackgroundList +
                ", splashArouseTime=" + splashArouseTime +
                ", splashFullScreenClick=" + splashFullScreenClick +
                ", splashFillStyle=" + splashFillStyle +
                ", interstitialFirstTime=" + interstitialFirstTime +
                ", videoPatchFirstTime=" + videoPatchFirstTime +
                ", natvieShowPlaceID=" + natvieShowPlaceID +
                '}';
    }
}
