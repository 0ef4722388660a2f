/*
 * Bridges the member center's purchase tracking and URL handling to a host IMemberCenterPayAction
 * held in a static field, falling back to null, empty strings or no-ops while it is unset. Each
 * report method derives an activity id from a URL through PurchaseRouter and skips the event when
 * that id is empty. Otherwise it builds or completes a PurchaseTraceData using the host's base
 * trace data. Some send an explore event directly, while the decoded and package-click variants
 * hand the trace data and URL to the host's handleUrl.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.text.TextUtils;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterPayAction;
import com.ralbetec.jalnoren.membercenter.core.manager.PurchaseRouter;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDiscountManager;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class PayActionDelegate {

    /**
     * Host pay-action implementation; setPayAction replaces it for all callers.
     */
    private static IMemberCenterPayAction payAction;

    public static void setPayAction(IMemberCenterPayAction pay) {
        PayActionDelegate.payAction = pay;
    }

    /**
     * 更新基类埋点流程使用的埋点信息
     */
    public static void updateTraceData(String from, PurchaseTraceData purchaseTraceData) {
        if (payAction == null) {
            return;
        }
        payAction.updatePurchaseTraceData(from, purchaseTraceData);
    }

    /**
     * 获取基类需要使用的拓展参数
     */
    public static Map<String, String> getExtras() {
        if (payAction == null) {
            // Null rather than an empty map when no host is set.
            return null;
        }
        return payAction.getExtras();
    }

    /**
     * 处理跳转url
     */
    public static void handleUrl(PurchaseTraceData purchaseTraceData, String url) {
        if (payAction == null) {
            return;
        }
        payAction.handleUrl(purchaseTraceData, url);
    }

    /**
     * 获取购买流程埋点基础数据
     */
    public static PurchaseTraceData getPurchaseTraceData() {
        if (payAction == null) {
            return null;
        }
        return payAction.getPurchaseTraceData();
    }

    /**
     * 获取从哪里进入会员中心的
     */
    public static String getFrom() {
        if (payAction == null) {
            // Empty string rather than null when the entry source is unknown.
            return "";
        }
        return payAction.getFrom();
    }

    /**
     * 获取来源名称
     */
    public static String getSourceName() {
        if (payAction == null) {
            return "";
        }
        return payAction.getSourceName();
    }

    /**
     * 上报埋点事件
     */
    public static void reportEvent(String activityId, String newName) {
        // An empty activity id from PurchaseRouter means nothing is reported.
        String activity = PurchaseRouter.getActivityId(activityId);
        if (TextUtils.isEmpty(activity)) {
            return;
        }
        PurchaseTraceData data = getPurchaseTraceData();
        if (null != data) {
            // A fresh trace object copies only name and from, so the object returned by
            // getPurchaseTraceData is not changed by the setters that follow.
            PurchaseTraceData newData = new PurchaseTraceData(data.getName(), data.getFrom());
            newData.setNewName(newName);
            newData.setActivity(activity);
            newData.sendExploreEvent();
        }
    }

    /**
     * 上报埋点事件
     */
    public static void reportUrlEvent(String url, String newName) {
        // Same flow as reportEvent, with the URL as PurchaseRouter's input.
        String activity = PurchaseRouter.getActivityId(url);
        if (TextUtils.isEmpty(activity)) {
            return;
        }
        PurchaseTraceData data = getPurchaseTraceData();
        if (null != data) {
            PurchaseTraceData newData = new PurchaseTraceData(data.getName(), data.getFrom());
            newData.setNewName(newName);
            newData.setActivity(activity);
            newData.sendExploreEvent();
        }
    }

    /**
     * 注意: 埋点参数需要完整的url解码后的真实url地址
     */
    public static void reportDecodedEvent(String url, String newName) {
        try {
            // The URL is decoded as UTF-8 only to look up the activity id; handleUrl later
            // receives the url argument as passed in.
            String activity = PurchaseRouter.getActivityId(URLDecoder.decode(url, "UTF-8"));
            if (TextUtils.isEmpty(activity)) {
                return;
            }
            if (TextUtils.isEmpty(activity)) {
                return;
            }
            PurchaseTraceData data = getPurchaseTraceData();
            if (null != data) {
                PurchaseTraceData newData = new PurchaseTraceData(data.getName(), data.getFrom());
                newData.setNewName(newName);
                newData.setActivity(activity);
                handleUrl(newData, url);
            }
        } catch (Exception exception) {
            // Any failure, including a decoding error, is printed and swallowed, so callers never
            // see an exception.
            exception.printStackTrace();
        }
    }

    /**
     * 注意: 埋点参数需要完整的url解码后的真实url地址
     */
    public static void reportDecodedUrl(String url, PurchaseTraceData purchaseTraceData) {
        try {
            // Here the decoded URL replaces the parameter, so both the activity lookup and
            // handleUrl use the decoded form.
            url = URLDecoder.decode(url, "UTF-8");
            String activity = PurchaseRouter.getActivityId(url);
            if (TextUtils.isEmpty(activity)) {
                return;
            }
            // Sets the activity on the caller's own trace object rather than a copy.
            purchaseTraceData.setActivity(activity);
            handleUrl(purchaseTraceData, url);
        } catch (Exception exception) {
            // Exceptions from decoding or from using the trace object are printed and not
            // rethrown.
            exception.printStackTrace();
        }
    }

    /**
     * 套餐点击，补全埋点信息后处理跳转url
     */
    public static void reportVipPackageClick(VipPackageInfoBean bean, PurchaseTraceData purchaseTraceData, boolean isNeedDiscountHandle) {
        if (null == bean) {
            return;
        }
        // The host's base trace data is only checked for presence; the passed-in purchaseTraceData
        // is the object that gets completed and handled.
        PurchaseTraceData parentPurchase = getPurchaseTraceData();
        if (parentPurchase == null) {
            return;
        }
        String url = bean.getTargetUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String activity = PurchaseRouter.getActivityId(url);
        if (TextUtils.isEmpty(activity)) {
            return;
        }
        if (isNeedDiscountHandle) {
            // The caller's flag decides whether the package is labelled as a discount package.
            purchaseTraceData.setVipType("vip优惠套餐");
        }
        if (TextUtils.isEmpty(purchaseTraceData.getNewName())) {
            // A default event name is filled in only when the caller has not set one.
            purchaseTraceData.setNewName("套餐点击跳转H5支付");
        }
        purchaseTraceData.setActivity(activity);
        handleUrl(purchaseTraceData, url);
    }

    /**
     * Sends one explore event per package whose target URL maps to a non-empty activity id,
     * skipping null entries and the rest. Nothing is sent for a null or empty list, or when the
     * host has no base trace data.
     */
    public static void reportVipPackages(List<VipPackageInfoBean> data) {
        PurchaseTraceData parentPurchase = getPurchaseTraceData();
        if (data != null && !data.isEmpty() && parentPurchase != null) {
            for (VipPackageInfoBean n : data) {
                if (null == n) {
                    continue;
                }
                String url = n.getTargetUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String activity = PurchaseRouter.getActivityId(url);
                if (TextUtils.isEmpty(activity)) {
                    continue;
                }
                PurchaseTraceData purchaseTraceData = new PurchaseTraceData(parentPurchase.getName(), parentPurchase.getFrom());
                // Here UserGroupDiscountManager.checkHideCondition decides the discount label for
                // each package, unlike the caller flag in reportVipPackageClick.
                if (UserGroupDiscountManager.getInstance().checkHideCondition(n)) {
                    purchaseTraceData.setVipType("vip优惠套餐");
                }
                // Concatenating with an empty string turns the package ID into its string form for
                // the goods field.
                purchaseTraceData.setGoods(n.getPackageID() + "");
                purchaseTraceData.setActivity(activity);
                purchaseTraceData.setNewName("套餐点击跳转H5支付");
                purchaseTraceData.sendExploreEvent();
            }
        }
    }
}
