package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** Failures in the current hour: of a placement's loads, of a unit's requests and shows. */
public class FailBean {
    public int hourPlacementRequestCount;
    public int hourSourceRequestCount;
    public int hourSourceShowCount;
}
