package com.ralbetec.jalnoren.ad.core.bean;

import com.ralbetec.jalnoren.ad.core.AdProviderType;

/**
 * The outcome of a bid told to the ad source: won (price and second price) or lost (winning
 * price, winner and loss reason).
 */
public class AdBiddingResult {
    private boolean win;
    private float price;
    private float secondPrice;
    private int lossReason;
    private AdProviderType winAdProviderType;

    /** Loss reasons: 1 lower price, 2 timeout, 3 no fill/request failed, 4 under floor, 5 bid error, 6 floor before load, 7 other. */
    public static String getLossReson(int lossReason) {
        switch (lossReason) {
            case 1: return "1:price lower than winner";
            case 2: return "2:timeout";
            case 3: return "3:no fill";
            case 4: return "4:below floor price";
            case 5: return "5:bidding error";
            case 6: return "6:below floor price before load";
            case 7: return "7:other";
            default: return lossReason + ":unknown";
        }
    }

    public boolean isWin() { return win; }
    public void setWin(boolean win) { this.win = win; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public float getSecondPrice() { return secondPrice; }
    public void setSecondPrice(float secondPrice) { this.secondPrice = secondPrice; }
    public int getLossReason() { return lossReason; }
    public void setLossReason(int lossReason) { this.lossReason = lossReason; }
    public AdProviderType getWinAdProviderType() { return winAdProviderType; }
    public void setWinAdProviderType(AdProviderType type) { this.winAdProviderType = type; }
}
