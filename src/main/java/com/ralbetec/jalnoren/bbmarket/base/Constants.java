package com.ralbetec.jalnoren.bbmarket.base;

/**
 * Market tags of MarketImpl.openSecondarysMarketWithTag, in the order they are tried.
 */
public class Constants {
    public static final String[] SecondarysMarketList = {"LENOVO", "WANDOUJIA", "PP", "MEIZU"};
}
