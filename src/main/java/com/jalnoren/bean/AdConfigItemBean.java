/*
 * One ad slot for game native ads, passed to each IAdvertising call as the slot to check, load,
 * show and report. All four values are strings kept as given and are null until set.
 */
package com.jalnoren.bean;

/**
 * 游戏原生广告的一条广告配置：广告商、广告商类型、广告位 id、展示位置
 */
public class AdConfigItemBean {
    private String advertiserName;
    private String advertiserType;
    /**
     * Names the slot to the ad network; nothing here checks that it is non-empty.
     */
    private String adUnitId;
    private String adPosition;

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
