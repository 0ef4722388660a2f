/*
 * Decides whether a discount-package dialog for the current user group may appear at a given
 * location, then shows it and counts the showing. refreshData loads the group data from
 * UserGroupPackageManager and resets the counters when its config id differs from the cached copy.
 * It also starts an asynchronous VIP package load into vipPackages and caches the new data as
 * JSON. showDialog, reached through the per-location show methods, checks a per-day record in
 * CouponDialogManager, runs the ordered checks in canShow (whose last step picks selectedPackage)
 * and posts the dialog to the UI thread. A login listener registered in the constructor triggers
 * refreshData.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.membercenter.core.bean.UserGroupDiscountPackageData;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponDialogManager;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageSource;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.factory.VipPackageFactory;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.UserGroupPackageDialog;
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2;
import com.ralbetec.jalnoren.membercenter.utils.PayStatusHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户分组弹窗管理
 */
public class UserGroupDialogManager {
    // 单例实例
    private static volatile UserGroupDialogManager instance;

    // SP 存储键
    private static final String KEY_SP_DATA_SET = "UserGroupDialogManager_KEY_SP_DATA_SET";
    /**
     * The daily key gets the yyyy-MM-dd date appended, so each day reads its own counter starting
     * at 0; the total key is used as is.
     */
    private static final String KEY_SP_TODAY_SHOWED_TIME = "UserGroupDialogManager_KEY_SP_TODAY_SHOWED_TIME";
    private static final String KEY_SP_TOTAL_SHOWED_TIME = "UserGroupDialogManager_KEY_SP_TOTAL_SHOWED_TIME";
    /**
     * Suffixed with the paid package id and set to true by recordPayPackage.
     */
    private static final String KEY_SP_DATA_PAY_PACKAGE_ID = "KEY_SP_DATA_PAY_PACKAGE_ID";

    /**
     * Obtained once when the singleton is built; refreshData asks it to load packages and then
     * reads getPackageInfos from it.
     */
    private final VipPackageSource vipPackageRepository = VipPackageFactory.getInstance().getVipPackage();

    // 当前加载的套餐数据
    private UserGroupDiscountPackageData packageData;

    /**
     * Filled only in the load callback of refreshData, so it stays null until that asynchronous
     * load succeeds, and matchVipPackage fails in the meantime.
     */
    List<VipPackageInfoBean> vipPackages;

    // 选中的套餐
    private VipPackageInfoBean selectedPackage;

    // 监听账号相关回调
    private IAccountListener accountListener;


    /**
     * 私有构造函数，防止外部实例化
     */
    private UserGroupDialogManager() {
        // Kept in a field so reset can unregister the same listener instance.
        accountListener = new IAccountListener() {
            @Override
            public void loginStateChange(boolean preLoginState, boolean curLoginState) {
                IAccountListener.super.loginStateChange(preLoginState, curLoginState);
                // Only a change into the logged-in state refreshes; a logout leaves the current
                // data in place.
                if (curLoginState) {
                    UserGroupPackageManager.logInfo("\u767b\u5f55\u72b6\u6001\u53d1\u751f\u53d8\u5316\uff0c\u91cd\u65b0\u8bf7\u6c42\u5957\u9910\u6570\u636e");
                    refreshData();
                }
            }
        };
        // Registered here once per singleton; after reset removes it, nothing in this class
        // registers it again.
        AccountCallback.INSTANCE.addAccountListener(accountListener);
    }

    /**
     * 配置变化检查
     */
    private void checkConfigChanged() {
        // 比较缓存与当前数据的配置id，如果变化了，要重置分群数据
        UserGroupDiscountPackageData cachedData = getCachedPackageData();
        // With no cached data, for example on first run, the counters are left as they are.
        if (cachedData == null) {
            return;
        }
        // Runs from refreshData before the new data is written to the cache, so cachedData still
        // holds the previous config; a cached id "c1" against a new id "c2" zeroes both counters.
        if (!TextUtils.equals(cachedData.getConfigId(), packageData.getConfigId())) {
            // 配置发生了变化，需要重置
            resetShowCounts();
        }
    }

    /**
     * 是否可以展示
     *
     * @param location    展示位置
     * @param packageType 套餐类型
     * @param packageId   套餐ID
     * @return 是否可以展示
     */
    private boolean canShow(String location, String packageType, String packageId) {
        // The reason is only logged; callers just see false.
        String reason = "";
        if (packageData == null) {
            return false;
        }
        if(TextUtils.isEmpty(location)){
            return false;
        }
        // 1. 是否开启推送
        if (packageData.getIsPush() != 1) {
            reason = "\u672a\u5f00\u542f\u63a8\u9001";
        }
        // 2. 是否在展示时机
        else if (!isInTimeRange(packageData.getStartTime(), packageData.getEndTime())) {
            reason = "\u672a\u5230\u5c55\u793a\u65f6\u673a";
        }
        // 3. 是否在展示位置
        else if (!isPositionMatched(location)) {
            reason = "canShow: \u4e0d\u662f\u6b63\u786e\u7684\u5c55\u793a\u4f4d\u7f6e";
        }
        // 4. 当天是否有过支付成功的行为
        else if (!TextUtils.equals(location,"\u652f\u4ed8\u6210\u529f") && PayStatusHelper.INSTANCE.hasStatusToday("STATUS_PAY_SUCCESS")) {
            reason = "\u5f53\u5929\u5df2\u7ecf\u6709\u652f\u4ed8\u6210\u529f\u884c\u4e3a\uff0c\u4e0d\u5c55\u793a";
        }
        // 5. 是否是对应的套餐类型，或者套餐id
        else if (!isPackageMatched(location,packageType, packageId)) {
            reason = "canShow: \u652f\u4ed8\u6210\u529f\u6216\u8005\u53d6\u6d88\u65f6\uff0c\u4e0d\u662f\u6b63\u786e\u7684\u5957\u9910\u7c7b\u578b,\u5e76\u4e14\u6ca1\u6709\u5bf9\u5e94\u7684\u5957\u9910id";
        }
        // 6. 是否超过日展示次数
        else if (isDailyLimitReached()) {
            reason = "\u8d85\u8fc7\u65e5\u5c55\u793a\u6b21\u6570\uff1a" ;
        }
        // 7. 是否超过总展示次数
        else if (isTotalLimitReached()) {
            reason = "\u8d85\u8fc7\u603b\u5c55\u793a\u6b21\u6570\uff1a";
        }
        // 8. 是否超过展示时长
        else if (UserGroupDiscountManager.getInstance().isExpired(packageData)) {
            reason = "\u5c55\u793a\u65f6\u957f\u5df2\u7ecf\u8d85\u8fc7\u5c55\u793a\u5929\u6570\uff0c\u4e0d\u5c55\u793a";
        }
        // 9. 是否还有对应的套餐信息
        else if (!matchVipPackage()) {
            reason = "\u6ca1\u627e\u5230\u5bf9\u5e94\u7684\u5957\u9910\u4fe1\u606f";
        } else {
            return true;
        }
        UserGroupPackageManager.logInfo(reason);
        return false;
    }


    /**
     * 判断是不是正确的套餐类型，或者是套餐id
     *
     * @param location    弹窗位置
     * @param packageType 用户分群配置套餐类型
     * @param packageId   用户分群配置套餐id
     * @return 是否匹配
     */
    private boolean isPackageMatched(String location, String packageType, String packageId) {
        UserGroupPackageManager.logInfo("\u5224\u65ad\u662f\u4e0d\u662f\u6b63\u786e\u7684\u5957\u9910\u7c7b\u578b\uff0c\u6216\u8005\u662f\u5957\u9910id: location = [" + location + "], packageType = [" + packageType + "], packageId = [" + packageId + "]");
        // 如果不是支付成功或者取消，直接返回true
        if (!TextUtils.equals(location, "\u652f\u4ed8\u6210\u529f") && !TextUtils.equals(location, "\u652f\u4ed8\u53d6\u6d88")) {
            return true;
        }
        else {
            // 支付成功或取消位置还需要判断是不是包含套餐
            if (!TextUtils.isEmpty(packageData.getTargetPackageId()) && !TextUtils.isEmpty(packageId) && containsId(packageData.getTargetPackageId(), packageId)) {
                // Package id is tried first, then package type, and either one alone is enough.
                // The id must equal one comma-separated entry, so a configured "101,205"
                // accepts packageId "205"; the type uses String.contains on the configured value.
                UserGroupPackageManager.logInfo("\u6709\u914d\u7f6e\u5bf9\u5e94\u5957\u9910id:packageId ="+packageId);
                return true;
            }
            // 没有packageid，这里还得按照packagetype走
            if (!TextUtils.isEmpty(packageData.getProductType()) && !TextUtils.isEmpty(packageType) && packageData.getProductType().contains(packageType)) {
                UserGroupPackageManager.logInfo("\u6709\u5bf9\u5e94\u7684\u5957\u9910\u914d\u7f6e\uff1a"+packageType);
                return true;
            }
            UserGroupPackageManager.logInfo("\u65e0\u5bf9\u5e94\u5957\u9910\u7c7b\u578b\uff0c\u4e5f\u65e0\u5bf9\u5e94\u5957\u9910id");
            return false;
        }
    }

    /**
     * Each entry is trimmed before comparing, so a configured " 205" still equals the id "205".
     */
    private static boolean containsId(String ids, String id) {
        for (String item : ids.split(",")) {
            if (TextUtils.equals(item.trim(), id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取单例实例
     *
     * @return UserGroupDialogManager实例
     */
    public static UserGroupDialogManager getInstance() {
        // Double-checked locking; the volatile field ensures other threads see the instance only
        // after it is fully constructed.
        if (instance == null) {
            synchronized (UserGroupDialogManager.class) {
                if (instance == null) {
                    instance = new UserGroupDialogManager();
                }
            }
        }

        return instance;
    }

    /**
     * 是否在对应的展示位置
     *
     * @param location 展示位置
     * @return 是否在展示位置
     */
    private boolean isPositionMatched(String location) {
        // The location text is mapped to a position code by getPositionNum, and that code is
        // looked up with String.contains in the configured alert position string.
        if (TextUtils.isEmpty(packageData.getAlertPosition()) || TextUtils.isEmpty(location)) {
            return false;
        }
        return packageData.getAlertPosition().contains(packageData.getPositionNum(location));
    }

    /**
     * 获取缓存的套餐数据
     *
     * @return 缓存的用户套餐数据
     */
    private UserGroupDiscountPackageData getCachedPackageData() {
        String cacheString = UserGroupPackageManager.getSpUtil().get(KEY_SP_DATA_SET, "");
        if (TextUtils.isEmpty(cacheString)) {
            return null;
        }
        // Returning null for an empty cache makes checkConfigChanged skip the comparison.
        return JsonUtil.fromJson(cacheString, UserGroupDiscountPackageData.class);
    }

    /**
     * 获取今日日期
     *
     * @return 格式化的日期字符串
     */
    private String getTodayDate() {
        // A new formatter is made on each call, in the device's default time zone, so the day
        // boundary for the daily counter key follows local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * 匹配套餐信息
     *
     * @return 是否匹配到套餐
     */
    private boolean matchVipPackage() {
        if (packageData == null) {
            UserGroupPackageManager.logInfo("\u5339\u914d\u5957\u9910\u4fe1\u606f\u9519\u8bef,\u7528\u6237\u5206\u7fa4\u6570\u636e\u4e3a\u7a7a");
            return false;
        }
        if (vipPackages == null || vipPackages.isEmpty()) {
            UserGroupPackageManager.logInfo("\u5339\u914d\u5957\u9910\u4fe1\u606f\u9519\u8bef,\u5957\u9910\u4fe1\u606f\u4e3a\u7a7a");
            return false;
        }
        for (VipPackageInfoBean info : vipPackages) {
            // Compares the numeric package id, as text, with the configured product id; only
            // packages whose isHide flag is 1 qualify, and the first match wins.
            if (TextUtils.equals(String.valueOf(info.getPackageID()), packageData.getProductId()) && info.getIsHide() == 1) {
                selectedPackage = info;
                return true;
            }
        }
        UserGroupPackageManager.logInfo("\u5339\u914d\u5957\u9910\u4fe1\u606f\u9519\u8bef,\u672a\u5339\u914d\u5230\u5bf9\u5e94\u5957\u9910");
        return false;
    }


    /**
     * 是否已经达到日展示限制
     *
     * @return 是否达到日展示限制
     */
    private boolean isDailyLimitReached() {
        int dayLimit = packageData.getDayAlertShowNum();
        String today = getTodayDate();
        UserGroupPackageManager.logInfo("\u4eca\u5929\u7684\u65f6\u95f4\u6233 =" + getTodayDate());
        int dayCount = UserGroupPackageManager.getSpUtil().get(KEY_SP_TODAY_SHOWED_TIME + today, 0);
        UserGroupPackageManager.logInfo("\u4eca\u5929\u5df2\u7ecf\u5c55\u793a\u7684\u6b21\u6570 =" + dayCount);
        // A limit of 0 blocks every showing, because the count starts at 0 and 0 >= 0. With a
        // limit of 3, counts 0, 1 and 2 pass and the fourth call sees 3 and stops.
        return dayCount >= dayLimit;
    }

    /**
     * 是否已经达到总展示限制
     *
     * @return 是否达到总展示限制
     */
    private boolean isTotalLimitReached() {
        int totalCount = UserGroupPackageManager.getSpUtil().get(KEY_SP_TOTAL_SHOWED_TIME, 0);
        UserGroupPackageManager.logInfo("\u5df2\u7ecf\u5c55\u793a\u7684\u6b21\u6570\u4e3a\uff1a" + totalCount);
        UserGroupPackageManager.logInfo("\u603b\u5c55\u793a\u6b21\u6570\u4e3a\uff1a" + packageData.getTotalAlertShowNum());
        // Uses the same >= rule as the daily limit, against a counter that only resetShowCounts
        // zeroes.
        return totalCount >= packageData.getTotalAlertShowNum();
    }

    /**
     * 记录当前弹窗展示总数和日常展示总数
     */
    private void recordShowCount() {
        // Both counters rise by one for each successful showDialog, before the dialog is actually
        // posted.
        incrementTotalShowCount();
        incrementDailyShowCount();
    }

    /**
     * 增加日常展示次数
     */
    private void incrementDailyShowCount() {
        String today = getTodayDate();
        UserGroupPackageManager.logInfo("\u66f4\u65b0\u4eca\u65e5\u5c55\u793a\u6b21\u6570\uff1a\u4eca\u65e5\u65f6\u95f4\uff1a" + today);
        int currentDayCount = UserGroupPackageManager.getSpUtil().get(KEY_SP_TODAY_SHOWED_TIME + today, 0);
        currentDayCount++;
        UserGroupPackageManager.logInfo("\u66f4\u65b0\u4eca\u65e5\u5c55\u793a\u6b21\u6570\uff1a\u4eca\u65e5\u5df2\u7ecf\u5c55\u793a\u4e86\uff1a" + currentDayCount);
        UserGroupPackageManager.getSpUtil().set(KEY_SP_TODAY_SHOWED_TIME + today, currentDayCount);
    }

    /**
     * 增加总展示次数
     */
    private void incrementTotalShowCount() {
        int totalCount = UserGroupPackageManager.getSpUtil().get(KEY_SP_TOTAL_SHOWED_TIME, 0);
        totalCount++;
        UserGroupPackageManager.logInfo("\u66f4\u65b0\u603b\u5c55\u793a\u6b21\u6570\uff1a\u5df2\u7ecf\u5c55\u793a\u4e86\uff1a" + totalCount);
        UserGroupPackageManager.getSpUtil().set(KEY_SP_TOTAL_SHOWED_TIME, totalCount);
    }


    /**
     * 标准化当前展现ID
     */
    public String normalizeId(String location) {
        // Returns the location unchanged, so show records are keyed by the raw location text.
        return  location;
    }

    /**
     * 判断当前时间是否在指定时间范围内
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 是否在指定时间范围内
     */
    public boolean isInTimeRange(long startTime, long endTime) {
        // Both bounds must be positive, otherwise the result is false. The comparison is strict,
        // so a current time equal to startTime or endTime counts as outside the range.
        if (startTime > 0 && endTime > 0) {
            long now = UserGroupPackageManager.getInstance().getCurrentTime();
            return now > startTime && now < endTime;
        }
        return false;
    }

    /**
     * 展示参数
     */
    public static class ShowParams {
        // 位置
        private String location;
        // 套餐类型
        private String packageType;
        // 套餐id
        private String packageId;

        // 回调函数
        private Consumer<Boolean> callback;

        /**
         * 设置回调函数
         *
         * @param callback 回调函数
         */
        public ShowParams setCallback(Consumer<Boolean> callback) {
            // Each setter returns this so calls can chain. The callback becomes the dialog's
            // result callback, and fields left unset stay null.
            this.callback = callback;
            return this;
        }

        public ShowParams setLocation(String location) {
            this.location = location;
            return this;
        }

        public ShowParams setPackageType(String packageType) {
            this.packageType = packageType;
            return this;
        }

        public ShowParams setPackageId(String packageId) {
            this.packageId = packageId;
            return this;
        }
    }

    /**
     * 展示首页弹窗
     *
     * @param callback 回调函数
     * @return 是否展示成功
     */
    public boolean showHomePageDialog(Consumer<Boolean> callback, Activity activity) {
        // Only location and callback are set, so packageType and packageId stay null;
        // isPackageMatched returns true for this location without looking at them.
        return showDialog(new ShowParams().setCallback(callback).setLocation("\u9996\u9875"), activity);
    }

    /**
     * 根据展示位置和套餐类型展示弹窗
     *
     * @param showParams 展示参数
     */
    public boolean showDialog(ShowParams showParams, Activity activity) {
        // 判断是否已经展示过了
        String failReason = "";
        // Checked before canShow, so a location already marked today is rejected without touching
        // the counters or selectedPackage.
        if (hasShownRecord(showParams.location)) {
            failReason = "\u5f53\u524d\u4f4d\u7f6e\u7684VIP\u76f8\u5173\u5f39\u7a97\uff0c\u4e0d\u5c55\u793a\u8be5\u7c7b\u578b\u5f39\u7a97";
        }
        // 判断是否可以展示
        else if (!canShow(showParams.location, showParams.packageType, showParams.packageId)) {
            failReason = "\u4e0d\u7b26\u5408\u5c55\u793a\u6761\u4ef6\uff0c\u4e0d\u5c55\u793a";
        }
        // 判断activity是否存活
        else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            failReason = "Activity\u72b6\u6001\u5f02\u5e38";
        }
        // 判断数据是否异常
        else if (packageData == null || selectedPackage == null) {
            failReason = "\u6570\u636e\u5f02\u5e38";
        } else {
            // Counting and recordShown happen at once on the calling thread, while the Runnable
            // reads packageData and selectedPackage when it runs on the UI thread, not when it is
            // posted.
            recordShowCount();
            // 展示弹窗
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserGroupPackageDialog userGroupPackageDialog = new UserGroupPackageDialog(activity)
                            .setResultCallback(showParams.callback)
                            .setDiscountPackage(packageData)
                            .setPageName(showParams.location)
                            .setPackageInfo(selectedPackage);
                    userGroupPackageDialog.show();
                }
            });
            // Marks this location for today, so the next showDialog for it stops at
            // hasShownRecord.
            recordShown(showParams.location);
            return true;
        }
        UserGroupPackageManager.logInfo(failReason);
        return false;
    }

    /**
     * 重置数据
     */
    public void reset() {
        // Clears the in-memory data and the listener but leaves the stored counters and the cached
        // JSON in place; showDialog then fails in canShow until refreshData runs again.
        packageData = null;
        vipPackages = null;
        if (accountListener != null) {
            AccountCallback.INSTANCE.removeAccountListener(accountListener);
            accountListener = null;
        }
        selectedPackage = null;

    }


    /**
     * 展示会员中心弹窗
     *
     * @param callback 回调函数
     * @return 是否展示成功
     */
    public boolean showMemberCenterDialog(Consumer<Boolean> callback, Activity activity) {
        return showDialog(new ShowParams().setCallback(callback).setLocation("\u8fdb\u5165\u4f1a\u5458\u4e2d\u5fc3"), activity);
    }

    /**
     * 是否有对应位置的弹窗展示记录
     *
     * @param location 弹窗位置
     * @return 是否有弹窗展示记录
     */
    public boolean hasShownRecord(String location) {
        String id = normalizeId(location);
        // The second argument, 0, is passed to CouponDialogManager unchanged, as it is in
        // recordShown.
        return CouponDialogManager.INSTANCE.isChainEventTodayDone(id, 0);
    }

    /**
     * 展示退出会员中心弹窗
     *
     * @param callback 回调函数
     * @return 是否展示成功
     */
    public boolean showExitMemberCenterDialog(Consumer<Boolean> callback, Activity activity) {
        return showDialog(new ShowParams().setCallback(callback).setLocation("\u9000\u51fa\u4f1a\u5458\u4e2d\u5fc3"), activity);
    }

    /**
     * 记录当前位置的展示历史
     *
     * @param location 弹窗位置
     */
    public void recordShown(String location) {
        String id = normalizeId(location);
        CouponDialogManager.INSTANCE.markChainEventToday(id, 0);
    }

    /**
     * 展示支付取消弹窗
     *
     * @param callback 回调函数
     * @return 是否展示成功
     */
    public boolean showPayCancelDialog(Consumer<Boolean> callback, Activity activity) {
        // The package id and type come from MemberDialogChainManager's source id and page name,
        // which isPackageMatched compares with the configured target ids and product type.
        return getInstance().showDialog(new ShowParams()
                .setLocation("\u652f\u4ed8\u53d6\u6d88")
                .setPackageId(MemberDialogChainManager.getInstance().getSourceId())
                .setPackageType(MemberDialogChainManager.getInstance().getPageName())
                .setCallback(callback), activity);
    }

    /**
     * 记录当前套餐的支付情况
     *
     * @param payPackageId 支付的套餐id
     */
    public void recordPayPackage(String payPackageId) {
        if (packageData == null) {
            return;
        }
        // The flag is recorded only when DeviceHelper2 reports the pay module and the paid id
        // equals the configured product id.
        if (!DeviceHelper2.hasHuaweiPayModule()) {
            return;
        }
        if (packageData.getProductId().equals(payPackageId)) {
            // One boolean flag is stored per package id; nothing in this class reads it back.
            UserGroupPackageManager.getSpUtil().set(KEY_SP_DATA_PAY_PACKAGE_ID + payPackageId, true);
        }

    }


    /**
     * 展示支付成功弹窗
     *
     * @param callback 回调函数
     * @return 是否展示成功
     */
    public boolean showPaySuccessDialog(Consumer<Boolean> callback, Activity activity) {
        return getInstance().showDialog(new ShowParams()
                .setLocation("\u652f\u4ed8\u6210\u529f")
                .setPackageId(MemberDialogChainManager.getInstance().getSourceId())
                .setPackageType(MemberDialogChainManager.getInstance().getPageName())
                .setCallback(callback), activity);
    }

    /**
     * 刷新弹窗数据
     */
    public void refreshData() {
        packageData = UserGroupPackageManager.getInstance().getDisplayData(true);
        UserGroupPackageManager.logInfo("\u5f39\u7a97 laodData :" + JsonUtil.toJson(packageData));
        // A null result returns before the config check, the package load and the caching, so the
        // previous cache stays as it was.
        if (packageData == null) {
            return;
        }
        checkConfigChanged();
        // 加载套餐信息
        vipPackageRepository.loadVipPackage(success -> {
            if (success) {
                vipPackages = vipPackageRepository.getPackageInfos();
            }
        }, true);
        // Written after checkConfigChanged, so the next refresh compares against this config.
        SpUtil.getInstance().set(KEY_SP_DATA_SET, JsonUtil.toJson(packageData));
    }

    /**
     * 重置弹窗展示次数
     */
    public void resetShowCounts() {
        UserGroupPackageManager.logInfo("\u91cd\u7f6e\u6570\u636e\u4e0e\u5c55\u793a\u6b21\u6570");
        // Only today's daily key is zeroed; keys from earlier days remain but are never read
        // again, since each key includes its date.
        UserGroupPackageManager.getSpUtil().set(KEY_SP_TODAY_SHOWED_TIME + getTodayDate(), 0);
        UserGroupPackageManager.getSpUtil().set(KEY_SP_TOTAL_SHOWED_TIME, 0);
    }
}
