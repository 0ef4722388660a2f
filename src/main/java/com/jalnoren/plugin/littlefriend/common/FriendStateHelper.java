/*
 * Answers small app-state questions for the companion feature: whether today matches the account's
 * birthday, which holiday today is, whether the layout counts as vertical or horizontal, the
 * current network kind as a display string, and whether a welcome logo exists, plus logging and
 * integer checks. Most methods first call PatchProxy.proxy with the shared changeQuickRedirect
 * and, when the result reports isSupported, return the patched result instead of running their own
 * body. isVerticalScreen and isHorizontalScreen both go through getScreenType, so its
 * international-build rule applies to them too. The date methods read the system clock through
 * Calendar in the default time zone on each call.
 */
package com.jalnoren.plugin.littlefriend.common;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.WelcomeWeMediaPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Calendar;

/**
 * 类内容：助手类
 */
public class FriendStateHelper {

    /**
     * Shared by the patchable methods below as the redirect handed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前屏幕是竖屏
    public static final int SCREEN_VERTICAL_FLAG = 1;
    // 当前屏幕是横屏
    public static final int NETWORK_FLAG         = 2;

    /**
     * Return codes of getHolidayType: zero means no holiday, and one to seven name the holidays in
     * the same order the method checks them.
     */
    public static final int CODE_ZERO  = 0;
    public static final int CODE_ONE   = 1;
    public static final int CODE_TWO   = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR  = 4;
    public static final int CODE_FIVE  = 5;
    public static final int CODE_SIX   = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_ZERO_ALT = 0;
    public static final int CODE_ONE_ALT = 1;
    public static final int CODE_TWO_ALT = 2;

    /**
     * @des 判断今天是否为宝宝生日
     * @fun isBirthdayToday
     */
    public static boolean isBirthdayToday() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "else()",
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        LunarCalendar.SolarDate currentSolarDate = new LunarCalendar.SolarDate();
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12; the same offset on the
        // birthday side keeps the two values comparable.
        currentSolarDate.month = calendar.get(Calendar.MONTH) + 1;
        currentSolarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        long birthday = AccountPao.getBirthday();
        // A stored birthday of zero is treated as unset, so no birthday is reported.
        if (birthday == 0) {
            return false;
        }
        // The stored value is in seconds while Calendar needs milliseconds; the same Calendar is
        // reused, which is why today's month and day were copied out first.
        calendar.setTimeInMillis(birthday * 1000);
        //生日
        LunarCalendar.SolarDate birthSolarDay = new LunarCalendar.SolarDate();
        // Only month and day are taken, so the birth year never matters; a February 29 birthday
        // can match only in a leap year.
        birthSolarDay.month = calendar.get(Calendar.MONTH) + 1;
        birthSolarDay.day = calendar.get(Calendar.DAY_OF_MONTH);
        //比较当前日期与生日的月和日
        return currentSolarDate.month == birthSolarDay.month && currentSolarDate.day == birthSolarDay.day;
    }

    /**
     * @des 获取当前节日类型
     * @fun getHolidayType
     */
    public static int getHolidayType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "case()",
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        //得到日历
        Calendar calendar = Calendar.getInstance();
        //设置当前毫秒时间戳
        calendar.setTimeInMillis(System.currentTimeMillis());
        //拿到当前阳历日期
        LunarCalendar.SolarDate currentSolarDate = new LunarCalendar.SolarDate();
        // The year is filled here, unlike in isBirthdayToday, because the lunar conversion needs
        // the full date.
        currentSolarDate.year = calendar.get(Calendar.YEAR);
        currentSolarDate.month = calendar.get(Calendar.MONTH) + 1;
        currentSolarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        //把当前阳历的日期转换成农历
        LunarCalendar.LunarDate currentLunarDate = LunarCalendar.convertSolarToLunar(currentSolarDate);
        //元旦 阳历1月1日
        if (currentSolarDate.month == 1 && currentSolarDate.day == 1) {
            // Checks run in a fixed order and the first match wins: when lunar 8/15 falls on
            // October 1, CODE_SIX is returned and CODE_SEVEN is never reached.
            return CODE_ONE;
        }
        //春节 农历1月1日
        if (currentLunarDate.month == 1 && currentLunarDate.day == 1) {
            return CODE_TWO;
        }
        //六一 阳历6月1日
        if (currentSolarDate.month == 6 && currentSolarDate.day == 1) {
            return CODE_THREE;
        }
        //母亲节 阳历5月第二个星期日
        int weekIndexOfMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        // DAY_OF_WEEK_IN_MONTH counts which occurrence of its weekday the day is, so days 8 to 14
        // give 2 and days 15 to 21 give 3; with the Sunday test this picks the second Sunday of
        // May and the third Sunday of June.
        int currentWeekDayOf = calendar.get(Calendar.DAY_OF_WEEK);
        if (currentSolarDate.month == 5 && weekIndexOfMonth == 2 && currentWeekDayOf == Calendar.SUNDAY) {
            return CODE_FOUR;
        }
        //父亲节 阳历6月第三个星期日
        if (currentSolarDate.month == 6 && weekIndexOfMonth == 3 && currentWeekDayOf == Calendar.SUNDAY) {
            return CODE_FIVE;
        }
        //中秋 农历8月15
        if (currentLunarDate.month == 8 && currentLunarDate.day == 15) {
            return CODE_SIX;
        }
        //国庆节 阳历10月1日
        if (currentSolarDate.month == 10 && currentSolarDate.day == 1) {
            return CODE_SEVEN;
        }
        // A day matching none of the checks yields CODE_ZERO.
        return CODE_ZERO;
    }

    /**
     * @des 获取当前平台处于何种屏幕方式
     * @fun getScreenType
     */
    public static int getScreenType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()",
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        //当前是否为国际版或则国内版的国际版
        boolean isIntlApk = ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp();
        //国际版无论横竖屏都按竖屏处理
        boolean isHorizontalScreen = App.get().isScreenVertical == false;
        // Landscape yields NETWORK_FLAG only for non-international builds; an international build
        // in landscape still gets SCREEN_VERTICAL_FLAG.
        if (isHorizontalScreen && !isIntlApk) {
            return NETWORK_FLAG;
        }
        return SCREEN_VERTICAL_FLAG;
    }

    /**
     * @des 获取当前网络环境
     * @fun getNetworkTypeName
     */
    public static String getNetworkTypeName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()",
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        // Wi-Fi is checked first, so when both Wi-Fi and mobile data report active the result is
        // WIFI; with neither, the no-network text is returned.
        if (NetUtil.isWiFiActive()) {
            result = "WIFI";
        } else if (NetUtil.isUseTraffic()) {
            result = "数据网络";
        } else {
            result = "无网络";
        }
        return result;
    }

    /**
     * @des 是否当前是竖屏
     * @fun isVerticalScreen
     */
    public static boolean isVerticalScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()",
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Any value other than SCREEN_VERTICAL_FLAG from getScreenType, including a patched one,
        // counts as not vertical.
        return getScreenType() == SCREEN_VERTICAL_FLAG;
    }

    /**
     * @des 是否当前是横屏
     * @fun isHorizontalScreen
     */
    public static boolean isHorizontalScreen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()",
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This and isVerticalScreen are exact opposites only while getScreenType returns one of
        // its two flags.
        return getScreenType() == NETWORK_FLAG;
    }

    /**
     * @des 是否存在单个或多个欢迎页logo
     * @fun hasWelcomeLogo
     */
    public static boolean hasWelcomeLogo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "try()",
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True when either logo check holds; the multiple-logo check is skipped once the
        // single-logo one is true.
        return WelcomeWeMediaPao.isExistSingleLogo() || WelcomeWeMediaPao.isExistMultipleLogo();
    }

    /**
     * @des 输出默认TAG的log
     * @fun logInfo
     */
    public static void logInfo(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "do(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // All output from this helper goes under one fixed tag, so filtering by that tag gathers
        // these logs.
        LogUtil.i("陪伴式奇奇", content);
    }

    /**
     * 是偶数
     */
    public static boolean isEven(int num) {
        // Java's remainder keeps the sign of num, but a zero remainder has no sign, so negatives
        // work too: isEven(-4) is true.
        return num % 2 == 0 ? true : false;
    }

    /**
     * 是奇数
     */
    public static boolean isOdd(int num) {
        return num % 2 == 1 ? true : false;
    }

    /**
     * 是否等于2
     */
    public static boolean isTwo(int num) {
        return num == 2 ? true : false;
    }

    /**
     * 是否等于1
     */
    public static boolean isOne(int num) {
        return num == 1 ? true : false;
    }

    /**
     * 是否等于0
     */
    public static boolean isZero(int num) {
        return num == 0 ? true : false;
    }

}
