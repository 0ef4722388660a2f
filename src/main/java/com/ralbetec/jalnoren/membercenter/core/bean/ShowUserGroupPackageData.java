/*
 * Holds one VIP user-group package entry: its config id, show dates, end and sold-out flags and
 * pay date. isOver combines these into one check of whether the package is still shown normally.
 * The nested Type codes name its stages.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * vip保有用户分群 数据列表 实体对象类
 */
public class ShowUserGroupPackageData {


    /**
     * configId : 131
     * showDate :
     * isShowEnd : true
     * isSoldOut : true
     * payDate :
     */

    private String configId;
    private List<String> showDate;
    /**
     * Both flags default to false when unset.
     */
    private boolean isShowEnd;
    private boolean isSoldOut;
    private String payDate;

    /**
     * 展示
     * 结束
     * 售罄
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        //展示
        int Show = 0;
        //展示结束
        int ShowEnd = 1;
        //支付
        int Pay = 2;
        //售罄
        int Sold_Out = 3;
    }

    public String getConfigId() {
        return configId;
    }

    public String getPayDate() {
        return payDate;
    }

    public List<String> getShowDate() {
        return showDate;
    }

    /**
     * 结束
     *
     * @return true：处于支付 或者 展示结束  false：当前页面正常展示中
     */
    public boolean isOver() {
        // True if either flag is set or payDate is non-empty; for example, both flags false with
        // payDate null or "" gives false, while the same flags with any non-empty payDate give
        // true.
        return isShowEnd || isSoldOut || !TextUtils.isEmpty(payDate);
    }

    public boolean isShowEnd() {
        return isShowEnd;
    }

    public boolean isSoldOut() {
        return isSoldOut;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setShowDate(List<String> showDate) {
        this.showDate = showDate;
    }

    public void setShowEnd(boolean showEnd) {
        isShowEnd = showEnd;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }
}
