/*
 * Contract of the agreement module. The show methods that take an agreement type, URL, path or H5
 * URL each return an AgreementManager.Builder, and showAgreement(activity, builder) takes such a
 * builder with an activity and returns a boolean.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * Agreement module: shows the user/privacy agreements and keeps the downloaded copies up to date.
 */
public interface IAgreement {

    void enableUserInfo(boolean enableUserInfo);

    boolean enableUserInfo();

    AgreementManager.Builder showAgreement(int agreementType);

    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    AgreementManager.Builder showAgreementByUrl(String url);

    AgreementManager.Builder showAgreementByPath(String path);

    AgreementManager.Builder showAgreementByPostH5(String h5Url);

    void updateAgreement();

    boolean isAgreementUpdate(int agreementType);

    String getAgreementPath(int agreementType);
}
