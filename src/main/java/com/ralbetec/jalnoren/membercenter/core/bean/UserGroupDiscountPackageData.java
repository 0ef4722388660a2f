/*
 * Holds the settings for one promotional alert: its display text, a start and end time, show-count
 * limits, recommendation values and the identifiers of a linked product. Almost every member is a
 * plain getter or setter on its own field, and none of them checks or links values. The two
 * SerializedName annotations set the JSON names used for two of the fields. getPositionNum reads
 * no fields. It maps a position label to a short numeric code, and it first gives a Robust patch
 * the chance to supply the result.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserGroupDiscountPackageData {

    /**
     * This is static, so one Robust redirect is shared by every instance; getPositionNum passes it
     * to PatchProxy.proxy on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //弹窗标题
    private String alertTitle;

    //广告位
    private String alertPosition;

    //弹窗下方文字
    private String alertBottomText;

    //广告按钮文字
    private String alertButtonText;

    //是否显示弹窗
    private boolean isShowDialog;

    //开始时间
    private long startTime;

    //结束时间
    private long endTime;

    //是否推送
    private int isPush;

    //配置id
    private String configId;

    //一天会显示多少次
    private int dayAlertShowNum;

    private int showTimes;

    //一共会弹出多次alert
    private int totalAlertShowNum;

    private int recommendAmount;//推荐额度

    private int recommendInterval;//推荐时间

    /**
     * In JSON this field is named associatedProductId, so renaming the Java field does not change
     * the key that is read or written.
     */
    @SerializedName("associatedProductId")
    private String targetPackageId;

    /**
     * In JSON this field is named associatedProductType, so the Java name productType can change
     * without affecting the serialized form.
     */
    @SerializedName("associatedProductType")
    private String productType;

    private String productId;

    public String getAlertBottomText() {
        return alertBottomText;
    }

    public void setAlertBottomText(String alertBottomText) {
        this.alertBottomText = alertBottomText;
    }

    public String getAlertButtonText() {
        return alertButtonText;
    }

    public void setAlertButtonText(String alertButtonText) {
        this.alertButtonText = alertButtonText;
    }

    public String getAlertPosition() {
        return alertPosition;
    }

    public void setAlertPosition(String alertPosition) {
        this.alertPosition = alertPosition;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getDayAlertShowNum() {
        return dayAlertShowNum;
    }

    public void setDayAlertShowNum(int dayAlertShowNum) {
        this.dayAlertShowNum = dayAlertShowNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTotalAlertShowNum() {
        return totalAlertShowNum;
    }

    public void setTotalAlertShowNum(int totalAlertShowNum) {
        this.totalAlertShowNum = totalAlertShowNum;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    /**
     * The parameter name differs from the field name, so the bare assignment targets the field
     * without needing this.
     */
    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public int getRecommendAmount() {
        return recommendAmount;
    }

    public void setRecommendAmount(int recommendAmount) {
        this.recommendAmount = recommendAmount;
    }

    public int getRecommendInterval() {
        return recommendInterval;
    }

    public void setRecommendInterval(int recommendInterval) {
        this.recommendInterval = recommendInterval;
    }

    public String getTargetPackageId() {
        return targetPackageId;
    }

    public void setTargetPackageId(String targetPackageId) {
        this.targetPackageId = targetPackageId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Turns one of five fixed position labels into the code "1" to "5"; any other label gives an
     * empty string. The position argument must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public String getPositionNum(String position) {
        // Robust hotfix hook: a patch may replace this method
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{position},
                this,
                changeQuickRedirect,
                false, "getPositionNum(String)",
                new Class[]{String.class},
                String.class);
        // When a patch handles this method, its value is returned directly and the mapping below
        // is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        String pos1 = "1";
        String pos2 = "2";
        String pos3 = "3";
        String pos4 = "4";
        String pos5 = "5";
        // This starts as the empty string, so an unmatched label returns "" rather than null.
        String code = "";
        // A String switch matches by exact, case-sensitive equals. For example, "退出会员中心" sets the
        // code to "3", while the same label with a trailing space falls through to default.
        switch (position) {
            case "首页":
                code = pos1;
                break;
            case "进入会员中心":
                code = pos2;
                break;
            case "退出会员中心":
                code = pos3;
                break;
            case "支付取消":
                code = pos4;
                break;
            case "支付成功":
                code = pos5;
                break;
            // With nothing to run here, an unknown label keeps the empty default.
            default:
        }
        return code;
    }
}
