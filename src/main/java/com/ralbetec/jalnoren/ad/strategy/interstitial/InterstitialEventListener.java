package com.ralbetec.jalnoren.ad.strategy.interstitial;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * InterstitialAd 回调
 *
 */

public interface InterstitialEventListener extends BaseAdEventListener {
}
