/*
 * Holds the banner settings Gson fills from a placement's configValue through ConfigParser;
 * numeric fields the JSON omits stay 0.
 */
package com.ralbetec.jalnoren.ad.strategy.config.placement;

import java.util.ArrayList;
import java.util.List;

/** Banner settings of a placement's configValue (times in seconds). */
public class BannerConfig {
    public int highPriceAutoRefresh;
    public float highPrice;
    public int midPriceAutoRefresh;
    public float midPrice;
    public int showDirection;
    public int widthScale;
    public int heightScale;
    public int showCloseButton;
    public int closeActionVip;
    /**
     * Starts as an empty list, so a config without a backgrounds key still yields a non-null list.
     */
    public List<BackgroundItem> backgrounds = new ArrayList<>();
    public float showDelaySeconds;
    public int clickButtonType;
    public int clickButtonShow;
    public int clickAvailableView;
    public int clickAction;
    public int closeButtonSize;
    public int showCloseButtonForNormal;
    public int showCloseButtonForNative;

    public static class BackgroundItem {
        public int color;
        public int weight;
    }
}
