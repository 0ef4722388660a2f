package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * The package name an app has in one market.
 */
public class RecommendsMarketData {
    public String marketCode;
    public String pkName;

    public String getMarketCode() { return marketCode; }
    public String getPkName() { return pkName; }
}
