package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * 打开推荐应用时的回调（各方法默认不做事，按需重写）
 */
public class OpenRecommendAppAdapter {
    /**
     * 没有网络
     */
    public void isNoNetActive(OpenAppBean openAppBean) {
    }

    /**
     * 开始下载安装包或打开应用市场
     */
    public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
    }
}
