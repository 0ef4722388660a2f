package com.ralbetec.jalnoren.ad.own.internal.bean;

import java.util.List;

/** One own-ad material as built for the native bean: texts, the material media and its click action. */
public class OwnBean {
    public int materialID;
    public String adConfig;
    public int materialDuration;
    public List<String> imgList;
    public String title;
    public String desc;
    public String icon;
    public String btnText;
    public boolean isDownloadApp;
    public String invokeTypeCode;
}
