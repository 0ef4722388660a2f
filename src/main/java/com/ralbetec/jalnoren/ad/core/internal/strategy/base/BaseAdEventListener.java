package com.ralbetec.jalnoren.ad.core.internal.strategy.base;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.BAdInfo;

/** Show-time events of an ad, as the app receives them. */
public interface BaseAdEventListener {
    void onShow(BAdInfo bAdInfo);

    void onClick(BAdInfo bAdInfo);

    void onClose(BAdInfo bAdInfo);

    void onRenderFail(BAdInfo bAdInfo, AdError adError);
}
