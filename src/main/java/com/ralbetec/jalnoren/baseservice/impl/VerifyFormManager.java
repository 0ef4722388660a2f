package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;

/**
 * Front of the parental gate form registered by the verify SDK under "SDK_VerifyForm". Without the
 * module no form shows and showVerify returns false.
 */
public class VerifyFormManager {
    public static final String MODULE_NAME = "SDK_VerifyForm";

    private static final VerifyFormManager INSTANCE = new VerifyFormManager();

    public static VerifyFormManager get() {
        return INSTANCE;
    }

    private IVerifyForm getImpl() {
        try {
            return ModuleManager.getModule(MODULE_NAME, IVerifyForm.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean showVerify(Activity activity, Builder builder) {
        IVerifyForm impl = getImpl();
        if (impl == null || activity == null || builder == null) {
            return false;
        }
        return impl.showVerify(activity, builder);
    }

    /**
     * What the form asks and where its result goes. titleKind picks the title, place is the
     * caller's name of the entry, verifyType 2 asks a multiplication, other types an addition.
     */
    public static class Builder {
        public int titleKind;
        public String place;
        public int verifyType;
        public boolean requestVoice;
        public boolean vertical;
        public int requestCode;
        public IVerifyForm.OnVerifyResult result;

        public Builder setTitleKind(int titleKind) {
            this.titleKind = titleKind;
            return this;
        }

        public Builder setPlace(String place) {
            this.place = place;
            return this;
        }

        public Builder setVerifyType(int verifyType) {
            this.verifyType = verifyType;
            return this;
        }

        public Builder setRequestVoice(boolean requestVoice) {
            this.requestVoice = requestVoice;
            return this;
        }

        public Builder setVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setResult(IVerifyForm.OnVerifyResult result) {
            this.result = result;
            return this;
        }
    }
}
