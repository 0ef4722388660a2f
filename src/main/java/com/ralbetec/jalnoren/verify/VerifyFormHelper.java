package com.ralbetec.jalnoren.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;
import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.verify.activity.VerifyActivity;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;

/**
 * The parental gate: shows the question form, counts wrong answers and locks the gate for
 * lockTime ms once maxErrorTime wrong answers are reached. The count and the lock start are kept
 * in preferences, so a restart does not lift the lock.
 */
public class VerifyFormHelper implements IVerifyForm {
    private static final String SP_NAME = "verify_form";
    private static final String KEY_ERRORS = "ERROR_COUNT";
    private static final String KEY_LOCK_START = "LOCK_START";

    private static volatile VerifyFormHelper instance;

    private long lockTime = 60 * 1000;
    private boolean avoidVerify = false;
    private int maxErrorTime = 4;
    private String title;
    private int imageVoiceId = -1;

    public static VerifyFormHelper get() {
        if (instance == null) {
            synchronized (VerifyFormHelper.class) {
                if (instance == null) {
                    instance = new VerifyFormHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the form as the VerifyFormManager module. Later calls keep the first registration.
     */
    public void init() {
        if (ModuleManager.contain(VerifyFormManager.MODULE_NAME)) {
            return;
        }
        try {
            ModuleManager.addModule(VerifyFormManager.MODULE_NAME, new BBModule<IVerifyForm>() {
                @Override
                public String getModuleName() {
                    return "家长验证组件";
                }

                @Override
                public IVerifyForm getModuleImpl() {
                    return VerifyFormHelper.this;
                }
            });
        } catch (ModuleExistException e) {
            LogUtil.e("[verify]", e);
        }
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public void setAvoidVerify(boolean avoidVerify) {
        this.avoidVerify = avoidVerify;
    }

    public void setMaxErrorTime(int maxErrorTime) {
        this.maxErrorTime = maxErrorTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageVoiceId(int imageVoiceId) {
        this.imageVoiceId = imageVoiceId;
    }

    public int getImageVoiceId() {
        return imageVoiceId;
    }

    private SharedPreferences sp() {
        return BBHelper.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLocked() {
        long lockStart = sp().getLong(KEY_LOCK_START, 0L);
        if (lockStart == 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A clock set back before the lock start also ends the lock.
        if (now >= lockStart && now - lockStart < lockTime) {
            return true;
        }
        sp().edit().remove(KEY_LOCK_START).apply();
        return false;
    }

    /**
     * Counts a wrong answer; returns true when it locked the gate.
     */
    public boolean recordError() {
        int errors = sp().getInt(KEY_ERRORS, 0) + 1;
        if (errors >= maxErrorTime) {
            sp().edit().putInt(KEY_ERRORS, 0).putLong(KEY_LOCK_START, System.currentTimeMillis()).apply();
            return true;
        }
        sp().edit().putInt(KEY_ERRORS, errors).apply();
        return false;
    }

    public void recordRight() {
        sp().edit().putInt(KEY_ERRORS, 0).apply();
    }

    @Override
    public boolean showVerify(Activity activity, VerifyFormManager.Builder builder) {
        if (activity == null || builder == null) {
            return false;
        }
        ResultManager.get().setOnVerifyResult(builder.result);
        if (avoidVerify) {
            ResultManager.get().onResult(builder.requestCode, 1, null, 0);
            return true;
        }
        if (isLocked()) {
            ResultManager.get().setOnVerifyResult(null);
            return false;
        }
        Analytics.get().viewActivating(TextUtils.isEmpty(builder.place) ? "" : builder.place);
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra(VerifyActivity.KEY_TITLE_KIND, builder.titleKind);
        intent.putExtra(VerifyActivity.KEY_VERIFY_TYPE, builder.verifyType);
        intent.putExtra(VerifyActivity.KEY_VERTICAL, builder.vertical);
        intent.putExtra(VerifyActivity.KEY_REQUEST_CODE, builder.requestCode);
        // The result also goes back as an activity result under the request code, for the
        // host's onActivityResult (modules of the home page listen there).
        activity.startActivityForResult(intent, builder.requestCode);
        return true;
    }
}
