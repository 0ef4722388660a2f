/*
 * Wraps an IAgreement implementation so ModuleManager can register it as a module. The module
 * reports a fixed name, a BuildConfig version and no dependencies, and returns the wrapped
 * implementation from getModuleImpl.
 */
package com.ralbetec.jalnoren.agreement.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

public class AgreementModule extends BBModule<IAgreement> {

    private final IAgreement mAgreementImpl;

    public AgreementModule(IAgreement mAgreementImpl) {
        this.mAgreementImpl = mAgreementImpl;
    }

    @Override
    public void release() {

    }

    @Override
    public String desc() {
        return getModuleName();
    }

    @Override
    public String getModuleName() {
        return "协议管理组件";
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public IAgreement getModuleImpl() {
        return mAgreementImpl;
    }
}
