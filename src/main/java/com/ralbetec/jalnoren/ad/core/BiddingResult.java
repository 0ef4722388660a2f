package com.ralbetec.jalnoren.ad.core;

/** The answer of a client-side (C2S) price request: a price, or the reason there is none. */
public class BiddingResult {
    public final boolean isSuccess;
    public final double price;
    public final String errorMsg;

    private BiddingResult(boolean isSuccess, double price, String errorMsg) {
        this.isSuccess = isSuccess;
        this.price = price;
        this.errorMsg = errorMsg;
    }

    public static BiddingResult success(double price) {
        return new BiddingResult(true, price, "");
    }

    public static BiddingResult fail(String errorMsg) {
        return new BiddingResult(false, 0, errorMsg);
    }
}
