/*
 * Decides whether a membership-expiry dialog may be shown at a caller's page and counts how often
 * it has been shown. fetchConfig installs a default config at once, then, when the network is up,
 * swaps in the remote config from the config callback, saves it and resets the counters if its
 * limits changed. canShow checks a chain of gates; the subscription gate uses hasSub, which the
 * login listener refreshes. showDialog records the chain event and both counters before posting
 * the dialog. Counters and the cancel flag live in one SpUtil store, and canShow returns false
 * until fetchConfig has run.
 */
package com.ralbetec.jalnoren.membercenter.core.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.membercenter.api.AccountSubCheckManager;
import com.ralbetec.jalnoren.membercenter.core.bean.MemberExpireConfigBean;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponDialogManager;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.MemberExpireDialog;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberExpireManager {
  private static volatile MemberExpireManager instance;
  private MemberExpireConfigBean config;
  private SpUtil sp;
  private boolean hasSub;
  private String clickExpireCancelKey = "KEY_SP_CLICK_EXPIRE_CANCEL";
  private String dataSetKey = "KEY_SP_DATA_SET";
  /**
   * When true, isInShowTime uses a fixed window of fewer than 7 days instead of the config's
   * showDays list; it keeps its previous value while a remote request is pending.
   */
  private boolean usingDefaultData = false;
  // 定义映射关系的 Map
  private static Map<String, String> pageNames = new HashMap<>();

  static {
    // Maps the labels callers pass as "from" to the tokens looked for in the config's location
    // string; any other label fails isLocationValid.
    pageNames.put("首页", "HomePage");
    pageNames.put("进入会员中心", "EnterVipPage");
    pageNames.put("家长中心", "ParentCenter");
  }

  public MemberExpireManager() {
    // The accountListener field initializer runs before this constructor body, so the listener
    // passed here is already set.
    AccountCallback.INSTANCE.addAccountListener(accountListener);
  }

  private IAccountListener accountListener =
      new IAccountListener() {
        @Override
        public void loginStateChange(boolean isLogin, boolean isLoginStatusChange) {
          IAccountListener.super.loginStateChange(isLogin, isLoginStatusChange);
          Log.d(
              "MemberExpireManager",
              "loginStateChange() called with: isLogin = ["
                  + isLogin
                  + "], isLoginStatusChange = ["
                  + isLoginStatusChange
                  + "]");
          // hasSub changes only when a login callback brings a result, so until then canShow sees
          // its previous value, initially false.
          if (isLogin) {
            AccountSubCheckManager.checkHasSub(isSub -> hasSub = isSub, false);
          }
        }
      };

  /**
   * Truncates both dates to their calendar day in the default time zone by formatting and
   * reparsing, then divides the millisecond gap by one day. Example: 23:00 on one day and 01:00
   * two days later gives 2. The result is negative when d2 is earlier, and division truncates, so
   * a gap that falls short of whole days counts as one day less.
   */
  public static int daysBetween(Date d1, Date d2) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    try {
      d1 = sdf.parse(sdf.format(d1));
      d2 = sdf.parse(sdf.format(d2));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Calendar cal = Calendar.getInstance();
    cal.setTime(d1);
    long time1 = cal.getTimeInMillis();
    cal.setTime(d2);
    long time2 = cal.getTimeInMillis();
    long between_days = (time2 - time1) / (1000 * 3600 * 24);
    return Integer.parseInt(String.valueOf(between_days));
  }

  /**
   * Double-checked locking; the volatile field keeps other threads from seeing a partly built
   * instance.
   */
  public static MemberExpireManager getInstance() {
    if (instance == null) {
      synchronized (MemberExpireManager.class) {
        if (instance == null) {
          instance = new MemberExpireManager();
        }
      }
    }
    return instance;
  }

  /**
   * Default config: shown at the member-center and parent-center pages, at most 3 times in total
   * and once per day. The day list applies only while usingDefaultData is false.
   */
  private MemberExpireConfigBean createDefaultConfig() {
    MemberExpireConfigBean bean = new MemberExpireConfigBean();
    bean.setLocation("EnterVipPage,ParentCenter");
    List<String> days = new ArrayList<>();
    days.add("7");
    bean.setTotalShowTime(3);
    bean.setShowTimePerDay(1);
    bean.setShowDays(days);
    return bean;
  }

  /**
   * Matches by substring in the comma-separated location. Example: with the default config, "家长中心"
   * maps to ParentCenter, which is contained, so true; "首页" maps to HomePage, which is absent, so
   * false.
   */
  private boolean isLocationValid(String from) {
    String location = pageNames.get(from);
    if (TextUtils.isEmpty(location)) {
      return false;
    }

    if (config != null) {
      String authorizedLocations = config.getLocation();

      if (!TextUtils.isEmpty(authorizedLocations)) {
        return authorizedLocations.contains(location);
      }
    }
    return false;
  }

  /**
   * Returns the last remote config that was saved, used only to compare limits when a new one
   * arrives.
   */
  private MemberExpireConfigBean loadConfig() {
    String json = getSp().get(dataSetKey, "");
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    return JsonUtil.fromJson(json, MemberExpireConfigBean.class);
  }

  private String getToday() {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    return simpleDateFormat.format(new Date());
  }

  /**
   * Does not check canShow itself. The counts and the chain event are recorded on the calling
   * thread before the dialog is posted to the UI thread.
   */
  public void showDialog(String from, Activity activity, Consumer<Boolean> callback) {
    recordCoupon(from, 2);
    recordShow();
    HandlerUtil.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                MemberExpireDialog memberSubDialog = new MemberExpireDialog(activity, from);
                memberSubDialog.resultCallback = callback;
                memberSubDialog.show();
              }
            });
  }

  public boolean canShow(String from) {
    if (config == null) {
      return false;
    }

    // Type 2 marks this dialog's chain event; showDialog sets it for the scene, so each scene
    // shows at most one of these per day.
    if (checkCoupon(from, 2)) {
      LogUtil.w("MemberExpireManager", "当前位置的VIP相关弹窗，不展示该类型弹窗");
      return false;
    }

    if (!AccountManager.getUserData().isLogin()) {
      LogUtil.w("MemberExpireManager", "未登录，返回");
      return false;
    }

    if (!AccountManager.getMemberData().isMembers()) {
      LogUtil.w("MemberExpireManager", "不是会员，不需要展示");
      return false;
    }

    if (hasSub) {
      LogUtil.w("MemberExpireManager", "是订阅套餐，返回");
      return false;
    }

    if (isClickedCancel()) {
      LogUtil.w("MemberExpireManager", "已经点击过不需要");
      return false;
    }

    // The lifetime cap is checked before the per-day cap; either one stops the dialog.
    if (isTotalLimitReached()) {
      LogUtil.w("MemberExpireManager", "总展示次数已经上限");
      return false;
    }

    if (isTodayLimitReached()) {
      LogUtil.w("MemberExpireManager", "今日展示次数已达到上限");
      return false;
    }

    if (!isInShowTime()) {
      LogUtil.w("MemberExpireManager", "未到配置的展示时机，不展示");
      return false;
    }

    LogUtil.w("MemberExpireManager", "from：" + from);

    if (!isLocationValid(from)) {
      LogUtil.w("MemberExpireManager", "不是正确的展示位置，不展示");
      return false;
    }
    return true;
  }

  public boolean checkCoupon(String scene, int type) {
    String page = mapPage(scene);
    return CouponDialogManager.INSTANCE.isChainEventTodayDone(page,type);
  }

  /**
   * Returns the scene unchanged, so chain events are keyed by the raw caller label.
   */
  public String mapPage(String scene){
    return scene;
  }
  public void recordCoupon(String scene, int type) {
    String page = mapPage(scene);
    CouponDialogManager.INSTANCE.markChainEventToday(page, type);
  }

  public MemberExpireConfigBean getConfig2(){
    return config;
  }

  /**
   * Lazily opens the preference store that holds the counters, the cancel flag and the saved
   * config.
   */
  public SpUtil getSp() {
    if (sp == null) {
      sp = SpUtil.getInstance("MemberExpireManager_TAG");
    }
    return sp;
  }

  /**
   * The default is assigned first so canShow has a config at once. Offline, no request is made. In
   * the callback the success flag is ignored and only a non-null remote config is used.
   */
  public void fetchConfig() {
    config = createDefaultConfig();
    if (!NetUtil.isNetActive()) {
      usingDefaultData = true;
      LogUtil.e("MemberExpireManager", "使用默认数据");
      return;
    }
    ConfigManager.getInstance()
        .addRequestCallback(
            new IConfigManager.RequestCallback() {
              @Override
              public void onResult(boolean success) {
                MemberExpireConfigBean newConfig =
                    ConfigManager.getInstance()
                        .getConfig("matrix_VipRenewal", null, MemberExpireConfigBean.class);
                LogUtil.e("MemberExpireManager", JsonUtil.toJson(newConfig));
                if (newConfig != null) {
                  usingDefaultData = false;
                  MemberExpireConfigBean oldOne = loadConfig();
                  if (oldOne != null) {
                    // A change in either limit clears the cancel flag and the counters, so users
                    // may see the dialog again under the new limits.
                    if ((oldOne.getTotalShowTime() != newConfig.getTotalShowTime())
                        || (oldOne.getShowTimePerDay() != newConfig.getShowTimePerDay())) {
                      resetData();
                    }
                  }
                  LogUtil.e("MemberExpireManager", "保存网络请求到的数据");
                  config = newConfig;
                  getSp().set(dataSetKey, JsonUtil.toJson(newConfig));
                } else {
                  usingDefaultData = true;
                  LogUtil.e("MemberExpireManager", "使用默认数据");
                  // Clearing the saved copy makes loadConfig return null, so the next remote
                  // config is saved without a reset.
                  getSp().set(dataSetKey, "");
                }
              }
            });
  }

  /**
   * day counts calendar days from today to the VIP end time. Example: remote showDays ["7","3"]
   * with day 3 gives true, day 5 gives false; with the default rule any day below 7, expired days
   * included, gives true. Any exception gives false.
   */
  public boolean isInShowTime() {
    try {
      long time = AccountManager.getMemberData().getVipEndTime();
      long today = System.currentTimeMillis();
      int day = daysBetween(new Date(today), new Date(time));
      String diff = String.valueOf(day);

      LogUtil.e("MemberExpireManager", "距离到期还有：" + day + "天");
      if (usingDefaultData) {
        LogUtil.e("MemberExpireManager", "使用的是默认数据");
        return day < 7;
      } else {
        List<String> showDays = config.getShowDays();
        if (showDays != null) {
          return showDays.contains(diff);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  private boolean isClickedCancel() {
    return getSp().get(clickExpireCancelKey, false);
  }

  public void markClickCancel() {
    getSp().set(clickExpireCancelKey, true);
  }

  private boolean isTotalLimitReached() {
    int todayShowTime = getSp().get("KEY_SP_TOTAL_SHOWED_TIME", 0);
    LogUtil.e("MemberExpireManager", "已经展示的次数为：" + todayShowTime);
    LogUtil.e("MemberExpireManager", "总展示次数为：" + config.getTotalShowTime());

    if (todayShowTime >= config.getTotalShowTime()) {
      return true;
    }
    return false;
  }

  /**
   * The key carries today's yyyy-MM-dd date, so each new day reads a fresh count of 0.
   */
  private boolean isTodayLimitReached() {
    int todayMaxTime = config.getShowTimePerDay();
    String today = getToday();

    LogUtil.w("MemberExpireManager", "今天的时间戳 =" + getToday());
    int todayShowedTime = getSp().get("KEY_SP_TODAY_SHOWED_TIME" + today, 0);
    LogUtil.w("MemberExpireManager", "今天已经展示的次数 =" + todayShowedTime);
    if (todayShowedTime >= todayMaxTime) {
      return true;
    }
    return false;
  }

  /**
   * Only today's per-day key is reset, since the counting code reads no other day's key.
   */
  private void resetData() {
    LogUtil.e("MemberExpireManager", "重置数据与展示次数");
    getSp().set(clickExpireCancelKey, false);
    getSp().set("KEY_SP_TODAY_SHOWED_TIME" + getToday(), 0);
    getSp().set("KEY_SP_TOTAL_SHOWED_TIME", 0);
  }

  /**
   * Called by showDialog for each display; it raises the lifetime count and today's count by one
   * each.
   */
  private void recordShow() {
    recordTotalShow();
    recordTodayShow();
  }

  private void recordTodayShow() {
    String today = getToday();
    LogUtil.w("MemberExpireManager", "更新今日展示次数：今日时间：" + today);
    int todayShowTime = getSp().get("KEY_SP_TODAY_SHOWED_TIME" + today, 0) + 1;

    LogUtil.w("MemberExpireManager", "更新今日展示次数：今日已经展示了：" + todayShowTime);
    getSp().set("KEY_SP_TODAY_SHOWED_TIME" + today, todayShowTime);
  }

  private void recordTotalShow() {
    int todayShowTime = getSp().get("KEY_SP_TOTAL_SHOWED_TIME", 0) + 1;
    LogUtil.w("MemberExpireManager", "更新总展示次数：已经展示了：" + todayShowTime);
    getSp().set("KEY_SP_TOTAL_SHOWED_TIME", todayShowTime);
  }
}
