package com.ralbetec.jalnoren.ad.own.internal.bean;

/** Click config of invoke type "Business": a deeplink into the app's own pages. */
public class AdOwnBusiness {
    public String deeplink;
}
