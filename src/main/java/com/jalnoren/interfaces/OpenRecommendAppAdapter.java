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

    /**
     * 打开 Google 市场之前（可补上 googleUTM）
     */
    public void openGoogleMarket(OpenAppBean openAppBean) {
    }

    /**
     * 打开应用市场
     */
    public void openMarket(OpenAppBean openAppBean) {
    }

    /**
     * 开始下载安装包
     */
    public void download(OpenAppBean openAppBean) {
    }

    /**
     * 安装包下载完成
     */
    public void downloadComplete(OpenAppBean openAppBean) {
    }

    /**
     * 应用安装完成
     */
    public void installComplete(OpenAppBean openAppBean) {
    }

    /**
     * 安装已下载的安装包
     */
    public void installLocalApp(OpenAppBean openAppBean) {
    }
}
