package com.ralbetec.jalnoren.ad.strategy.config.placement;

/** Floating-banner settings of a placement's configValue (times in seconds). */
public class LunarCalendar {
    public boolean showOnMv;
    public int firstTime;
}
