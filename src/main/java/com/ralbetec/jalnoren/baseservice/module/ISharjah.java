package com.ralbetec.jalnoren.baseservice.module;

import java.util.Map;

/**
 * The statistics module behind SharjahManager. pathDataEntry is {section, page, area}.
 */
public interface ISharjah {
    String getVersionName();

    int getVersionCode();

    void recordEvent(String eventId, String[] pathDataEntry, Map<String, String> params, boolean nowSend);

    void recordEventWidthTime(String eventId, String[] pathDataEntry, long cTime, long sTimestamp, Map<String, String> params, boolean nowSend);
}
