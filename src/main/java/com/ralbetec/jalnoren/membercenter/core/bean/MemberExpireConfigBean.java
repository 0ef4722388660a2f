/*
 * Carries the server-sent settings for the member-notification dialog (image, button labels,
 * location, per-day and total show counts and the days it may show) through plain getters and
 * setters.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

import java.util.List;

/**
 * 会员通知服务端下发配置文件
 */
public class MemberExpireConfigBean {
    /**
     * image : 254199334e44ccbfd45a02fd152804fb
     * showTimePerDay : 1
     * totalShowTime : 0
     * showDays : ["1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"]
     * cancelBtn : 取消
     * confirmBtn : 确认
     * location : Center
     */

    private String image;
    /**
     * These ints default to 0 when absent from the data.
     */
    private int showTimePerDay;
    private int totalShowTime;
    /**
     * Null until set; getShowDays returns this same list object, so changes made through the
     * returned list affect the bean.
     */
    private List<String> showDays;
    private String cancelBtn;
    /**
     * Button labels and location are stored as given; nothing here checks them.
     */
    private String confirmBtn;
    private String location;

    public String getCancelBtn() {
        return cancelBtn;
    }

    public String getConfirmBtn() {
        return confirmBtn;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getShowDays() {
        return showDays;
    }

    public int getShowTimePerDay() {
        return showTimePerDay;
    }

    public int getTotalShowTime() {
        return totalShowTime;
    }

    public void setCancelBtn(String cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    public void setConfirmBtn(String confirmBtn) {
        this.confirmBtn = confirmBtn;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setShowDays(List<String> showDays) {
        this.showDays = showDays;
    }

    public void setShowTimePerDay(int showTimePerDay) {
        this.showTimePerDay = showTimePerDay;
    }

    public void setTotalShowTime(int totalShowTime) {
        this.totalShowTime = totalShowTime;
    }
}
