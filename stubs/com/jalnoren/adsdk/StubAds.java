/*
 * Shared rules of the ad-network SDK stand-ins in stubs/ (CSJ com.bytedance.sdk.openadsdk, GDT com.qq.e,
 * Kuaishou com.kwad.sdk, Baidu com.baidu.mobads.sdk). No network is involved: a load answers from the
 * request alone. A slot/unit id that starts with "nofill" answers "no ad" (error 5004-like); any other
 * id fills with one ad built from the id. An id that contains "ecpm<digits>" gives that eCPM in cents
 * (for example "gdt_splash_ecpm350" bids 3.50), otherwise the ad has no price (eCPM 0).
 * Callbacks arrive on the main thread after the current message, as a real SDK's would. Picture and
 * privacy/permission addresses are on the server setting (ServerSetting), like every other address.
 */
package com.jalnoren.adsdk;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.network.ServerSetting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubAds {
    public static final int NO_FILL_CODE = 5004;
    public static final String NO_FILL_MSG = "no ad fill";
    private static final Pattern ECPM = Pattern.compile("ecpm(\\d+)");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StubAds() {
    }

    public static boolean fills(String slotId) {
        return slotId != null && !slotId.isEmpty() && !slotId.startsWith("nofill");
    }

    /** Numeric slot ids (Kuaishou): one that ends in 404 has no fill. */
    public static boolean fills(long slotId) {
        return slotId > 0 && slotId % 1000 != 404;
    }

    public static int ecpmOf(String slotId) {
        if (slotId == null) {
            return 0;
        }
        Matcher m = ECPM.matcher(slotId);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static String title(String slotId) {
        return "Ad " + slotId;
    }

    public static String image(String slotId) {
        return url("ad/" + slotId + ".png");
    }

    /** An address on the app's one server setting (ServerSetting), as the real SDK's would be on its server. */
    public static String url(String path) {
        return ServerSetting.baseUrl() + path;
    }
}
