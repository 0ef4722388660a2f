/*
 * Holds one counted event's fields as plain getters and setters, and builds from four of them the
 * key that tells whether two counted events are the same one.
 */
package com.jalnoren.aiolos.pojo;

/**
 * A counted event: how often it happened in a session, with its arguments.
 */
public class EventCalculateBean {
    private String eventid;
    /**
     * The session id is part of the key, so the same event in two sessions yields two different
     * keys.
     */
    private String eventSessionid;
    private String eventType;
    private String eventValue;
    private String eventArg1;
    private String eventArg2;
    private String eventExtra;
    private String appversion;
    /**
     * count is 0 until set; this class never increments it.
     */
    private int count;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventSessionid() {
        return eventSessionid;
    }

    public void setEventSessionid(String eventSessionid) {
        this.eventSessionid = eventSessionid;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventArg1() {
        return eventArg1;
    }

    public void setEventArg1(String eventArg1) {
        this.eventArg1 = eventArg1;
    }

    public String getEventArg2() {
        return eventArg2;
    }

    public void setEventArg2(String eventArg2) {
        this.eventArg2 = eventArg2;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** What makes two counted events the same: id, arguments and session. */
    public String getMd5Arg() {
        // Joins eventid, eventArg1, eventArg2 and eventSessionid with "|", and null fields become
        // "null", so ("lv", "3", null, "s1") gives "lv|3|null|s1"; eventType, eventValue,
        // eventExtra, appversion and count are left out, so events that differ only in those share
        // a key.
        return eventid + "|" + eventArg1 + "|" + eventArg2 + "|" + eventSessionid;
    }

}
