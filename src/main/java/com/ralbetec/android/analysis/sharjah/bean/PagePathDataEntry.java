/*
 * A plain holder for three codes, each set on its own and null until set. When EventAssistHelper
 * is given a path, it copies all three into the event as areaCode, pageCode and sectionCode,
 * including any code that is still null.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Where an event happened: area, page and section codes.
 */
public class PagePathDataEntry {
    private String areaCode;
    private String pageCode;
    private String sectionCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }
}
