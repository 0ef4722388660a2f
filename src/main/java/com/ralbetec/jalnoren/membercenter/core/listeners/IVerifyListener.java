package com.ralbetec.jalnoren.membercenter.core.listeners;

/**
 * Result of the parent verification the member center asks for before a purchase.
 */
public interface IVerifyListener {
    void verifySuccessful();

    void verifyFailure(boolean isCreate);

    void verifyCancel();
}
