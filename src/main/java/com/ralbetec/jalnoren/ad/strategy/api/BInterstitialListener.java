package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** What the app is told about one interstitial placement: loaded, failed, shown, clicked, closed. */
public interface BInterstitialListener {
    void onLoad(BAdInfo bAdInfo);

    void onFail(AdError adError);

    void onShow(BAdInfo adInfo);

    void onClick(BAdInfo adInfo);

    void onClose(BAdInfo adInfo);
}
