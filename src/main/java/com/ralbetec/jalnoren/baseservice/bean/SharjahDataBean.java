package com.ralbetec.jalnoren.baseservice.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics event for SharjahManager: its name, where it happened (section, page, area), an
 * optional play time with the time it was created, and custom values. The source, when given, is
 * sent among the custom values under "source".
 */
public class SharjahDataBean {
    private String eventName;
    private String sectionCode;
    private String pageCode;
    private String areaCode;
    private String sourceData;
    private long createTime;
    private long playTime;
    private boolean immediate;
    private Map<String, String> customMap;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public Map<String, String> getCustomMap() {
        if (TextUtils.isEmpty(sourceData)) {
            return customMap;
        }
        Map<String, String> map = customMap == null ? new HashMap<String, String>() : new HashMap<>(customMap);
        map.put("source", sourceData);
        return map;
    }

    public void setCustomMap(Map<String, String> customMap) {
        this.customMap = customMap;
    }

    /**
     * An event without a name cannot be recorded.
     */
    public boolean isErrorParam() {
        return TextUtils.isEmpty(eventName);
    }
}
