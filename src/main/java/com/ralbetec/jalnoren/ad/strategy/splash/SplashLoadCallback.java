/*
 * Makes sure at most one of load, fail or timeout reaches the subclass for a splash load.
 * startCountDown schedules mTimerTask, and onAdLoad, onAdFail and the timer task all compete for
 * the synchronized tryReturn flag. Whichever gets there first is delivered, and every later result
 * is dropped. Load and fail cancel the timer first, while a timeout is posted to the UI thread
 * with the id stored by setRequestId.
 */
package com.ralbetec.jalnoren.ad.strategy.splash;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:开屏广告加载回调类
 */
public abstract class SplashLoadCallback {
    /**
     * 接口返回
     */
    boolean mHasReturn = false;
    /**
     * 超时器
     */
    Timer mTimer;
    /**
     * 请求id
     */
    String mRequestId;
    /**
     * 超时任务
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Cancelling ends the timer thread once this one-shot task has fired, because nothing
            // else is scheduled on it.
            mTimer.cancel();
            // Returns false when onAdLoad or onAdFail already won, so no timeout follows a
            // delivered result.
            if (tryReturn()) {
                ThreadHelper.postUiThread(() -> SplashLoadCallback.this.onTimeout(mRequestId));
            }
        }
    };

    /**
     * 开启一个倒计时，当倒计时结束之后没有回调开屏广告加载成功/失败，认为已超时
     */
    public void startCountDown(int millisecond) {
        if (mTimer == null) {
            mTimer = new Timer("JalnorenAd_SplashLoad");
        }
        // A TimerTask can be scheduled only once, so Timer.schedule throws IllegalStateException
        // if this is called a second time on the same instance.
        mTimer.schedule(mTimerTask, millisecond);
    }

    /**
     * 设置请求id
     */
    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    /**
     * Synchronized because the timer thread and the load thread can race here, and only the first
     * caller sees true.
     */
    private synchronized boolean tryReturn() {
        if (mHasReturn) {
            return false;
        }
        mHasReturn = true;
        return true;
    }

    /**
     * 加载广告失败
     */
    public void onAdFail(AdError error) {
        // mTimer is null when startCountDown was never called, and then no timeout can fire
        // anyway.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (tryReturn()) {
            onFail(error);
        }
    }

    /**
     * 加载广告成功
     */
    public void onAdLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> bAdBeans) {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (tryReturn()) {
            onLoad(param, adUnit, bAdBeans);
        }
    }

    /**
     * 加载广告失败
     */
    public abstract void onFail(AdError error);

    /**
     * 加载广告成功
     */
    public abstract void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> bAdBeans);

    /**
     * 加载广告超时（倒计时结束之后没有回调开屏广告加载成功/失败，认为已超时）
     */
    public abstract void onTimeout(String requestId);
}
