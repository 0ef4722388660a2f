/*
 * Adapts an analytics SDK to the ISharjah module interface. init fills the SDK's module config
 * with the app key and channel from a SharjahInitBean, the app's debug flag and page-view
 * monitoring, sets the project and product IDs, and installs a fetcher that reads device and
 * session info from AiolosAnalysisManager. recordEvent and recordEventWidthTime report nothing
 * until init has set hasInit. After that they add an isDebug parameter, turn an optional path
 * array into a PagePathDataEntry, and choose immediate or normal reporting through
 * EventAssistHelper. Callers share the single INSTANCE, which holds the init flag and bean.
 */
package com.ralbetec.jalnoren.baseservice.business.practice;

import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;
import com.ralbetec.android.analysis.helper.EventAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.bean.SharjahInitBean;
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager;
import com.ralbetec.jalnoren.baseservice.module.ISharjah;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 中台统计组件实现
 *
 */

public class PracticalSharjahImpl extends BBModule<ISharjah> implements ISharjah {
    public static final String TAG = "sharjah";

    private static PracticalSharjahImpl INSTANCE = new PracticalSharjahImpl();

    public static PracticalSharjahImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Becomes true when init reaches its end, including when the SDK setup in its try block threw
     * and the exception was only printed; enable() checks this flag before every report.
     */
    private boolean hasInit = false;
    private SharjahInitBean initBean;

    @Override
    public String getModuleName() {
        return SharjahManager.MODULE_NAME;
    }

    /**
     * initBean must not be null: getAppKey is called before the try block, so a null bean throws
     * out of init and hasInit stays false.
     */
    public void init(SharjahInitBean initBean) {
        this.initBean = initBean;
        AnalysisModuleInfo moduleInfo = new AnalysisModuleInfo();
        moduleInfo.setModuleName("analysis_sharjah");
        SharjahAnalysisModuleConfigBuildBean sharjahConfig = new SharjahAnalysisModuleConfigBuildBean();
        sharjahConfig.setAppKey(initBean.getAppKey());
        sharjahConfig.setChannel(initBean.getChannel());
        sharjahConfig.setDebug(BBHelper.isDebugApp());
        sharjahConfig.setPageViewsMonitor(true);
        moduleInfo.setConfigBuildBean(sharjahConfig);

        try {
            SharjahProjectHelper.setProjectID(initBean.getProjectID());
            SharjahProjectHelper.setProductID(initBean.getProductID());
            BBAnalysis.getInstance().initModule(moduleInfo);

            // The fetcher keeps no values; each call asks AiolosAnalysisManager again, so the
            // device info and session id are read fresh whenever the SDK needs them.
            EventAssistHelper.setAiolosParamFetcher(new IAiolosParamFetcher() {
                @Override
                public String getDeviceInitInfo() {
                    return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                }

                @Override
                public String getCurrentSessionId() {
                    return AiolosAnalysisManager.getInstance().getCurrentSessionId();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        hasInit = true;

        LogUtil.initialize()
                .printBorder()
        .log(TAG, "Sharjah 中台统计组件初始化");
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    private boolean enable() {
        return hasInit;
    }

    @Override
    public void recordEvent(String eventId, String[] pathDataEntry, Map<String, String> params, boolean nowSend) {
        if (!enable()) {
            LogUtil.printBorder()
            .e(TAG, "中台统计组件未成功初始化");
            return;
        }
        // A non-null map is changed in place by the isDebug entry below, so callers' maps must be
        // mutable and will keep that entry afterwards.
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("isDebug", BBHelper.isDebugApp() ? "1" : "0");

        LogUtil.printBorder()
        .e(TAG, "中台统计:recordEvent", eventId, pathDataEntry, params);
        // Path slots map by index: 0 is the section, 1 the page and 2 the area, and further
        // elements are ignored; {"home","list"} gives section "home", page "list" and no area. A
        // null or empty array leaves this null, which selects the report overloads that take no
        // path.
        PagePathDataEntry pagePathModel = null;
        if (pathDataEntry != null && pathDataEntry.length > 0) {
            pagePathModel = new PagePathDataEntry();
            if (pathDataEntry.length > 2) {
                pagePathModel.setAreaCode(pathDataEntry[2]);
            }
            if (pathDataEntry.length > 1) {
                pagePathModel.setPageCode(pathDataEntry[1]);
            }
            if (pathDataEntry.length > 0) {
                pagePathModel.setSectionCode(pathDataEntry[0]);
            }
        }
        // nowSend selects the immediate-report call; otherwise the event goes through the normal
        // report call with the same arguments.
        if (pagePathModel != null) {
            if (nowSend) {
                EventAssistHelper.customEventsImmediateReport(eventId, pagePathModel, null, params);
            } else {
                EventAssistHelper.customEventsReport(eventId, pagePathModel, null, params);
            }
        } else {
            if (nowSend) {
                EventAssistHelper.customEventsImmediateReport(eventId, false, params);
            } else {
                EventAssistHelper.customEventsReport(eventId, false, params);
            }
        }
    }

    /**
     * Works like recordEvent, except that it logs after building the path and passes cTime
     * unchanged. sTimestamp is taken as milliseconds and reported as whole seconds: 90500 is
     * truncated to 90, then cast to int.
     */
    @Override
    public void recordEventWidthTime(String eventId, String[] pathDataEntry, long cTime, long sTimestamp, Map<String, String> params, boolean nowSend) {
        if (!enable()) {
            LogUtil.printBorder()
            .e(TAG, "中台统计组件未成功初始化");
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("isDebug", BBHelper.isDebugApp() ? "1" : "0");
        PagePathDataEntry pagePathModel = null;
        if (pathDataEntry != null && pathDataEntry.length > 0) {
            pagePathModel = new PagePathDataEntry();
            if (pathDataEntry.length > 2) {
                pagePathModel.setAreaCode(pathDataEntry[2]);
            }
            if (pathDataEntry.length > 1) {
                pagePathModel.setPageCode(pathDataEntry[1]);
            }
            if (pathDataEntry.length > 0) {
                pagePathModel.setSectionCode(pathDataEntry[0]);
            }
        }

        LogUtil.printBorder()
        .e(TAG, "中台统计:recordEventWidthTime", pathDataEntry, "createTime:" + cTime, "playTime:" + sTimestamp, params);

        if (pagePathModel != null) {
            if (nowSend) {
                // The millisecond-to-second conversion is repeated in all four branches, so a
                // change to the unit must be made in each one.
                EventAssistHelper.customEventsImmediateReportWithTime(eventId, pagePathModel, null, false, cTime, (int) TimeUnit.MILLISECONDS.toSeconds(sTimestamp), params);

            } else {
                EventAssistHelper.customEventsReportWithTime(eventId, pagePathModel, null, false, cTime, (int) TimeUnit.MILLISECONDS.toSeconds(sTimestamp), params);
            }
        } else {
            if (nowSend) {
                EventAssistHelper.customEventsImmediateReportWithTime(eventId, false, false, cTime, (int) TimeUnit.MILLISECONDS.toSeconds(sTimestamp), params);
            } else {
                EventAssistHelper.customEventsReportWithTime(eventId, false, false, cTime, (int) TimeUnit.MILLISECONDS.toSeconds(sTimestamp), params);
            }
        }
    }

    @Override
    public ISharjah getModuleImpl() {
        return this;
    }

    @Override
    public String[] listDependencies() {
        // Declares no dependencies, so this module needs no other module to be loaded before it.
        return new String[0];
    }

    @Override
    public String desc() {
        return "中台统计组件";
    }

    /**
     * Releases nothing and leaves hasInit true, so reporting still works after release.
     */
    @Override
    public void release() {

    }
}
