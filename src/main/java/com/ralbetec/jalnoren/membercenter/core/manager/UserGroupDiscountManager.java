/*
 * Runs the countdown for one user-group discount package. loadData takes display data from
 * UserGroupPackageManager unless a package is already hidden. checkHideCondition records the
 * matching package ID. startCountdown works out the remaining time, starts
 * UserGroupPackageManager's timer and listens on RxBus for its ticks. The show window starts at a
 * first-show time stored per config ID through UserGroupPackageManager.getSpUtil() and lasts
 * showTimes hours. A negative tick ends the countdown, and reset clears the data, the save-once
 * flag and the subscription together.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.core.bean.UserGroupDiscountPackageData;
import com.ralbetec.jalnoren.utils.RxBus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Used through getInstance as one lazily created instance, so packageId, discountData and the
 * subscription are shared by every caller.
 */
public class UserGroupDiscountManager {

    private static UserGroupDiscountManager instance;
    /**
     * Set by loadData and read by startCountdown, checkHideCondition and requestData; null until
     * loadData runs or after clearData.
     */
    private UserGroupDiscountPackageData discountData;
    //已经隐藏的套餐ID
    private long packageId;

    /**
     * Receives the remaining time split into parts; hours can pass 23 because the total is capped
     * at 99:59:59, not wrapped into days.
     */
    public interface CountdownListener{
        void onCountdown(int hours, int minutes, int second);
    }

    /**
     * 倒计时监听
     */
    private CountdownListener countdownListener;
    /**
     * 倒计时事件的订阅
     */
    private Subscription countdownSubscription;

    /**
     * 倒计时
     */
    private void updateCountdown(long totalSeconds) {
        if (countdownListener == null) return;
        // A negative total is shown as 00:00:00 rather than as negative parts.
        if (totalSeconds < 0) totalSeconds = 0;
        // For 3725 seconds: hours 3725 / 3600 = 1, minutes 3725 % 3600 / 60 = 2, seconds 3725 % 60
        // = 5.
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) (totalSeconds % 3600 / 60);
        int second = (int) (totalSeconds % 60);
        // The formatted string only feeds the log; the listener gets the three numbers.
        String formattedTime = String.format("%02d:%02d:%02d", hours, minutes, second);
        UserGroupPackageManager.logInfo("formattedTime:" + formattedTime);
        countdownListener.onCountdown(hours, minutes, second);
    }

    public static UserGroupDiscountManager getInstance() {
        if (instance == null) {
            instance = new UserGroupDiscountManager();
        }
        return instance;
    }

    //剩余时长
    public long getRemainTime(UserGroupDiscountPackageData data) {
        // Returns milliseconds until whichever comes first, the end of the show window or the
        // package end time.
        long curTime = UserGroupPackageManager.getInstance().getCurrentTime();
        LogUtil.i("【用户分群套餐】", "durationLogic curTime:" + curTime);
        firstShowTime = UserGroupPackageManager.getSpUtil().get(data.getConfigId(), -1L);
        // On the first call for a config ID, the current time is stored as the first show time, so
        // the window starts at first display; this also overwrites the shared firstShowTime field.
        if (firstShowTime == -1) {
            firstShowTime = curTime;
            UserGroupPackageManager.getSpUtil().set(data.getConfigId(), firstShowTime);
            UserGroupPackageManager.logInfo("存储第一次展示的时间" + firstShowTime);
        }
        //计算展示到期时间（毫秒）
        showEndTime = firstShowTime + data.getShowTimes() * 3600000L;
        long duration;
        String text;
        // Example: firstShowTime 0 and showTimes 24 give showEndTime 86,400,000; with endTime
        // 100,000,000 the show window ends first.
        if (showEndTime < data.getEndTime()) {
            text = "总天数展示时间小于客户端生效结束时间";
            duration = showEndTime - curTime;
        } else {
            text = "客户端生效结束时间小于总天数展示时间";
            duration = data.getEndTime() - curTime;
        }
        UserGroupPackageManager.logInfo(text);
        if (duration < 0) {
            UserGroupPackageManager.logInfo("异常数据兜底拦截");
            duration = 0;
        } else if (duration > 359999000) {
            UserGroupPackageManager.logInfo("超过最大值99：59：59");
            duration = 359999000;
        }
        UserGroupPackageManager.logInfo("remainTime:"+duration);
        return duration;
    }

    /**
     * 清空展示数据
     */
    public void clearData() {
        discountData = null;
        // Zeroing packageId lets loadData fetch again, and clearing dataRequested lets requestData
        // save again.
        packageId = 0;
        dataRequested = false;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(CountdownListener listener) {
        UserGroupPackageManager.logInfo("startCountdown");
        // Needs loadData to have set discountData, because getRemainTime reads its config ID, show
        // hours and end time.
        long duration = getRemainTime(discountData);
        // The listener is set before the first update, so the current time shows at once instead
        // of waiting for the first tick.
        countdownListener = listener;
        updateCountdown(duration / 1000);
        UserGroupPackageManager.getInstance().startTimer(duration);
        // Only one subscription is kept; a repeat call reuses it and only swaps the listener and
        // restarts the timer.
        if (countdownSubscription == null) {
            //设置自动释放
            countdownSubscription = RxBus.get().autoUnRegister("MEMBER_CENTER_USER_GROUP_COUNTDOWN", Long.class)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long remainTime) {
                            // A negative value ends the countdown; the finish event is posted
                            // before the listener and subscription are dropped.
                            if (remainTime < 0) {
                                UserGroupPackageManager.logInfo("套餐 onFinish");
                                postFinish();
                                clearListener();
                            } else {
                                updateCountdown(remainTime / 1000);
                            }
                        }
                    });
        }
        // Saves the show data on the first start only.
        requestData();
    }

    public boolean isSamePackageId(long packageId) {
        return this.packageId == packageId;
    }

    //检测隐藏套餐是否满足条件
    public boolean checkHideCondition(VipPackageInfoBean vipPackageInfoBean) {
        try {
            if (discountData == null) {
                UserGroupPackageManager.logInfo("无数据进行检测");
                return false;
            }
            // Remembers the matching package's ID; a nonzero packageId then stops loadData from
            // replacing discountData.
            if (UserGroupPackageManager.isSameProduct(discountData, vipPackageInfoBean)) {
                packageId = vipPackageInfoBean.getPackageID();
                UserGroupPackageManager.logInfo("隐藏套餐满足条件");
                return true;
            }
            UserGroupPackageManager.logInfo("隐藏套餐不满足条件");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //清楚监听事件
    public void clearListener() {
        if (countdownListener != null) {
            countdownListener = null;
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
        UserGroupPackageManager.logInfo("UserGroupDiscountPackageManager clearListener");
    }

    private long firstShowTime;
    private long showEndTime;

    //是否已超过展示有效期
    public boolean isExpired(UserGroupDiscountPackageData data) {
        // A zero or negative show duration counts as expired at once.
        if (data.getShowTimes() <= 0) {
            UserGroupPackageManager.logInfo("showTime <= 0");
            return true;
        }
        firstShowTime = UserGroupPackageManager.getSpUtil().get(data.getConfigId(), -1L);
        UserGroupPackageManager.logInfo("firstShowTime："+firstShowTime);
        // A package with no stored first-show time is not expired; getRemainTime stores that time
        // later.
        if (firstShowTime == -1) {
            UserGroupPackageManager.logInfo("该套餐第一次展示");
            return false;
        }
        //计算展示到期时间（毫秒）
        showEndTime = firstShowTime + data.getShowTimes() * 3600000L;

        // Still valid up to and including showEndTime.
        if (UserGroupPackageManager.getInstance().getCurrentTime() <= showEndTime) {
            return false;
        }
        UserGroupPackageManager.logInfo("超过总展示天数的到期时间");
        return true;
    }

    public boolean hasHiddenPackage() {
        return packageId > 0;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (packageId != 0) {
            //已经隐藏原套餐，不再获取新数据
            return;
        }
        discountData = UserGroupPackageManager.getInstance().getDisplayData(false);
        UserGroupPackageManager.logInfo("套餐 laodData :" + JsonUtil.toJson(discountData));
    }

    /**
     * 发送倒计时结束
     */
    public void postFinish() {
        RxBus.get().post("MEMBER_CENTER_USER_GROUP_COUNTDOWN_FINISH", Integer.valueOf(1));
    }

    /**
     * 结束倒计时
     */
    public void finishCountdown() {
        //清楚倒计时监听
        clearListener();
        //发送倒计时结束
        RxBus.get().post("MEMBER_CENTER_USER_GROUP_COUNTDOWN_FINISH", Integer.valueOf(1));
    }

    /**
     * 发送倒计时结束事件，类型 2
     */
    public void postCancel() {
        // Uses the same event key as postFinish but sends 2 instead of 1, so subscribers can tell
        // a cancel from a finish.
        RxBus.get().post("MEMBER_CENTER_USER_GROUP_COUNTDOWN_FINISH", Integer.valueOf(2));
    }

    /**
     * 重置
     */
    public void reset() {
        // Drops the data before the listener and subscription, so no package state or tick
        // handling survives.
        clearData();
        clearListener();
        UserGroupPackageManager.logInfo("resetData");
    }

    private boolean dataRequested;

    /**
     * 保存展示数据（仅执行一次）
     */
    public void requestData() {
        // The flag is set before saving, so repeat calls do nothing until clearData resets it.
        if (dataRequested) return;
        dataRequested = true;
        UserGroupPackageManager.getInstance().saveShowData(false, discountData, 0);
    }
}
