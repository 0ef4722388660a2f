package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * An app as the server describes it once for all places; recommended items take their app
 * fields from it.
 */
public class AppInfoBean extends PlacesInfoBean {
}
