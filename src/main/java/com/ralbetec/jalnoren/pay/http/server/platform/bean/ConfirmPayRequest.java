/*
 * Request body carrying the trade number of the order to confirm.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class ConfirmPayRequest {
    /**
     * Stays null unless set; the trade number comes from an earlier order response.
     */
    private String tradeNo;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    @Override
    public String toString() {
        return "ConfirmPayRequest{tradeNo=" + tradeNo + "}";
    }
}
