package com.ralbetec.jalnoren.ad.strategy.splash;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * Description:开屏广告事件监听类
 */
public interface SplashEventListener extends BaseAdEventListener {
    /**
     * 跳过
     */
    void onSkip(BAdInfo bAdInfo);

    /**
     * 倒计时结束
     */
    void onTimeOver(BAdInfo bAdInfo);

}
