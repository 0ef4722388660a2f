/*
 * Holds, as a single shared instance, the one recommend entry fetched from the ad system and
 * answers the readiness questions asked before the animation plays. loadRecommendData hands a
 * callback to BBAdSystemPao and keeps only the first list element; until a success arrives,
 * getRecommendData returns null and hasValidRecommendImage returns false, so loading must come
 * before the checks. shouldShowToday compares a timestamp stored under KEY_SHOW_DATE with today's
 * date, while showRecommend and clickRecommend forward display and click events to the ad system.
 */
package com.jalnoren.plugin.littlefriend.recommendapp;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.interfaces.IWeMediaGetDataCallback;
import com.jalnoren.plugin.littlefriend.common.FriendStateHelper;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.SpUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述	推荐应用的管理类
 */

public class RecommendAppManager {
    /**
     * Key whose value is read as a millisecond timestamp string; this class reads it but never
     * writes it.
     */
    public static final String KEY_SHOW_DATE = "show_little_friends_recommend_app";
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final RecommendAppManager INSTANCE = new RecommendAppManager();
    /**
     * Null until a non-empty list arrives; an empty or failed later load leaves the previous entry
     * in place.
     */
    private WeMediaData recommendData;

    private RecommendAppManager() {
    }

    public static RecommendAppManager getInstance() {
        return INSTANCE;
    }

    /**
     * 加载推荐数据
     */
    public void loadRecommendData() {

        FriendStateHelper.logInfo("loadRecommendData");

        // recommendData changes only inside success below, not by this call itself.
        BBAdSystemPao.loadLittleFriendRecommend(new IWeMediaGetDataCallback() {
            @Override
            public void success(List<WeMediaData> weMediaData) {

                if (weMediaData == null || weMediaData.isEmpty()) {
                    FriendStateHelper.logInfo("陪伴式推荐 list is empty");
                    return;
                }
                // Only the first entry is kept and any others are ignored; each successful load
                // replaces the previous entry.
                recommendData = weMediaData.get(0);

                FriendStateHelper.logInfo("imagePath:" + recommendData.getLocalImagePath());
                FriendStateHelper.logInfo("appKey:" + recommendData.getAppKey());
            }

            @Override
            public void fail(int code, String msg) {
                // A failure only logs, so an entry from an earlier success is still used.
                FriendStateHelper.logInfo("fail");
                FriendStateHelper.logInfo("code:" + code);
                FriendStateHelper.logInfo("msg:" + msg);
            }
        });
    }

    /**
     * Called by RecommendAppView after the show animation has started.
     */
    public void showRecommend() {
        BBAdSystemPao.showLittleFriendRecommend();
    }


    /**
     * returns recommend data
     */
    public WeMediaData getRecommendData() {
        return recommendData;
    }

    /**
     * 功能描述：是否有可显示的推荐图片
     */
    public boolean hasValidRecommendImage() {
        // Checks run from cheapest to costliest: null data, empty path, then a filesystem lookup.
        if (recommendData == null) {
            FriendStateHelper.logInfo("mWeMediaData = null");
            return false;
        }
        if (TextUtils.isEmpty(recommendData.getLocalImagePath())) {
            FriendStateHelper.logInfo("本地图片路径为空");
            return false;
        }
        File imageFile = new File(recommendData.getLocalImagePath());
        if (!imageFile.exists()) {
            FriendStateHelper.logInfo("图片不存在");
            return false;
        }
        return true;
    }

    /**
     * 功能描述：今天是否需要展示
     */
    public boolean shouldShowToday() {
        boolean isShow = false;
        try {
            // 获取旧日期
            long dateLong = Long.parseLong(SpUtil.getString(KEY_SHOW_DATE, "0"));
            // A missing key falls back to "0", which counts as no record and allows showing; a
            // non-numeric value throws NumberFormatException into the catch below.
            if (dateLong != 0) {
                Calendar recordFatherDate = Calendar.getInstance();
                recordFatherDate.setTime(new Date(dateLong));
                // MONTH is zero-based, hence the +1. Year, month and day are all compared, so only
                // a record from the same calendar day hides the animation.
                int recordYear = recordFatherDate.get(Calendar.YEAR);
                int recordMonth = recordFatherDate.get(Calendar.MONTH) + 1;
                int recordDay = recordFatherDate.get(Calendar.DAY_OF_MONTH);

                // Both dates use the default Calendar, so the day boundary follows the device's
                // current time zone.
                Calendar nowDate = Calendar.getInstance();
                nowDate.setTime(new Date(System.currentTimeMillis()));
                int nowYear = nowDate.get(Calendar.YEAR);
                int nowMonth = nowDate.get(Calendar.MONTH) + 1;
                int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);

                // For example, a record at 23:50 yesterday and now at 00:10 today differ in day,
                // so isShow becomes true although only twenty minutes passed.
                if (recordYear == nowYear && recordMonth == nowMonth && recordDay == nowDay) {
                    // 同一天
                    isShow = false;
                    FriendStateHelper.logInfo(KEY_SHOW_DATE + "今天显示过了，不要再显示了");
                    FriendStateHelper.logInfo("recordMonth:" + recordMonth);
                    FriendStateHelper.logInfo("nowMonth:" + nowMonth);
                    FriendStateHelper.logInfo("recordDay:" + recordDay);
                    FriendStateHelper.logInfo("nowDay:" + nowDay);
                } else {
                    // 不是同一天
                    isShow = true;
                }
            } else {
                // 如果没有记录
                isShow = true;
            }
        } catch (Exception e) {
            // Any exception leaves isShow at its initial false, so an unreadable record hides the
            // animation.
            e.printStackTrace();
        }
        FriendStateHelper.logInfo("是否要显示推荐应用动画:" + isShow);
        return isShow;
    }

    /**
     * Called from the view's skip button just before the overlay hides.
     */
    public void clickRecommend() {
        BBAdSystemPao.clickLittleFriendRecommend();
    }
}
