package com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces;

/**
 * What a click on a recommend entry led to.
 */
public interface IClickRecommend {
    void openWebView();

    void openMinProgram();

    void openQRCodeDialog(String qrCode);

    void closeQRCodeDialog();

    void error();
}
