package com.jalnoren.plugins.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 休息广告接口
 *
 */

public interface IAdRest {

    /**
     * 加载休息广告
     */
    void loadAdRest();

    /**
     * 展示休息广告
     */
    void showAdRest(ViewGroup container, IWeMediaCallback iWeMediaCallback);

    /**
     * 关闭休息广告
     */
    void closeAdRest(Activity activity, boolean isCacheRest);


    /**
     * 检查休息广告是否加载
     */
    boolean isAdRestLoaded();

    /**
     * 广告界面活动Activity  Pause
     */
    void restOnPause(Activity activity);

    /**
     * 广告界面活动Activity  Resume
     */
    void restOnResume(Activity activity);
}
