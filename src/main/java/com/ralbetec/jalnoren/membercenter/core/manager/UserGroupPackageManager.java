/*
 * Chooses one user-group discount package to show, keeps its show window and countdown, and stores
 * the show history in the key-value store from getSpUtil(). init() calls fetchLocalData(), which
 * reads the cached package and then loads the global config list; checkGlobalConfig() then loads
 * the history, releases sold-out records and either picks a new package (checkShowHistory,
 * loadFirstData) or checks the cached one (checkSoldOutLogic, checkShowEndLogic,
 * isInShowInterval). Every path that accepts a package ends in setCurData(); getDisplayData() then
 * serves it to the package view and the dialog. These methods share curData, localData,
 * showHistoryList, removedConfigIds and curConfigList on the singleton. CountdownTimer ticks once
 * a second on a Handler, pauses while the app is in the background and calls onTimeEnd() when the
 * count drops below zero.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.os.Handler;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.core.bean.ShowUserGroupPackageData;
import com.ralbetec.jalnoren.membercenter.core.bean.UserGroupDiscountPackageData;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageSource;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.factory.VipPackageFactory;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.utils.CollectionUtils;
import com.ralbetec.jalnoren.membercenter.utils.MemberDateUtils;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Function : 用户分群套餐对外提供方法列表
 */
public class UserGroupPackageManager {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns that result (or simply returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static store created lazily by getSpUtil(). It holds the current package JSON under
     * SP_USER_GROUP_PACKAGE, the history JSON under SP_SHOW_USER_GROUP_PACKAGE, and one long per
     * configId read as the show start time. In that per-configId long, -1 means not started; this
     * class only ever writes -1 there.
     */
    private static SpUtil spUtil;
    /**
     * Remaining countdown in milliseconds. The timer lowers it by 1000 per tick, onEnterForeground
     * subtracts the time spent in the background, and stopTimer(true) sets it to 0.
     */
    private long countdownMillis;
    /**
     * Package currently accepted for display. setCurData() sets it and clearData() nulls it;
     * getDisplayData, isMatchingCurData, onPurchaseSuccess and the timer's end step read it.
     */
    private UserGroupDiscountPackageData curData;
    private CountdownTimer timer;
    /**
     * In-memory copy of the stored package. fetchCachedPackage() fills it from
     * SP_USER_GROUP_PACKAGE on first use, and clearData() nulls it.
     */
    private UserGroupDiscountPackageData localData;
    /**
     * Clock time, from getCurrentTime(), at which the running timer was paused on entering the
     * background.
     */
    private long stopTime;
    private List<String> removedConfigIds;//下架名单
    private List<ShowUserGroupPackageData> showHistoryList;//展示历史记录
    private List<UserGroupDiscountPackageData> curConfigList;//拉取到的全局配置列表
    private String showConfigId;//展示的全局配置id
    /**
     * Volatile so the unlocked first check in getInstance() sees a fully built instance.
     */
    private static volatile UserGroupPackageManager instance;
    /**
     * Source of the global discount package list that checkGlobalConfig() loads asynchronously.
     */
    private final VipPackageSource packageProvider = VipPackageFactory.getInstance().getVipPackage();

    private UserGroupPackageManager() {
    }

    /**
     * Returns true when the package's display is finished; on most true paths the package is also
     * recorded as consumed (type 1), which clears the cached data. A null package returns true
     * without recording anything. A false result lets checkShowEndLogic go on to the interval
     * check.
     */
    public boolean isShowEndLogic(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "d(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reached only after the current window has passed; cleared below when another show round
        // is still possible.
        boolean consumed = true;
        logInfo("判断该套餐是否展示结束");
        if (userGroupDiscountPackageData == null) {
            logInfo("isShowEndLogic data == null");
            return true;
        } else if (getCurrentTime() >= userGroupDiscountPackageData.getEndTime()) {
            logInfo("超过客户端的生效时间");
            saveShowData(false, userGroupDiscountPackageData, 1);
            return true;
        } else {
            // A value of -1 means no window has started, or consumeShowTimes reset it, so the
            // package is still available.
            long showStartTime = getSpUtil().get(userGroupDiscountPackageData.getConfigId(), -1L);
            if (showStartTime == -1) {
                logInfo("该套餐第一次展示");
                return false;
            } else {
                logInfo("showStartTime:" + showStartTime);
                logInfo("data.getShowTimes():" + userGroupDiscountPackageData.getShowTimes());
                // showTimes is counted in hours. For example, a start of 10:00 with showTimes 2
                // gives a window ending at 12:00; at 11:00 the method returns false.
                long showTimes = userGroupDiscountPackageData.getShowTimes() * 3600000L;
                logInfo("endShowTime:" + (showStartTime + showTimes));
                if (getCurrentTime() < showStartTime + showTimes) {
                    return false;
                }
                logInfo("超过总展示小时数的结束时间,接下来判断展示次数和间隔时间逻辑");
                // recommendAmount counts remaining rounds including the current one, so 1 or less
                // means this was the last round.
                if (userGroupDiscountPackageData.getRecommendAmount() - 1 <= 0) {
                    logInfo("展示次数已经耗尽，设置为消耗");
                } else if (showStartTime + showTimes + (((long) userGroupDiscountPackageData.getRecommendInterval()) * 86400000) > userGroupDiscountPackageData.getEndTime()) {
                    logInfo("下一次展示时间超过客户端生效时间，设置为消耗");
                } else {
                    logInfo("展示次数和展示间隔都还有效，不设置为消耗");
                    consumed = false;
                }
                if (consumed) {
                    saveShowData(false, userGroupDiscountPackageData, 1);
                }
                return consumed;
            }
        }
    }

    /**
     * A package on the removed list is recorded as sold out (type 3) and cleared, and a new
     * package is then chosen. Otherwise its expiry and interval are checked.
     */
    private void checkSoldOutLogic(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        if (PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "c(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userGroupDiscountPackageData == null) {
            logInfo("checkSoldOutLogic,data == null");
        } else if (isRemovedInBackground(userGroupDiscountPackageData)) {
            saveShowData(false, userGroupDiscountPackageData, 3);
            clearData(userGroupDiscountPackageData.getConfigId());
            checkShowHistory();
        } else {
            checkShowEndLogic(userGroupDiscountPackageData);
        }
    }

    /**
     * An expired package is cleared and replaced through checkShowHistory(). An unexpired one
     * becomes current only when it is outside its rest interval; inside the interval nothing is
     * made current.
     */
    private void checkShowEndLogic(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        if (PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "b(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userGroupDiscountPackageData == null) {
            logInfo("checkShowEndLogic,data == null");
        } else if (isShowEndLogic(userGroupDiscountPackageData)) {
            logInfo("缓存数据已到期");
            clearData(userGroupDiscountPackageData.getConfigId());
            checkShowHistory();
        } else {
            logInfo("缓存数据未到期");
            if (!isInShowInterval(userGroupDiscountPackageData)) {
                setCurData(userGroupDiscountPackageData);
            }
        }
    }

    /**
     * At most one new package is picked per calendar day. If any history record contains today's
     * date, its configId is kept in showConfigId and no package is chosen.
     */
    private void checkShowHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("历史展示数据逻辑。");
        showConfigId = getShowedConfigIdToday(this.showHistoryList);
        if (TextUtils.isEmpty(showConfigId)) {
            loadFirstData();
        } else {
            logInfo("今天有套餐展示过，不再选取新套餐进行展示");
        }
    }

    /**
     * Called with the cached package, or null when none is stored. The list loads asynchronously,
     * so everything after it runs in the callback.
     */
    private void checkGlobalConfig(UserGroupDiscountPackageData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "g(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        logInfo("全局配置逻辑。");
        packageProvider.loadDiscountPackages(userGroupList -> {
            if (PatchProxy.proxy(new Object[]{data, userGroupList}, this, changeQuickRedirect, false, "b(UserGroupDiscountPackageData,List)", new Class[]{UserGroupDiscountPackageData.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // On an empty response, a cached package is still checked against whatever
            // curConfigList already holds; with nothing cached there is nothing to decide.
            if (CollectionUtils.isCollectionEmpty(userGroupList)) {
                logInfo("全局配置未获取到数据");
                if (data == null) {
                    logInfo("本地无数据，中止接下来逻辑");
                    return;
                }
            } else {
                logInfo("全局配置获取到数据:" + JsonUtil.toJson(userGroupList));
                // Replaced only on a non-empty response, so an empty load keeps the earlier list.
                curConfigList = userGroupList;
            }
            // The history must be loaded before releaseRemovedRecords() and the selection steps,
            // because they read showHistoryList.
            loadShowHistory();
            releaseRemovedRecords();
            if (data == null) {
                checkShowHistory();
            } else {
                checkSoldOutLogic(data);
            }
        });
    }

    /**
     * Resets the package's show start time to -1, drops the memory and stored copies of the
     * package, and resets the discount and dialog managers. The show history is left as it is.
     */
    private void clearData(String configId) {
        if (PatchProxy.proxy(new Object[]{configId}, this, changeQuickRedirect, false, "a(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logInfo("清空数据");
        getSpUtil().set(configId, -1L);
        this.localData = null;
        this.curData = null;
        UserGroupDiscountManager.getInstance().clearData();
        UserGroupDialogManager.getInstance().reset();
        UserGroupDialogManager.getInstance().resetShowCounts();
        getSpUtil().set("SP_USER_GROUP_PACKAGE", "");
        logInfo("清空本地的缓存数据");
    }

    /**
     * Returns the configId of the first history record whose showDate list contains today's date,
     * or an empty string. Dates are compared as strings made by MemberDateUtils.formatDate, the
     * same formatter saveShowHistory uses to write them.
     */
    private String getShowedConfigIdToday(List<ShowUserGroupPackageData> list) {
        String noShowTodayMsg = "遍历历史数据后，今天还没有套餐展示";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "a(List)", new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (CollectionUtils.isCollectionEmpty(list)) {
            logInfo("历史记录为空，今天还没有套餐展示");
            return "";
        } else {
            String today = MemberDateUtils.INSTANCE.formatDate(getCurrentTime());
            Iterator<ShowUserGroupPackageData> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ShowUserGroupPackageData next = iterator.next();
                if (!(next == null || CollectionUtils.isCollectionEmpty(next.getShowDate()) || !next.getShowDate().contains(today))) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("今天已经存在展示过的套餐，套餐的全局配置id是：");
                    sb.append(next.getConfigId());
                    logInfo(sb.toString());
                    return next.getConfigId();
                }
            }
            logInfo(noShowTodayMsg);
            return "";
        }
    }

    /**
     * Drops each sold-out record whose configId is no longer on the removed list, so that package
     * can be picked again. It keeps records that are not sold out and records still on the list,
     * drops null entries, and saves the result. For example, history [A sold out, B sold out, C
     * shown] with removed list [B] becomes [B, C].
     */
    private void releaseRemovedRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "n()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("历史记录中的下架名单释放逻辑 start");
        loadRemovedConfigIds();
        if (CollectionUtils.isCollectionEmpty(showHistoryList)) {
            logInfo("无历史记录");
            return;
        }
        // With an empty removed list, every sold-out record is released.
        if (CollectionUtils.isCollectionEmpty(removedConfigIds)) {
            logInfo("无下架名单，需要将历史记录中之前被下架的释放出来");
            releaseSoldOutRecords();
            return;
        }
        ArrayList keptRecords = new ArrayList();
        Iterator<ShowUserGroupPackageData> iterator = showHistoryList.iterator();
        while (iterator.hasNext()) {
            ShowUserGroupPackageData next = iterator.next();
            if (next != null) {
                if (next.isSoldOut()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("已下架 configID：");
                    sb.append(next.getConfigId());
                    logInfo(sb.toString());
                    boolean found = false;
                    Iterator<String> idIterator = removedConfigIds.iterator();
                    while (true) {
                        if (!idIterator.hasNext()) {
                            break;
                        } else if (TextUtils.equals(idIterator.next(), next.getConfigId())) {
                            found = true;
                            break;
                        }
                    }
                    // A released record skips the add below, so it leaves the history.
                    if (!found) {
                        StringBuilder releaseMsg = new StringBuilder();
                        releaseMsg.append("不在下架名单内，进行释放，configID：");
                        releaseMsg.append(next.getConfigId());
                        logInfo(releaseMsg.toString());
                        // 已不在下架名单中的记录不再保留
                        continue;
                    } else {
                        StringBuilder keepMsg = new StringBuilder();
                        keepMsg.append("在下架名单内，不进行释放，configID：");
                        keepMsg.append(next.getConfigId());
                        logInfo(keepMsg.toString());
                    }
                } else {
                    logInfo("非下架的记录，保留在名单中");
                }
                keptRecords.add(next);
            }
        }
        // Rewrites the same list object in place, so later readers of showHistoryList see the
        // filtered records.
        showHistoryList.clear();
        showHistoryList.addAll(keptRecords);
        StringBuilder endMsg = new StringBuilder();
        endMsg.append("历史记录中的下架名单释放逻辑 end：");
        endMsg.append(JsonUtil.toJson(showHistoryList));
        logInfo(endMsg.toString());
        getSpUtil().set("SP_SHOW_USER_GROUP_PACKAGE", JsonUtil.toJson(showHistoryList));
    }

    /**
     * Makes current the first entry in curConfigList order that is non-null, not on the removed
     * list and not over in the history, so list order acts as priority. If no entry qualifies,
     * curData is not changed.
     */
    private void loadFirstData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "h()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("获取新数据");
        if (CollectionUtils.isCollectionEmpty(curConfigList)) {
            logInfo("loadFirstData CollectionUtil.isEmpty(curConfigList)!!!");
            return;
        }
        logInfo("遍历获取其他数据");
        for (UserGroupDiscountPackageData userGroupDiscountPackageData : curConfigList) {
            if (userGroupDiscountPackageData != null && !isRemovedInBackground(userGroupDiscountPackageData) && !isOverInShowHistory(userGroupDiscountPackageData, showHistoryList)) {
                setCurData(userGroupDiscountPackageData);
                return;
            }
        }
    }

    /**
     * Looks only at the first history record with the same configId, and that record's isOver()
     * decides. A package with no record is not over, and a null package counts as over so it is
     * skipped.
     */
    private boolean isOverInShowHistory(UserGroupDiscountPackageData userGroupDiscountPackageData, List<ShowUserGroupPackageData> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userGroupDiscountPackageData, list}, this, changeQuickRedirect, false, "a(UserGroupDiscountPackageData,List)", new Class[]{UserGroupDiscountPackageData.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (userGroupDiscountPackageData == null) {
            logInfo("checkInShowHistoryListLogic packageData == null");
            return true;
        } else if (CollectionUtils.isCollectionEmpty(list)) {
            logInfo("showHistoryList isEmpty");
            return false;
        } else {
            for (ShowUserGroupPackageData next : list) {
                if (next != null && TextUtils.equals(userGroupDiscountPackageData.getConfigId(), next.getConfigId())) {
                    if (next.isOver()) {
                        logInfo("已经over");
                        StringBuilder sb = new StringBuilder();
                        sb.append("showData:");
                        sb.append(JsonUtil.toJson(next));
                        logInfo(sb.toString());
                        StringBuilder packageMsg = new StringBuilder();
                        packageMsg.append("packageData:");
                        packageMsg.append(JsonUtil.toJson(userGroupDiscountPackageData));
                        logInfo(packageMsg.toString());
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Matches the configId exactly against the removed list. That list is loaded only once, so
     * config changes after the first load are not seen by this instance.
     */
    private boolean isRemovedInBackground(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "a(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean removed = false;
        loadRemovedConfigIds();
        logInfo("检测商品下架逻辑");
        if (!CollectionUtils.isCollectionEmpty(removedConfigIds)) {
            Iterator<String> iterator = removedConfigIds.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                } else if (TextUtils.equals(iterator.next(), userGroupDiscountPackageData.getConfigId())) {
                    removed = true;
                    break;
                }
            }
            if (removed) {
                logInfo("本地数据在后台已下架");
                return true;
            }
        }
        logInfo("本地数据在后台未下架");
        return false;
    }

    private void fetchLocalData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "o()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cached package, or null, goes on to the global config check, which decides what
        // becomes current.
        fetchCachedPackage(data -> {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "f(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            if (data == null) {
                sb.append("本地无正在展示套餐");
            } else {
                sb.append("本地获取的数据为：");
                sb.append(JsonUtil.toJson(data));
            }
            logInfo(sb.toString());
            checkGlobalConfig(data);
        });
    }

    /**
     * Calls the consumer once, synchronously, with the in-memory package, else the stored JSON
     * parsed, else null. A null consumer means nothing is read.
     */
    public void fetchCachedPackage(Consumer<UserGroupDiscountPackageData> consumer) {
        if (PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, "a(Consumer)", new Class[]{Consumer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (consumer != null) {
            UserGroupDiscountPackageData userGroupDiscountPackageData = this.localData;
            if (userGroupDiscountPackageData != null) {
                consumer.accept(userGroupDiscountPackageData);
                return;
            }
            String json = getSpUtil().get("SP_USER_GROUP_PACKAGE", "");
            if (TextUtils.isEmpty(json)) {
                consumer.accept(null);
                return;
            }
            UserGroupDiscountPackageData userGroupDiscountPackageData2 = JsonUtil.fromJson(json, UserGroupDiscountPackageData.class);
            // The parse result is stored before the null check, so a failed parse leaves localData
            // null and a later call tries the stored JSON again.
            this.localData = userGroupDiscountPackageData2;
            if (userGroupDiscountPackageData2 == null) {
                consumer.accept(null);
                return;
            }
            consumer.accept(userGroupDiscountPackageData2);
        }
    }

    /**
     * getIsPush() == 1 marks a package meant for both the dialog and the package view. The dialog
     * gets curData only for such packages. The package view gets curData if the package is not a
     * push package, or if it is one whose dialog has already been shown. For example, a push
     * package not yet shown in the dialog gives null to the package view.
     */
    public UserGroupDiscountPackageData getDisplayData(boolean forDialog) {
        String logMsg = "该数据配置了不在弹窗展示，返回空数据";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(forDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b(boolean)", new Class[]{Boolean.TYPE}, UserGroupDiscountPackageData.class);
        if (result.isSupported) {
            return (UserGroupDiscountPackageData) result.result;
        } else if (this.curData == null) {
            logMsg = "getCurData，return null";
        } else {
            if (forDialog) {
                logInfo("弹窗需要数据");
                if (this.curData.getIsPush() == 1) {
                    logInfo("返回当前数据");
                    return this.curData;
                }
            } else {
                logInfo("套餐需要数据");
                if (this.curData.getIsPush() != 1) {
                    logInfo("该数据只在套餐上展示，返回当前数据");
                    return this.curData;
                }
                logInfo("该数据弹窗和套餐都要展示");
                if (this.curData.isShowDialog()) {
                    logInfo("已经在弹窗展示过了，返回当前数据");
                    return this.curData;
                }
                logMsg = "未在弹窗展示过，返回空数据";
            }
        }
        logInfo(logMsg);
        return null;
    }

    /**
     * Does nothing while a timer exists, so a restart must call stopTimer() first, as
     * onEnterForeground does. The countdown value is set only when a new timer is created.
     */
    public void startTimer(long millis) {
        if (PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false, "a(long)", new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.timer == null) {
            this.timer = new CountdownTimer();
            this.countdownMillis = millis;
            this.timer.start();
        }
    }

    /**
     * Returns true while the package is resting between its last window and the next allowed
     * start. Let E = start + showTimes hours and N = E + recommendInterval days. Before E, or when
     * N is at or after endTime, it is not resting. At or after N, one round is consumed and the
     * start is reset. For example, showTimes 2 and interval 1 give E = 2 h and N = 26 h: at 10 h
     * it returns true, and at 30 h it consumes a round and returns false.
     */
    private boolean isInShowInterval(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "e(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean inInterval = false;
        logInfo("判断该套餐是否在展示间隔内");
        if (userGroupDiscountPackageData == null) {
            logInfo("isShowInInterval data == null");
            return true;
        }
        long showStartTime = getSpUtil().get(userGroupDiscountPackageData.getConfigId(), -1L);
        if (showStartTime == -1) {
            logInfo("该套餐第一次展示");
            return false;
        } else {
            long showTimes = showStartTime + (((long) userGroupDiscountPackageData.getShowTimes()) * 60 * 60 * 1000);
            logInfo("endShowTime:" + showTimes);
            long recommendInterval = showTimes + (((long) userGroupDiscountPackageData.getRecommendInterval()) * 86400000);
            logInfo("nextShowTime:" + recommendInterval);
            if (getCurrentTime() < showTimes || recommendInterval >= userGroupDiscountPackageData.getEndTime()) {
                logInfo("不在展示间隔内");
            } else if (getCurrentTime() >= recommendInterval) {
                consumeShowTimes(userGroupDiscountPackageData);
                logInfo("不在展示间隔内，重置展示开始时间");
                logInfo("不在展示间隔内");
            } else {
                logInfo("展示间隔内，当前不展示");
                inInterval = true;
            }
            return inInterval;
        }
    }

    /**
     * True only when both curData and the bean exist and describe the same product.
     */
    public boolean isMatchingCurData(VipPackageInfoBean vipPackageInfoBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vipPackageInfoBean}, this, changeQuickRedirect, false, "a(VipPackageInfoBean)", new Class[]{VipPackageInfoBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        UserGroupDiscountPackageData curData = this.curData;
        if (curData == null || vipPackageInfoBean == null) {
            return false;
        } else {
            return isSameProduct(curData, vipPackageInfoBean);
        }
    }

    /**
     * Writes only the stored JSON; localData is not touched here.
     */
    public void saveDataLocally(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        if (PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "i(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userGroupDiscountPackageData != null) {
            logInfo("保存数据到本地");
            getSpUtil().set("SP_USER_GROUP_PACKAGE", JsonUtil.toJson(userGroupDiscountPackageData));
        }
    }

    private void setCurData(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        if (PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "j(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        this.curData = userGroupDiscountPackageData;
        StringBuilder sb = new StringBuilder();
        sb.append("所有逻辑都确认过，接下来用此数据进行套餐和弹窗的业务逻辑：");
        sb.append(JsonUtil.toJson(this.curData));
        logInfo(sb.toString());
        // Asks the dialog manager to refresh so it picks up the new package.
        UserGroupDialogManager.getInstance().refreshData();
    }

    /**
     * this.curData is read as an argument before saveShowData (type 2) runs clearData(), so the
     * pay date is recorded against the package that was just bought.
     */
    public void onPurchaseSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "l()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopTimer(true);
        UserGroupDiscountManager.getInstance().finishCountdown();
        getInstance().saveShowData(false, this.curData, 2);
    }

    /**
     * Removes every sold-out record and every null entry from the history, keeps the rest in
     * order, and saves the list.
     */
    private void releaseSoldOutRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "m()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ArrayList keptRecords = new ArrayList();
        for (ShowUserGroupPackageData next : showHistoryList) {
            if (next != null) {
                if (!next.isSoldOut()) {
                    logInfo("非下架的记录，保留在名单中");
                    keptRecords.add(next);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("释放已经下架的数据，configID：");
                    sb.append(next.getConfigId());
                    logInfo(sb.toString());
                }
            }
        }
        showHistoryList.clear();
        showHistoryList.addAll(keptRecords);
        StringBuilder endMsg = new StringBuilder();
        endMsg.append("历史记录中的下架名单释放逻辑 end：");
        endMsg.append(JsonUtil.toJson(showHistoryList));
        logInfo(endMsg.toString());
        getSpUtil().set("SP_SHOW_USER_GROUP_PACKAGE", JsonUtil.toJson(showHistoryList));
    }

    /**
     * Debug builds use the device clock. Otherwise the delegate's time is used, falling back to
     * the device clock when it returns 0 or less.
     */
    public long getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (BBHelper.isDebug()) {
            return System.currentTimeMillis();
        }
        long currentTimeMillis = MemberCenterDelegate.getCurrentTimeMillis();
        if (currentTimeMillis <= 0) {
            return System.currentTimeMillis();
        }
        return currentTimeMillis;
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the check inside the
     * lock stops two threads from each creating an instance.
     */
    public static UserGroupPackageManager getInstance() {
        UserGroupPackageManager userGroupPackageManager;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c()", new Class[0], UserGroupPackageManager.class);
        if (result.isSupported) {
            return (UserGroupPackageManager) result.result;
        } else if (instance != null) {
            return instance;
        } else {
            synchronized (UserGroupPackageManager.class) {
                if (instance != null) {
                    userGroupPackageManager = instance;
                } else {
                    instance = new UserGroupPackageManager();
                    userGroupPackageManager = instance;
                }
            }
            return userGroupPackageManager;
        }
    }

    /**
     * Created lazily without locking; every key this class uses lives in the UserGroupPackage_SP
     * store.
     */
    public static SpUtil getSpUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e()", new Class[0], SpUtil.class);
        if (result.isSupported) {
            return (SpUtil) result.result;
        }
        if (spUtil == null) {
            spUtil = SpUtil.getInstance("UserGroupPackage_SP");
        }
        return spUtil;
    }

    /**
     * Uses up one round: lowers recommendAmount, saves the package, resets the dialog show counts
     * and sets the start time to -1. With the start time at -1, the next check treats the package
     * as showing for the first time.
     */
    private void consumeShowTimes(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        if (PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "h(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        userGroupDiscountPackageData.setRecommendAmount(userGroupDiscountPackageData.getRecommendAmount() - 1);
        saveDataLocally(userGroupDiscountPackageData);
        UserGroupDialogManager.getInstance().resetShowCounts();
        getSpUtil().set(userGroupDiscountPackageData.getConfigId(), -1L);
    }

    /**
     * Runs when the countdown passes zero and uses up one round. The package is marked ended (type
     * 1) when no rounds remain or when a new interval starting now would pass endTime. For
     * example, amount 3 with a 2-day interval and endTime one day away ends it.
     */
    private void onTimeEnd(UserGroupDiscountPackageData userGroupDiscountPackageData) {
        if (PatchProxy.proxy(new Object[]{userGroupDiscountPackageData}, this, changeQuickRedirect, false, "k(UserGroupDiscountPackageData)", new Class[]{UserGroupDiscountPackageData.class}, Void.TYPE).isSupported) {
            return;
        }
        logInfo("timeEndLogic");
        if (userGroupDiscountPackageData == null) {
            logInfo("timeEndLogic curData == null");
            return;
        }
        userGroupDiscountPackageData.setRecommendAmount(userGroupDiscountPackageData.getRecommendAmount() - 1);
        saveDataLocally(userGroupDiscountPackageData);
        if (userGroupDiscountPackageData.getRecommendAmount() <= 0) {
            logInfo("展示次数已经用尽");
            saveShowData(false, userGroupDiscountPackageData, 1);
        } else if (getCurrentTime() + (((long) userGroupDiscountPackageData.getRecommendInterval()) * 86400000) > userGroupDiscountPackageData.getEndTime()) {
            logInfo("下次展示时间超出结束时间");
            saveShowData(false, userGroupDiscountPackageData, 1);
        }
    }

    /**
     * type 0 records a show for today; types 1, 2 and 3 record ended, paid and sold out, and each
     * of these first clears the cached package. The new record carries only the configId and the
     * field its type sets; saveShowHistory merges it into the history.
     */
    public void saveShowData(boolean fromDialog, UserGroupDiscountPackageData userGroupDiscountPackageData, int type) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromDialog ? (byte) 1 : (byte) 0), userGroupDiscountPackageData, new Integer(type)}, this, changeQuickRedirect, false, "a(boolean,UserGroupDiscountPackageData,int)", new Class[]{Boolean.TYPE, UserGroupDiscountPackageData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("saveShowData：fromDialog = ");
        sb.append(fromDialog);
        sb.append("，type：");
        sb.append(type);
        logInfo(sb.toString());
        if (userGroupDiscountPackageData == null) {
            logInfo("saveShowData：userGroupDiscountPackageData == null");
            return;
        }
        ShowUserGroupPackageData showUserGroupPackageData = new ShowUserGroupPackageData();
        showUserGroupPackageData.setConfigId(userGroupDiscountPackageData.getConfigId());
        if (type == 0) {
            ArrayList showDates = new ArrayList();
            showDates.add(MemberDateUtils.INSTANCE.formatDate(getCurrentTime()));
            showUserGroupPackageData.setShowDate(showDates);
            // A dialog show sets showDialog on the package, which lets getDisplayData give a push
            // package to the package view.
            if (fromDialog) {
                userGroupDiscountPackageData.setShowDialog(true);
                logInfo("记录-套餐的弹窗展示");
            }
            logInfo("记录-套餐展示");
            saveDataLocally(userGroupDiscountPackageData);
        } else {
            clearData(userGroupDiscountPackageData.getConfigId());
            if (type == 1) {
                showUserGroupPackageData.setShowEnd(true);
                logInfo("记录-消耗-展示结束");
            } else if (type == 2) {
                showUserGroupPackageData.setPayDate(MemberDateUtils.INSTANCE.formatDate(getCurrentTime()));
                logInfo("记录-购买日期");
            } else if (type == 3) {
                showUserGroupPackageData.setSoldOut(true);
                logInfo("记录-消耗-下架");
            }
        }
        saveShowHistory(showUserGroupPackageData, type);
    }

    /**
     * Reads the stored history only while the memory list is null or empty, so once filled, the
     * memory list takes priority.
     */
    public void loadShowHistory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CollectionUtils.isCollectionEmpty(showHistoryList)) {
            String json = getSpUtil().get("SP_SHOW_USER_GROUP_PACKAGE", "");
            if (!TextUtils.isEmpty(json)) {
                showHistoryList = (List) JsonUtil.fromJson(json, new TypeToken<List<ShowUserGroupPackageData>>() {
                }.getType());
                StringBuilder sb = new StringBuilder();
                sb.append("getMemberGroupPackageShowHistory ");
                sb.append(JsonUtil.toJson(showHistoryList));
                logInfo(sb.toString());
            }
        }
    }

    /**
     * Loads the comma-separated removed list once per instance; empty config or any exception
     * gives an empty list. The split does no trimming, so "a, b" gives " b", which does not match
     * "b".
     */
    private void loadRemovedConfigIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.removedConfigIds == null) {
            try {
                String config = ConfigManager.getInstance().getConfig("matrix_Removal_User_Group_Discount_Package", "list", "");
                StringBuilder sb = new StringBuilder();
                sb.append("获取到的下架名单：");
                sb.append(config);
                logInfo(sb.toString());
                if (!TextUtils.isEmpty(config)) {
                    // Arrays.asList returns a fixed-size list; this class only reads it.
                    this.removedConfigIds = Arrays.asList(config.split(","));
                } else {
                    this.removedConfigIds = new ArrayList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.removedConfigIds = new ArrayList();
            }
        }
    }

    /**
     * Starts the asynchronous package check and registers a listener that pauses and resumes the
     * countdown as the app moves between background and foreground.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "g()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchLocalData();
        ForegroundStateManager.ForegroundStateChangeListener foregroundStateChangeListener = new ForegroundStateManager.ForegroundStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProcessForegroundStateChange(boolean isForeground) {
            }

            // Only app-level changes act on the timer; process-level changes are ignored.
            @Override
            public void onAppForegroundStateChange(boolean isForeground) {
                if (PatchProxy.proxy(new Object[]{new Byte(isForeground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "onAppForegroundStateChange(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isForeground) {
                    UserGroupPackageManager.this.onEnterForeground();
                } else {
                    UserGroupPackageManager.this.onEnterBackground();
                }
            }
        };
        ForegroundStateManager.getInstance().addForegroundStateChangeListener(foregroundStateChangeListener);
    }

    /**
     * Cancels pending ticks but keeps the timer object, so onEnterForeground can tell that a
     * countdown was running.
     */
    public void onEnterBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "i()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("进入后台");
        CountdownTimer countdownTimer = this.timer;
        if (countdownTimer != null) {
            countdownTimer.stop();
            logInfo("stopTime");
            this.stopTime = getCurrentTime();
        }
    }

    /**
     * Subtracts the background time before restarting. For example, 60000 ms left and 15 s away
     * leaves 45000 ms. stopTimer(false) is needed first because startTimer ignores the call while
     * a timer exists, and false keeps the remaining count.
     */
    public void onEnterForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "j()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("返回前台");
        if (this.timer != null) {
            long currentTime = getCurrentTime();
            stopTimer(false);
            logInfo("restartTime");
            this.countdownMillis -= currentTime - this.stopTime;
            startTimer(this.countdownMillis);
        }
    }

    /**
     * Logs every message under one fixed tag so the package flow can be filtered in the logs.
     */
    public static void logInfo(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "b(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("【用户分群套餐】", message);
    }

    /**
     * Merges a record into the history by configId and saves the list. While the history is null,
     * only type 0 creates it; other types are dropped. A matching record gets today's date added
     * once for type 0; for other types its showEnd, soldOut and payDate are all overwritten from
     * the new record. An unmatched type 0 record is appended; an unmatched record of any other
     * type is not added.
     */
    public void saveShowHistory(ShowUserGroupPackageData showUserGroupPackageData, int type) {
        String logMsg;
        if (PatchProxy.proxy(new Object[]{showUserGroupPackageData, new Integer(type)}, this, changeQuickRedirect, false, "a(ShowUserGroupPackageData,int)", new Class[]{ShowUserGroupPackageData.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showUserGroupPackageData != null) {
            logInfo("开始保存展示数据到历史记录中");
            String today = MemberDateUtils.INSTANCE.formatDate(getInstance().getCurrentTime());
            if (this.showHistoryList == null) {
                if (type == 0) {
                    logInfo("type = =show，创建历史数据");
                    this.showHistoryList = new ArrayList();
                    addShowDate(showUserGroupPackageData, today);
                    getSpUtil().set("SP_SHOW_USER_GROUP_PACKAGE", JsonUtil.toJson(this.showHistoryList));
                    logInfo("保存到sp中");
                }
                return;
            }
            boolean updated = false;
            for (ShowUserGroupPackageData next : this.showHistoryList) {
                if (next != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("bean.getConfigId():");
                    sb.append(next.getConfigId());
                    logInfo(sb.toString());
                    StringBuilder configIdMsg = new StringBuilder();
                    configIdMsg.append("showUserGroupPackageData.getConfigId():");
                    configIdMsg.append(showUserGroupPackageData.getConfigId());
                    logInfo(configIdMsg.toString());
                    if (TextUtils.equals(next.getConfigId(), showUserGroupPackageData.getConfigId())) {
                        if (type == 0) {
                            if (CollectionUtils.isCollectionEmpty(next.getShowDate())) {
                                ArrayList showDates = new ArrayList();
                                showDates.add(today);
                                next.setShowDate(showDates);
                            } else if (!next.getShowDate().contains(today)) {
                                next.getShowDate().add(today);
                            }
                            logMsg = "type ==show，展示日期更新";
                        } else {
                            next.setShowEnd(showUserGroupPackageData.isShowEnd());
                            next.setSoldOut(showUserGroupPackageData.isSoldOut());
                            next.setPayDate(showUserGroupPackageData.getPayDate());
                            StringBuilder statusMsg = new StringBuilder();
                            statusMsg.append("type：");
                            statusMsg.append(type);
                            statusMsg.append(",其他状态更新");
                            logMsg = statusMsg.toString();
                        }
                        logInfo(logMsg);
                        updated = true;
                        break;
                    }
                }
            }
            if (!updated && type == 0) {
                addShowDate(showUserGroupPackageData, today);
            }
            getSpUtil().set("SP_SHOW_USER_GROUP_PACKAGE", JsonUtil.toJson(this.showHistoryList));
        }
    }

    /**
     * Replaces the record's dates with just the given one and appends it; showHistoryList must not
     * be null here.
     */
    private void addShowDate(ShowUserGroupPackageData showUserGroupPackageData, String showDate) {
        if (PatchProxy.proxy(new Object[]{showUserGroupPackageData, showDate}, this, changeQuickRedirect, false, "a(ShowUserGroupPackageData,String)", new Class[]{ShowUserGroupPackageData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList showDates = new ArrayList();
        showDates.add(showDate);
        showUserGroupPackageData.setShowDate(showDates);
        this.showHistoryList.add(showUserGroupPackageData);
    }

    /**
     * Stops and discards the timer so startTimer can create a new one; true also sets the
     * remaining count to 0.
     */
    public void stopTimer(boolean resetCountdown) {
        if (PatchProxy.proxy(new Object[]{new Byte(resetCountdown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CountdownTimer countdownTimer = this.timer;
        if (countdownTimer != null) {
            countdownTimer.stop();
            this.timer = null;
            logInfo("clearTimer");
        }
        if (resetCountdown) {
            this.countdownMillis = 0;
        }
    }

    /**
     * A payment finished in the web page is handled the same way as an in-app purchase.
     */
    public void onH5PaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "k()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logInfo("套餐在H5内有支付成功行为，通知套餐移除，并设置已经购买成功");
        onPurchaseSuccess();
    }

    /**
     * Compares packageID, turned into a string, with productId; for example, packageID 12 matches
     * productId "12". Null on either side gives false.
     */
    public static boolean isSameProduct(UserGroupDiscountPackageData userGroupDiscountPackageData, VipPackageInfoBean vipPackageInfoBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userGroupDiscountPackageData, vipPackageInfoBean}, null, changeQuickRedirect, true, "a(UserGroupDiscountPackageData,VipPackageInfoBean)", new Class[]{UserGroupDiscountPackageData.class, VipPackageInfoBean.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (userGroupDiscountPackageData == null || vipPackageInfoBean == null) {
            return false;
        } else {
            return TextUtils.equals(String.valueOf(vipPackageInfoBean.getPackageID()), userGroupDiscountPackageData.getProductId());
        }
    }

    /**
     * Implicitly uses the no-argument Handler constructor, which binds to the creating thread's
     * Looper, so startTimer must be called on a thread that has one. The handler posts itself as
     * the tick task.
     */
    public class CountdownTimer extends Handler implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        void start() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The first tick runs at once rather than after one second.
            post(this);
        }

        void stop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Removes every pending tick and message, so no tick runs after stop.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The next tick is scheduled before the end check; stopTimer(true) below removes it
            // when the countdown finishes. For example, startTimer(3000) posts 2000, 1000 and 0,
            // then -1000 on the fourth tick about three seconds later, which ends the countdown.
            postDelayed(this, 1000);
            UserGroupPackageManager.this.countdownMillis -= 1000;
            // Each tick broadcasts the remaining milliseconds to subscribers of
            // MEMBER_CENTER_USER_GROUP_COUNTDOWN, including the final negative value.
            RxBus.get().post("MEMBER_CENTER_USER_GROUP_COUNTDOWN", Long.valueOf(UserGroupPackageManager.this.countdownMillis));
            if (UserGroupPackageManager.this.countdownMillis < 0) {
                UserGroupPackageManager userGroupPackageManager = UserGroupPackageManager.this;
                userGroupPackageManager.onTimeEnd(userGroupPackageManager.curData);
                UserGroupPackageManager.this.stopTimer(true);
                UserGroupPackageManager.logInfo("timer onFinish");
            }
        }
    }
}
