/*
 * Makes two separate yes/no decisions for the we-media plugin: shouldShow decides whether the
 * component appears, and shouldShowInstallPrompt decides whether install prompts appear. Both walk
 * an ordered chain of early returns and stop at the first rule that matches. The rules draw on
 * ApkUtil build flags, the App channel string and manifest metadata, device checks and a remote
 * config switch. The channel predicates are shared by both chains, and the trailing methods only
 * forward to one of the two decisions under other names.
 */
package com.jalnoren.plugin.welcomewemedia.common;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

public class WeMediaPolicy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否显示微媒组件
     *
     * @return true 显示组件
     */
    public static boolean shouldShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isDuerosApp builds, and channels where ChannelUtil reports the we-media package missing,
        // are rejected before the international/domestic split.
        if (ApkUtil.isDuerosApp()) {
            return false;
        }

        if (ChannelUtil.weMediaIsNotExist()) {
            return false;
        }

        if (ApkUtil.isInternationalApp()) {

            // Expects a non-null channel. Channels starting with A004 or A016 are hidden, and
            // every other international channel is shown only if MarketUtil reports a market for
            // it.
            if (App.get().channel.startsWith("A004")
                    || App.get().channel.startsWith("A016")) {
                return false;
            }

            return MarketUtil.isMarketExistWithInternationalChannel();
        } else {
            // Domestic builds pass a chain of vetoes; only when none of them fires does the method
            // reach the final true.
            if (DeviceUtil.isFoldDevice() && TextUtils.equals("com.ralbetec.jalnoren.amusement", App.get().packName)) {
                return false;
            }

            if (GooglePlayPurchasesPao.INSTANCE.isAllow()) {
                return false;
            }

            if (isSpecialPlatformChannel()) {
                return false;
            }
            if (isSortedMarketChannel()) {
                return false;
            }

            // A false value of this remote config switch hides the component for every domestic
            // channel that got this far.
            boolean specialDomainSwitch = ConfigManager.getInstance().getConfig("matrix_Bus_Box_Url", "switch", true);
            if (!specialDomainSwitch) {
                return false;
            }
            // Preload channels show the component only when they also need the jalnoren ad.
            if (ChannelUtil.isPreLoadChannel() && !ChannelUtil.needJalnorenAd()) {
                return false;
            }

            return true;
        }
    }

    /**
     * 暂不启动安装逻辑
     */
    private static boolean shouldDeferPrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Used only by shouldShowInstallPrompt: special platform channels and foreign market
        // channels both hold the prompt back.
        if (isSpecialPlatformChannel()) {
            return true;
        }
        return isForeignMarketChannel();
    }

    /**
     * 是否为国外市场渠道
     */
    public static boolean isForeignMarketChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String language = UIUtil.getLanguage();
        // Requires a non-empty UI language other than zh and a non-empty channel; then any of the
        // four vendor checks gives true. Example: language en on a Xiaomi channel gives true,
        // while language zh gives false whatever the channel.
        if (!TextUtils.isEmpty(language) && !"zh".equals(language)) {
            if (TextUtils.isEmpty(App.get().channel)) {
                return false;
            }
            if (ChannelUtil.isXiaomi()) {
                return true;
            }
            if (ChannelUtil.isOppo()) {
                return true;
            }
            if (ChannelUtil.isSamsung()) {
                return true;
            }
            if (ChannelUtil.isHuawei()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为某合作渠道
     */
    public static boolean isSpecialPlatformChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty CHANNEL_PLATFORM value gives false; only the six listed IDs, compared
        // exactly, give true.
        String channelId = App.get().METADATA.getString("CHANNEL_PLATFORM");
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        if ("CHANNEL_PR_PURE_PAY".equals(channelId)) {
            return true;
        } else if ("CHANNEL_PR_PURE".equals(channelId)) {
            return true;
        } else if ("CHANNEL_PR_BUBUGAO".equals(channelId)) {
            return true;
        } else if ("CHANNEL_PR_HUAWEI".equals(channelId)) {
            return true;
        } else if ("CHANNEL_PR_TANGMAO".equals(channelId)) {
            return true;
        } else if ("CHANNEL_PR_HUOHUOTU".equals(channelId)) {
            return true;
        }
        return false;
    }

    private static boolean isSortedMarketChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String channels = App.get().METADATA.getString("MARKET_CHANNELS_SORT");
        // Equals is called on the literal, so a null MARKET_CHANNELS_SORT value simply gives
        // false. The result vetoes both the component and the install prompt.
        if ("mc_006".equals(channels)) {
            return true;
        }
        return false;
    }

    /**
     * 是否显示安装装提示
     *
     * @return true 显示提示 false不显示
     */
    public static boolean shouldShowInstallPrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isDuerosApp builds skip all later rules: the prompt is shown on every open except the
        // first one reported by ApkUtil.
        if (ApkUtil.isDuerosApp()) {
            return !ApkUtil.isFirstOpenApp();
        }
        if (ApkUtil.isSuperApp4U3D()) {
            return false;
        }

        if (shouldDeferPrompt()) {
            return false;
        }

        if (isSortedMarketChannel()) {
            return false;
        }

        return true;
    }

    /** The welcome page's app icons (their install prompts) are shown. */
    public static boolean isShow4Logo() {
        return shouldShowInstallPrompt();
    }

    /**
     * Returns the same value as isShow4Logo.
     */
    public static boolean isWeMediaEnabled() {
        return shouldShowInstallPrompt();
    }

    /** The we-media bus entry is shown. */
    public static boolean isShowBus() {
        return shouldShow();
    }

    /**
     * Returns the same value as isShowBus.
     */
    public static boolean isWeMediaAvailable() {
        return shouldShow();
    }
}
