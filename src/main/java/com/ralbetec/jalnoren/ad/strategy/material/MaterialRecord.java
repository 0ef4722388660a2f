/*
 * Holds one ad's creative text, image links and unit identifiers, as built by
 * MaterialHelper.fromAdInfo, and sends them as a show or click analytics event. Each report asks
 * MaterialHelper.isInRollout first, then serialises the whole record with Gson as the event
 * payload; nothing is sent outside the rollout or when no analytics recorder is set.
 */
package com.ralbetec.jalnoren.ad.strategy.material;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;

public class MaterialRecord {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MaterialRecord(
            String title,
            String description,
            String icon,
            String img,
            String providerType,
            String adSourceId,
            String adUnitId,
            String placementId
    ) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.img = img;
        this.providerType = providerType;
        this.adSourceId = adSourceId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
    }

    /**
     * Gson writes these private fields under their own names and, by its defaults, leaves out null
     * ones and the static redirect field.
     */
    private final String title;
    private final String description;
    private final String icon;
    private final String img;
    private final String providerType;
    private final String adSourceId;
    private final String adUnitId;
    private final String placementId;

    public void reportShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], void.class).isSupported) {
            return;
        }
        {
            if (MaterialHelper.isInRollout()) {
                IAnalyticsEventRecorder eventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
                if (eventRecorder != null) {
                    eventRecorder.recordEvent("403d2606-2fb0-4064-bdad-42d27ffa5a86", new Gson().toJson(this));
                }
            }
        }
    }

    public void reportClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], void.class).isSupported) {
            return;
        }
        {
            if (MaterialHelper.isInRollout()) {
                IAnalyticsEventRecorder eventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
                if (eventRecorder != null) {
                    // Same payload as reportShow; only the event id passed to recordEvent tells a
                    // click from a show.
                    eventRecorder.recordEvent("ae4cff57-a82c-4b19-905a-510a192d306c", new Gson().toJson(this));
                }
            }
        }
    }

}
