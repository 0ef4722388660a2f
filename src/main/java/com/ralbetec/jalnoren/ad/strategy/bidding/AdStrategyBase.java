/*
 * Base for bidding strategies, keeping the strategy configuration for subclasses to read.
 */
package com.ralbetec.jalnoren.ad.strategy.bidding;

public abstract class AdStrategyBase {
    protected StrategyParam config;
    public AdStrategyBase(StrategyParam config) {
        this.config = config;
    }
}
