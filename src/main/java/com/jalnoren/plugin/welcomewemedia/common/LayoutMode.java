/*
 * Derives one of four layout mode codes from two inputs: whether App reports a vertical screen and
 * whether ApkUtil reports an international build. The boolean checks each compare getMode with a
 * single code. Nothing is cached, so every check calls getMode again, rereads both inputs and
 * follows any change to them. getNetworkType separately turns NetUtil's Wi-Fi and mobile-data
 * checks into a display label. Each method starts with a PatchProxy check that lets a loaded patch
 * supply the result instead.
 */
package com.jalnoren.plugin.welcomewemedia.common;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LayoutMode {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getMode returns exactly one of these four values unless a patch overrides it.
     */
    public static final int MODE_DOMESTIC_VERTICAL = 1;
    public static final int MODE_DOMESTIC_HORIZONTAL = 2;
    public static final int MODE_INTERNATIONAL_VERTICAL = 3;
    public static final int MODE_INTERNATIONAL_HORIZONTAL = 4;

    public static boolean isDomesticVertical() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getMode() == MODE_DOMESTIC_VERTICAL;
    }

    public static boolean isDomesticHorizontal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getMode() == MODE_DOMESTIC_HORIZONTAL;
    }

    public static boolean isInternationalVertical() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getMode() == MODE_INTERNATIONAL_VERTICAL;
    }

    public static boolean isInternationalHorizontal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()",
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getMode() == MODE_INTERNATIONAL_HORIZONTAL;
    }

    public static int getMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: a vertical screen in a non-international build fails all three tests and falls
        // through to MODE_DOMESTIC_VERTICAL (1). A horizontal screen in an international build
        // returns MODE_INTERNATIONAL_HORIZONTAL (4) at the first test.
        if (!App.get().isScreenVertical && ApkUtil.isInternationalApp()) {
            return MODE_INTERNATIONAL_HORIZONTAL;
        } else if (App.get().isScreenVertical && ApkUtil.isInternationalApp()) {
            return MODE_INTERNATIONAL_VERTICAL;
        } else if (!App.get().isScreenVertical && !ApkUtil.isInternationalApp()) {
            return MODE_DOMESTIC_HORIZONTAL;
        }
        return MODE_DOMESTIC_VERTICAL;
    }

    public static String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Wi-Fi is tested first, so a device with both Wi-Fi and mobile data active reports WIFI.
        // The other two results are fixed Chinese labels, the last one returned when neither
        // network is active.
        if (NetUtil.isWiFiActive()) {
            return "WIFI";
        } else if (NetUtil.isUseTraffic()) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    /** The names the welcome widget uses for the four modes (1 to 4, in that order). */
    public static boolean isVerticalMode() {
        return isDomesticVertical();
    }

    public static boolean isLandscapeMode() {
        return isDomesticHorizontal();
    }

    public static boolean isForeignMode() {
        return isInternationalVertical();
    }

    public static boolean isDomesticMode() {
        return isInternationalHorizontal();
    }

    /**
     * Same value as getMode, under the name the widget uses.
     */
    public static int getLayoutMode() {
        return getMode();
    }
}
