/*
 * Packs show and click counts for one function data ID into a string map tagged with the event
 * code "System_Function". The private constructor forces creation through build, and convert then
 * turns the fields into keys. Both methods consult Robust's PatchProxy first and return a patched
 * result when one is supported.
 */
package com.ralbetec.android.config.library.bean.report.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SystemFunctionReport implements ISystemReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int showCount;
    private int clickCount;
    /**
     * The setter can reset this after build, and convert reads whatever value is current.
     */
    private String functionDataId;

    private SystemFunctionReport() {
    }

    public String getFunctionDataId() {
        return this.functionDataId;
    }

    public void setFunctionDataId(String functionDataId) {
        this.functionDataId = functionDataId;
    }

    /**
     * For example, build(5, 2, "7") later converts to ShowCount "5", ClickCount "2" and
     * FunctionDataID "7".
     */
    public static SystemFunctionReport build(int showCount, int clickCount, String functionDataId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(showCount),
                new Integer(clickCount), functionDataId}, null, changeQuickRedirect,
                true, "build(int,int,String)", new Class[]{int.class, int.class, String.class},
                SystemFunctionReport.class);
        if (result.isSupported) {
            return (SystemFunctionReport) result.result;
        }
        SystemFunctionReport report = new SystemFunctionReport();
        report.clickCount = clickCount;
        report.showCount = showCount;
        report.functionDataId = functionDataId;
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
        // A null functionDataId is written as the string "null" because String.valueOf(Object) is
        // used.
        map.put("FunctionDataID", String.valueOf(functionDataId));
        return map;
    }

    @Override
    public String getEventCode() {
        return "System_Function";
    }
}
