package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;

/**
 * Parental gate form module.
 */
public interface IVerifyForm {

    /**
     * Result of a form: requestCode as given, result 1 passed, 0 failed / cancelled / locked.
     */
    interface OnVerifyResult {
        void onVerifyResult(int requestCode, int result, Intent data);
    }

    boolean showVerify(Activity activity, VerifyFormManager.Builder builder);
}
