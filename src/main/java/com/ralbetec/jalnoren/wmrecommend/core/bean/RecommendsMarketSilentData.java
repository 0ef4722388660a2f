package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * A market that can download an app silently.
 */
public class RecommendsMarketSilentData {
    public String marketCode;

    public String getMarketCode() { return marketCode; }
}
