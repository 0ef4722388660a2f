/*
 * Decides whether the little-friend recommend animation may appear, by chaining gates that stop at
 * the first false. shouldShowRecommend checks the static disabled flag and network state first,
 * then isRecommendEnabled, then asks RecommendAppManager whether today is allowed and whether a
 * downloaded image exists on disk. isRecommendEnabled combines a server config switch with
 * channel, build and welcome-page conditions, and isExcludedChannel joins the platform list with
 * the non-Chinese vendor test.
 */
package com.jalnoren.plugin.littlefriend.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugin.littlefriend.recommendapp.RecommendAppManager;
import com.jalnoren.plugins.pao.WelcomeWeMediaPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

/**
 * 描述：推荐应用显示条件判断
 */
public class RecommendDisplayUtil {

    /**
     * When true, shouldShowRecommend returns false before any other check runs; nothing in this
     * class sets it.
     */
    public static boolean disabled;//是否禁用

    /**
     * 功能描述：是否要显示推荐应用动画
     */
    public static boolean shouldShowRecommend() {
        if (disabled) {
            return false;
        }
        // Offline runs return here, before any manager call or log line below.
        if (!NetUtil.isNetActive()) {
            return false;
        }

        if (!isRecommendEnabled()) {
            return false;
        }

        // A false here skips hasValidRecommendImage and its own log lines, so the image state goes
        // unlogged on days already shown.
        boolean isShowRecommendApp = RecommendAppManager.getInstance().shouldShowToday();
        FriendStateHelper.logInfo("isShowRecommendApp = " + isShowRecommendApp);
        if (!isShowRecommendApp) {
            return false;
        }

        // Stays false until loadRecommendData's success callback has stored an entry whose local
        // image file exists.
        boolean isRecommendApp = RecommendAppManager.getInstance().hasValidRecommendImage();
        FriendStateHelper.logInfo("isRecommendApp = " + isRecommendApp);
        return isRecommendApp;
    }

    /**
     * 功能描述：是否处于排除的渠道
     */
    private static boolean isExcludedChannel() {

        // Either test alone excludes the channel, and the platform list is checked first.
        if (isPlatformWhitelisted()) {
            return true;
        }
        if (isOverseasLanguageChannel()) {
            return true;
        }
        return false;
    }

    /**
     * 功能描述：非中文语言下是否为指定的渠道
     */
    public static boolean isOverseasLanguageChannel() {
        boolean isOverseasLanguageChannel = false;
        String language = UIUtil.getLanguage();
        // Only a non-empty language other than the exact string "zh" reaches the vendor checks;
        // otherwise the result stays false.
        if (!TextUtils.isEmpty(language) && !"zh".equals(language)) {
            // With no channel string the vendor checks are skipped, and a channel matching none of
            // the four vendor tests also leaves the result false.
            if (TextUtils.isEmpty(App.get().channel)) {
                isOverseasLanguageChannel = false;
            } else if (ChannelUtil.isXiaomi()) {
                isOverseasLanguageChannel = true;
            } else if (ChannelUtil.isOppo()) {
                isOverseasLanguageChannel = true;
            } else if (ChannelUtil.isSamsung()) {
                isOverseasLanguageChannel = true;
            } else if (ChannelUtil.isHuawei()) {
                isOverseasLanguageChannel = true;
            }
        }
        return isOverseasLanguageChannel;
    }

    /**
     * 功能描述：是否为指定平台的渠道
     */
    public static boolean isPlatformWhitelisted() {
        // Reads CHANNEL_PLATFORM from the app metadata; an absent or empty value is not
        // whitelisted, and only the six exact keys below return true.
        String key = App.get().METADATA.getString("CHANNEL_PLATFORM");
        if (!TextUtils.isEmpty(key)) {
            if ("CHANNEL_PR_PURE_PAY".equals(key)) {
                return true;
            }
            if ("CHANNEL_PR_PURE".equals(key)) {
                return true;
            }
            if ("CHANNEL_PR_BUBUGAO".equals(key)) {
                return true;
            }
            if ("CHANNEL_PR_HUAWEI".equals(key)) {
                return true;
            }
            if ("CHANNEL_PR_TANGMAO".equals(key)) {
                return true;
            }
            if ("CHANNEL_PR_HUOHUOTU".equals(key)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 功能描述：市场渠道排序是否为 mc_006
     */
    private static boolean isMarketChannelSorted() {
        // Constant-first equals lets a missing MARKET_CHANNELS_SORT value simply yield false.
        if ("mc_006".equals(App.get().METADATA.getString("MARKET_CHANNELS_SORT"))) {
            return true;
        }
        return false;
    }


    /**
     * 功能描述：推荐功能是否启用
     */
    public static boolean isRecommendEnabled() {
        //配置服务端下发是否显示
        if (!ConfigManager.getInstance().getConfig("matrix_Accompany_QiQi_State", "switch", true)) {
            // A false from the server switch, read with true as its fallback argument, ends the
            // check before any channel test.
            return false;
        }
        if (ChannelUtil.weMediaIsNotExist()) {
            return false;
        }
        if (ApkUtil.isInternationalApp()) {
            return false;
        }
        //排除指定的渠道
        if (RecommendDisplayUtil.isExcludedChannel()) {
            return false;
        }
        // The first failing check wins, so the welcome-page checks below run only after every
        // channel and build exclusion has passed.
        if (RecommendDisplayUtil.isMarketChannelSorted()) {
            return false;
        }
        // Both welcome-page conditions must hold; either one false hides the recommend.
        if (!WelcomeWeMediaPao.isShowBus()) {
            return false;
        }
        if (!WelcomeWeMediaPao.isShow4Logo()) {
            return false;
        }
        return true;
    }


}
