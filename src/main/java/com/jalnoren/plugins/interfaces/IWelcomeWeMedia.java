/*
 * Logo-presence and bus queries, getters for the bus image id and path, and two weMediaNext
 * overloads taking a banner string or WeMediaData.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.WeMediaData;

/**
 * 欢迎页自媒体插件
 */
public interface IWelcomeWeMedia {
    boolean isShow4Logo();

    void weMediaNext(String banner);

    void weMediaNext(WeMediaData weMediaData);

    boolean isExistSingleLogo();

    boolean isExistMultipleLogo();

    boolean isShowBus();

    String getWebBusImageId();

    String getWebBusImagePath();
}
