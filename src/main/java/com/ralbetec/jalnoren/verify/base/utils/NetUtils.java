/*
 * Static helpers that inspect the device network through the ConnectivityManager taken from
 * BBHelper.getAppContext(). isWiFiActive and isNetActive catch any exception and report false.
 * isUseTraffic combines those two, and getNetString builds a label from all three. getNetworkType
 * maps the active network's type and subtype to a text label. isConnected maps the same
 * information to a NetState value, which getNetworkCategory turns into a one-digit string. Each
 * method first lets PatchProxy supply its result and returns that when isSupported is true.
 */
package com.ralbetec.jalnoren.verify.base.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;

public class NetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the Wi-Fi network by type 1 (ConnectivityManager.TYPE_WIFI), not the active network,
     * and counts both CONNECTED and CONNECTING as active. A null NetworkInfo makes getState throw,
     * and the catch turns that into false.
     */
    public static boolean isWiFiActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isWiFiActive()", new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService("connectivity");

            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo.State state = connectivityManager.getNetworkInfo(1).getState();
            return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when an active network exists and reports isAvailable; any exception along the way
     * yields false.
     */
    public static boolean isNetActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isNetActive()", new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when some network is available while Wi-Fi is neither connected nor connecting. For
     * example, mobile data alone gives true, and mobile data while Wi-Fi is still connecting gives
     * false.
     */
    public static boolean isUseTraffic() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isUseTraffic()", new Class[0],
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isNetActive() && !isWiFiActive();
    }

    /**
     * 获取时间戳
     */
    public static String getTenDigitsTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getTenDigitsTime()", new
                Class[0], String.class);
        // Whole seconds since the epoch; integer division by 1000 drops the milliseconds, so
        // 1234567890123 ms becomes "1234567890".
        return proxy.isSupported ? (String) proxy.result : String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * Starts from the no-network label and keeps it when there is no manager, no active network,
     * an active network that is not connected, or a type other than Wi-Fi (1) or mobile (0).
     */
    public static String getNetworkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getNetworkType()", new Class[0]
                , String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String strNetworkType = "无网络";

        ConnectivityManager connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService("connectivity");
        if (connectivityManager == null) {
            return "无网络";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == 1) {
                strNetworkType = "WIFI";
            } else if (networkInfo.getType() == 0) {
                // For mobile networks the raw subtype name is the starting value and remains the
                // result unless the switch below replaces it.
                strNetworkType = networkInfo.getSubtypeName();
                switch (networkInfo.getSubtype()) {
                    // The default arm comes first on purpose. For an unlisted subtype whose name
                    // matches TD-SCDMA, WCDMA or CDMA2000, ignoring case, control falls through
                    // into the 3G arm. Any other unlisted subtype breaks out with its raw name, so
                    // a subtype named "WCDMA" yields "3G" while an unrecognised name is returned
                    // as it is.
                    default:
                        if (!strNetworkType.equalsIgnoreCase("TD-SCDMA") && !strNetworkType.equalsIgnoreCase("WCDMA") && !strNetworkType
                                .equalsIgnoreCase("CDMA2000"))
                            break;
                    // These codes are grouped the same way as in isConnected: this group is 3G, 13
                    // is 4G, and the group below is 2G.
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        strNetworkType = "3G";
                        break;
                    case 13:
                        strNetworkType = "4G";
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        strNetworkType = "2G";
                        break;
                }
            }
        }
        return strNetworkType;
    }

    public static String getNetString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getNetString()", new Class[0]
                , String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Wi-Fi is tested first, so a device with Wi-Fi connected or connecting reports "WIFI"
        // even while mobile data is also available.
        if (isWiFiActive()) {
            return "WIFI";
        } else {
            // Otherwise the method returns the data-network label when isUseTraffic holds, and the
            // no-network label in every other case.
            if (isUseTraffic()) {
                return "数据网络";
            }
            return "无网络";
        }
    }

    public static String getNetworkCategory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getNetworkCategory()", new
                Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Maps states to digits: Wi-Fi "1", 2G "2", 3G "3", 4G "4"; NET_NO and NET_UNKNOWN both
        // give "0" (NET_UNKNOWN through default).
        switch (isConnected()) {
            case NET_2G:
                return "2";
            case NET_3G:
                return "3";
            case NET_4G:
                return "4";
            case NET_WIFI:
                return "1";
            case NET_NO:
                return "0";
            default:
                return "0";
        }
    }

    /**
     * Unlike getNetworkType, this counts a network that is still connecting. With no active
     * network it returns NET_NO. A connected network of any type other than mobile or Wi-Fi, or a
     * mobile subtype that is not listed, gives NET_UNKNOWN, with no fallback on the subtype name.
     */
    public static NetState isConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "isConnected()", new Class[0],
                NetState.class);
        if (proxy.isSupported) {
            return (NetState) proxy.result;
        }
        NetState stateCode = NetState.NET_NO;    //没有网络
        ConnectivityManager connectivityManager = (ConnectivityManager) BBHelper.getAppContext().getSystemService("connectivity");

        NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
        if (nInfo != null && nInfo.isConnectedOrConnecting()) {
            switch (nInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {//手机网络
                    switch (nInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            stateCode = NetState.NET_2G;
                            break;
                        case 14:
                        case 12:
                        case 15:
                        case 8:
                        case 9:
                        case 10:
                        case 5:
                        case 6:
                        case 3:
                            stateCode = NetState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            stateCode = NetState.NET_4G;
                            break;
                        default:
                            stateCode = NetState.NET_UNKNOWN;
                    }
                    break;
                }

                case ConnectivityManager.TYPE_WIFI: {//wifi

                    stateCode = NetState.NET_WIFI;
                    break;
                }
                default: {
                    stateCode = NetState.NET_UNKNOWN;
                }
            }
        }

        return stateCode;
    }

    /**
     * NET_UNKNOWN means a network is present but could not be classified, which is distinct from
     * NET_NO.
     */
    public enum NetState {
        NET_NO,
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
