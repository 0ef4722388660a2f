/*
 * Packs show and click counts for one configuration ID into a string map under the event code
 * "System_Config". The constructor is private, so instances come only from build, and convert
 * flattens the three fields into keys. build and convert first ask Robust's PatchProxy whether a
 * patch replaces them, and return the patch's result when it does.
 */
package com.ralbetec.android.config.library.bean.report.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SystemConfigReport implements ISystemReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int showCount;
    private int clickCount;
    private String configId;

    private SystemConfigReport() {
    }

    public static SystemConfigReport build(int showCount, int clickCount, String configId) {
        // The ints are boxed because PatchProxy takes an Object array; the null receiver and the
        // true flag describe a static call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(showCount),
                new Integer(clickCount), configId}, null, changeQuickRedirect,
                true, "build(int,int,String)", new Class[]{int.class, int.class, String.class},
                SystemConfigReport.class);
        if (result.isSupported) {
            return (SystemConfigReport) result.result;
        }
        SystemConfigReport report = new SystemConfigReport();
        report.clickCount = clickCount;
        report.showCount = showCount;
        report.configId = configId;
        return report;
    }

    @Override
    public Map<String, String> convert() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "convert()", new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ShowCount", String.valueOf(showCount));
        map.put("ClickCount", String.valueOf(clickCount));
        // configId is a String, so String.valueOf(Object) applies, and a null ID becomes the text
        // "null" rather than a missing key.
        map.put("ConfigID", String.valueOf(configId));
        return map;
    }

    @Override
    public String getEventCode() {
        return "System_Config";
    }

    public String getConfigId() {
        return this.configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }
}
