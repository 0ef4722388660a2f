/*
 * Most callbacks carry the form's title kind, verify type and request code, the same three values
 * VerifyActivity passes to Analytics; viewActivating takes the caller's place name.
 */
package com.ralbetec.jalnoren.verify.base.listener;

/**
 * Receives the verification events forwarded by Analytics.
 */
public interface AnalyticListener {
    void onCancel(int titleKind, int verifyType, int requestCode);

    void viewActivating(String place);

    void trafficVerifySuccess();

    void onVerifyShow(int titleKind, int verifyType, int requestCode);

    void onVerifySuccess(int titleKind, int verifyType, int requestCode);

    void onClickError(int titleKind, int verifyType, int requestCode);

    void onClickRight(int titleKind, int verifyType, int requestCode);

    void onLock(int titleKind, int verifyType, int requestCode);
}
