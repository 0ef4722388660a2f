package com.jalnoren.bean;

import java.util.List;

/**
 * An app to open, download or show in a market, with where the request came from (type, adType,
 * describe) and the analytics to send on the way (analysisBeanList).
 */
public class OpenAppBean {
    public String appKey;
    public String appName;
    public String appId;
    public String url;
    public String type;
    public String adType;
    public String describe;
    public String googleUTM;
    public String superAppJumpParams;
    public boolean isNetUseTrafficToOpenMarket;
    public List<AnalysisBean> analysisBeanList;

    /** The describe as the web box reports it. */
    public String getWebBoxDescribe() {
        return "网页盒子_" + describe;
    }
}
