package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

/** One loaded ad as the app sees it: its source, material and the SDK object behind it. */
public class AdNativeBean {
    private AdProviderType adProviderType;
    private AdNativeContentBean content;
    private Object adObject;
    private String placementId;
    private String unitId;

    public AdNativeBean() {
    }

    public AdNativeBean(AdProviderType adProviderType, Object adObject) {
        this.adProviderType = adProviderType;
        this.adObject = adObject;
    }

    public AdProviderType getAdProviderType() { return adProviderType; }
    public void setAdProviderType(AdProviderType type) { this.adProviderType = type; }
    public AdNativeContentBean getContent() { return content; }
    public void setContent(AdNativeContentBean content) { this.content = content; }
    public Object getAdObject() { return adObject; }
    public void setAdObject(Object adObject) { this.adObject = adObject; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
}
