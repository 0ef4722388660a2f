/*
 * Static helpers that report ad events to AiolosAnalysisManager: load, show, close, failure, tap,
 * and an event with a caller-given name. Each builds a key from the ad's advertiser name and ad
 * unit id joined by an underscore, then records it under a fixed event id. The lifecycle methods
 * send the advertiser name and that key as the two values. recordAdEventWithName sends the key and
 * the caller's event name instead.
 */
package com.jalnoren.plugin.admanager.analysis;

import com.jalnoren.bean.AdConfigItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

public class AdEventRecorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed event ids, one per event kind; each is used only as recordEvent's first argument, so
     * changing one files later events under a different id.
     */
    private final static String tapEventId = "U60183EC8_10FC_40E4_98AC_C824B67FA156";
    private final static String loadEventId = "Q1AA228C1_2425_48A4_A68A_0C813B7D5277";
    private final static String closeEventId = "AC14310A1_6527_4B43_A12D_273F20010A65";
    private final static String failEventId = "LB2D5F52B_511A_44D2_A793_EB02423F13AC";
    private final static String namedEventId = "ZDB50B028_93FE_40B8_A96A_7B2DBF7E5126";
    private final static String showEventId = "M2B52A000_049E_4891_95E8_D329F2CB11D9";

    public static void recordAdEventWithName(AdConfigItemBean add, String eventName) {
        if (PatchProxy.proxy(new Object[]{add, eventName}, null, changeQuickRedirect, true, "do(AdConfigItemBean,String)", new Class[]{AdConfigItemBean.class, String.class}, void.class).isSupported) {
            return;
        }
        // add must not be null. For example, advertiser "A" with unit "123" gives key "A_123"; a
        // null name or unit id is joined as the text "null".
        String key = add.getAdvertiserName() + "_" + add.getAdUnitId();
        // Unlike the other methods, the key takes the second slot and eventName the third.
        AiolosAnalysisManager.getInstance().recordEvent(namedEventId, key, eventName);
    }

    public static void recordAdLoadEvent(AdConfigItemBean add) {
        if (PatchProxy.proxy(new Object[]{add}, null, changeQuickRedirect, true, "for(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        String advertiserName = add.getAdvertiserName();
        String key = advertiserName + "_" + add.getAdUnitId();
        // The advertiser name is sent on its own and again as the first part of the key.
        AiolosAnalysisManager.getInstance().recordEvent(loadEventId, advertiserName, key);
    }

    public static void recordAdShowEvent(AdConfigItemBean add) {
        if (PatchProxy.proxy(new Object[]{add}, null, changeQuickRedirect, true, "if(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        String advertiserName = add.getAdvertiserName();
        String key = advertiserName + "_" + add.getAdUnitId();
        // Same shape as the load event, under the show id.
        AiolosAnalysisManager.getInstance().recordEvent(showEventId, advertiserName, key);
    }

    public static void recordAdCloseEvent(AdConfigItemBean add) {
        if (PatchProxy.proxy(new Object[]{add}, null, changeQuickRedirect, true, "new(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        String advertiserName = add.getAdvertiserName();
        String key = advertiserName + "_" + add.getAdUnitId();
        // Same shape as the load event, under the close id.
        AiolosAnalysisManager.getInstance().recordEvent(closeEventId, advertiserName, key);
    }

    public static void recordAdFailEvent(AdConfigItemBean add) {
        if (PatchProxy.proxy(new Object[]{add}, null, changeQuickRedirect, true, "try(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        String advertiserName = add.getAdvertiserName();
        String key = advertiserName + "_" + add.getAdUnitId();
        // Same shape as the load event, under the failure id.
        AiolosAnalysisManager.getInstance().recordEvent(failEventId, advertiserName, key);
    }

    public static void recordAdTapEvent(AdConfigItemBean add) {
        if (PatchProxy.proxy(new Object[]{add}, null, changeQuickRedirect, true, "do(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, void.class).isSupported) {
            return;
        }
        String advertiserName = add.getAdvertiserName();
        String key = advertiserName + "_" + add.getAdUnitId();
        // Same shape as the load event, under the tap id.
        AiolosAnalysisManager.getInstance().recordEvent(tapEventId, advertiserName, key);
    }
}
