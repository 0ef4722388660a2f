/*
 * Reads the baby profile from AccountManager to give an age in whole years for ad targeting, and
 * opens a group-join link with a key in another app.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.Calendar;

/**
 * 用户（宝宝）信息
 */
public class UserUtil {
    /**
     * 宝宝的周岁（自有广告按年龄投放）；未填写生日时为 ""
     */
    public static String getAge4SelfAd() {
        BabyInfoBean info = AccountManager.getBabyData().getBabyInfo();
        // A missing profile or a birthday of 0 or less gives an empty string.
        if (info == null || info.getBirthday() <= 0) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(info.getBirthday());
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead: for example, 5 calendar
        // years apart, the same month, today the 10th and the birthday the 15th gives 4.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // A birthday in the future makes years negative, which also gives an empty string.
        return years < 0 ? "" : String.valueOf(years);
    }

    /**
     * 用 QQ 加群（key 为群的 key）；没有安装 QQ 时返回 false
     */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BBHelper.getAppContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
