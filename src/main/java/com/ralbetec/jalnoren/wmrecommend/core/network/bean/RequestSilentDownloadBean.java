/*
 * Fields of a silent download request, matching INetwork.requestSilentDownload's parameters one
 * for one: the market code, the calling package, and the id and package of the app to install.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.bean;

/**
 * Body of AppPromote/GetAppAgdData.
 */
public class RequestSilentDownloadBean {
    public String marketCode;
    public String callerPkgName;
    public int installAppID;
    public String installpkgName;

    public void setMarketCode(String marketCode) { this.marketCode = marketCode; }
    public void setCallerPkgName(String callerPkgName) { this.callerPkgName = callerPkgName; }
    public void setInstallAppID(int installAppID) { this.installAppID = installAppID; }
    public void setInstallpkgName(String installpkgName) { this.installpkgName = installpkgName; }
}
