package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/** What a listener is told about a loaded or shown ad: its unit and its native beans. */
public class BAdInfo {
    private AdPlacement.AdUnit adUnit;
    private List<AdNativeBean> adNativeBeanList;

    public BAdInfo(AdPlacement.AdUnit adUnit, List<AdNativeBean> adNativeBeanList) {
        this.adUnit = adUnit;
        this.adNativeBeanList = adNativeBeanList;
    }

    public AdPlacement.AdUnit getAdUnit() { return adUnit; }

    public AdProviderType getAdProviderType() {
        return adUnit == null ? null : adUnit.getAdProviderType();
    }

    public List<AdNativeBean> getAdNativeBeanList() { return adNativeBeanList; }

    public List<AdNativeBean> getAdNativeList() { return adNativeBeanList; }

    /** The ad's first native bean (the one a single-ad format shows), or null. */
    public AdNativeBean getAdNativeBean() {
        return adNativeBeanList == null || adNativeBeanList.isEmpty() ? null : adNativeBeanList.get(0);
    }

    /** The beans handed to the load callback (an empty list when the source has none). */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        return adNativeBeanList == null ? new ArrayList<>() : adNativeBeanList;
    }
}
