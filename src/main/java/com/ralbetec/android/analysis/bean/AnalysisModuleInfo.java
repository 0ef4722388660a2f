/*
 * Pairs a module name with its configuration for BBAnalysis.initModule.
 */
package com.ralbetec.android.analysis.bean;

/**
 * One analysis module to start: its name and its configuration.
 */
public class AnalysisModuleInfo {
    private String moduleName;
    /**
     * Typed as Object; BBAnalysis uploads only once some registered module holds a
     * SharjahAnalysisModuleConfigBuildBean here.
     */
    private Object configBuildBean;

    public String getModuleName() {
        return moduleName;
    }

    /**
     * With a null name, initModule skips the module.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Object getConfigBuildBean() {
        return configBuildBean;
    }

    public void setConfigBuildBean(Object configBuildBean) {
        this.configBuildBean = configBuildBean;
    }
}
