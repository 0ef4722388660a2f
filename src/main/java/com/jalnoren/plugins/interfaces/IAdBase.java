/*
 * Combines the separate ad-slot interfaces, such as splash, banner, interstitial, rest and welcome
 * ads, into one type. It adds calls that apply across slots: a load check by ad type, the
 * hot-start splash timeout, exit-time data sending, personalization updates and config requests.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.WeMediaData;

public interface IAdBase extends IAdSDKSplash, IAdSDKBanner, IAdSDKInterstitial,
        IAdSDKShutdown, IAdSDKRewordVideo,
        IAdSDKWeMedia, IAdSDKVideoPatch, IAdParentCenterInsert,
        IAdParentCenterActivity, IAdRest, IAdWelcomeInsert, IAdMvPause, IAdWelcomeActivity,
        IAdVipActivityEntry, IAdVipBanner, IWeMediaWelcomeRe {

    /**
     * Describe:判断广告是否可以加载
     */
    boolean isAdCanLoad(int type);

    /**
     * Describe:获取热启动开屏广告加载超时时间
     */
    long getHotLoadSplashLoadTimeOut();

    /**
     * 退出时发送广告数据
     */
    void sendDataWhenExit(IADSendDataCallback iadSendDataCallback);


    /**
     * 更新个性化数据
     */
    void updatePersonalData(boolean isInit);

    /**
     * 请求广告配置
     */
    void requestAdConfig();

    void weMediaNext(WeMediaData weMediaData);

}
