package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 系统页面的 Intent
 */
public class IntentActionUtil {
    /**
     * 本应用的系统设置页（新任务中打开）
     */
    public static Intent getAppSettingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", BBHelper.getAppContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
