/*
 * Packs show and click counts for a page area into a string map under the event code
 * "System_Page", naming the area by three strings: the area data ID, the area ID and the area tab
 * ID. build is the only way to create an instance, the setters may change the IDs afterwards, and
 * convert reads whatever values are current. build and convert first let Robust's PatchProxy
 * substitute a patched result.
 */
package com.ralbetec.android.config.library.bean.report.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SystemPageReport implements ISystemReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String areaDataID;
    private String areaId;
    private String areaTabId;
    private int clickCount;
    private int showCount;

    private SystemPageReport() {
    }

    /**
     * The counts come first, then the IDs in the order data ID, area ID, tab ID; swapped string
     * arguments go undetected because all three share one type.
     */
    public static SystemPageReport build(int showCount, int clickCount, String areaDataID, String areaId, String areaTabId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(showCount),
                new Integer(clickCount), areaDataID, areaId, areaTabId}, null, changeQuickRedirect,
                true, "build(int,int,String,String,String)", new Class[]{int.class, int.class, String.class,
                        String.class, String.class}, SystemPageReport.class);
        if (result.isSupported) {
            return (SystemPageReport) result.result;
        }
        SystemPageReport report = new SystemPageReport();
        report.clickCount = clickCount;
        report.showCount = showCount;
        report.areaDataID = areaDataID;
        report.areaId = areaId;
        report.areaTabId = areaTabId;
        return report;
    }

    public String getAreaDataID() {
        return this.areaDataID;
    }

    public void setAreaDataID(String areaDataID) {
        this.areaDataID = areaDataID;
    }

    public String getAreaId() {
        return this.areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaTabId() {
        return this.areaTabId;
    }

    public void setAreaTabId(String areaTabId) {
        this.areaTabId = areaTabId;
    }

    @Override
    public Map<String, String> convert() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "convert()", new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Each call builds a fresh HashMap, so a caller can modify the result without affecting
        // the report.
        Map<String, String> map = new HashMap<>();
        map.put("ShowCount", String.valueOf(showCount));
        map.put("ClickCount", String.valueOf(clickCount));
        // Any null ID turns into the text "null" through String.valueOf(Object), so all five keys
        // are always present.
        map.put("AreaDataID", String.valueOf(areaDataID));
        map.put("AreaID", String.valueOf(areaId));
        map.put("AreaTabID", String.valueOf(areaTabId));
        return map;
    }

    @Override
    public String getEventCode() {
        return "System_Page";
    }
}
