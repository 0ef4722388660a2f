package com.jalnoren.plugin.babybusad.bean;

/** How often a sibling app was shown in one kind of local-app ad ("uninstall", "enjoy", "unopened"). */
public class ShowNumBean {
    private String appKey;
    private String localApkType;
    private String curShowNum;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getLocalApkType() { return localApkType; }
    public void setLocalApkType(String localApkType) { this.localApkType = localApkType; }
    public String getCurShowNum() { return curShowNum; }
    public void setCurShowNum(String curShowNum) { this.curShowNum = curShowNum; }
}
