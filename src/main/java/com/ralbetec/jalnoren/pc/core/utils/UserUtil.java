/*
 * Holds user helpers: an age in whole years computed from a birthday in epoch milliseconds, an age
 * value read from app metadata, and an attempt to open a group-join page through a custom URI
 * scheme. Every method first asks PatchProxy whether a patch handles the call and returns its
 * result if so. The no-argument joinQQGroup delegates to the String version with a fixed key.
 */
package com.ralbetec.jalnoren.pc.core.utils;

import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class UserUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 计算年龄
     */
    public static int calculateAge(Long birthday) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{birthday}, null, changeQuickRedirect, true, "calculateAge(Long)", new Class[]{Long.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        //生日是0的时候直接返回0
        if (birthday == 0) {
            return 0;
        }
        int age = 0;
        // Today's date is read first in the default time zone, then the same Calendar is reused
        // for the birthday; both months are shifted to 1-based so they compare directly.
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(new Date(birthday));
        int birthYear = cal.get(Calendar.YEAR);
        int birthMonth = cal.get(Calendar.MONTH) + 1;
        int birthDay = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the year gap and subtracts one if this year's birthday has not come yet: now
        // month 3 day 10, born month 3 day 15, gap 30 gives 29; on the birthday itself it stays
        // 30.
        age = yearNow - birthYear;
        if (monthNow <= birthMonth) {
            if (monthNow == birthMonth) {
                if (dayOfMonthNow < birthDay) {
                    age--;
                }
            } else {
                age--;
            }
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    private interface MetaData {
        String APP_AGE = "APP_AGE";
    }

    /**
     * 获取当前App对应年龄
     */
    public static int getAppAage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getAppAage()", new Class[0], Integer.TYPE);
        // 0 is passed to MetaDataUtil.getInt as the default for the APP_AGE entry.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : MetaDataUtil.getInstance().getInt(MetaData.APP_AGE, 0);
    }

    /**
     * 加入QQ群
     */
    public static boolean joinQQGroup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "joinQQGroup()", new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : joinQQGroup("YOUR_QQ_GROUP_KEY");
    }

    /**
     * 加入QQ群
     */
    public static boolean joinQQGroup(String groupKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{groupKey}, null, changeQuickRedirect, true, "joinQQGroup(String)", new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intent intent = new Intent();
        // The group key is appended raw after the already percent-encoded prefix, so it is not
        // encoded here.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupKey));
        // Any exception from startActivity, such as no app handling the scheme, shows a short
        // toast and returns false; true only means the launch call did not throw.
        try {
            BBHelper.getAppContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtil.showToastShort("您的设备上还没有安装QQ哦~");
            return false;
        }
    }
}
