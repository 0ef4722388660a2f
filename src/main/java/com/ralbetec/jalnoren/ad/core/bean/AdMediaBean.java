package com.ralbetec.jalnoren.ad.core.bean;

/** Details of the ad shown at a placement, as the app reports them back to the core. */
public class AdMediaBean {
    public int placementId;
    public int adID;
    public String title;
    public String url;
}
