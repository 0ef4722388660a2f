/*
 * Carries one configuration entry as the server delivers it: the data string, a validity window
 * given as start and end times, an A/B value, a percentage rollout flag and ratio, the config ID
 * and its version, and flags for data presence, UI switching and whether the entry has been
 * reported. Every method is a plain getter or setter with no checks and no derived values, so the
 * caller must keep any range rule on the ints or the time window.
 */
package com.ralbetec.android.config.library.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通用返回数据结构对象
 *
 */
public class ServerCommonBean{
    /**
     * Robust hot-patch hook; none of the methods in this class pass it to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String data;
    private long startTime;//开始时间
    private long endTime;//结束时间
    private String abValue;//开启多版本值
    private int isPercent;//是否根据开放比例进行控制
    private int percentValue;//开放比例
    private int configID;//配置ID
    private int configVerID;//配置ID版本
    private boolean showData;//data是否有值
    private int isUiAB;//是否为界面切换（0否 1是）
    /**
     * The accessors drop the "is" prefix from this boolean's name, giving isTargetReported and
     * setTargetReported rather than names built from the full field name.
     */
    private boolean isTargetReported;//是否已上报

    public boolean isTargetReported() {
        return isTargetReported;
    }

    public void setTargetReported(boolean targetReported) {
        isTargetReported = targetReported;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public int getIsUiAB() {
        return isUiAB;
    }

    public void setIsUiAB(int isUiAB) {
        this.isUiAB = isUiAB;
    }
}
