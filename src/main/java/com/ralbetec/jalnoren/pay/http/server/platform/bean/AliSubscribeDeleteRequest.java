/*
 * Request body holding one contract code, with a toString that shows it for logging.
 */
package com.ralbetec.jalnoren.pay.http.server.platform.bean;

public class AliSubscribeDeleteRequest {
    /**
     * Stays null unless set; nothing here checks it before sending.
     */
    private String contractCode;

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    @Override
    public String toString() {
        return "AliSubscribeDeleteRequest{contractCode=" + contractCode + "}";
    }
}
