package com.ralbetec.jalnoren.membercenter.api;

import android.app.Activity;

/**
 * 会员中心基本接口
 */
public interface IMemberCenterManager {

    /**
     * 跳转到会员中心界面
     */
    void toActivity(Activity activity, String defaultCardNo,
                    boolean isVip, boolean isFull);

    /**
     * 启动会员中心
     * @param activity 启动的Activity
     * @param enterInfo 启动信息
     */
    void toActivity(Activity activity, EnterInfo enterInfo);

    /**
     * 客户端初始化完毕后调用
     */
    void afterSDKInit();

    /**
     * 是否在会员中心内
     */
    boolean isInMemberCenter();
}
