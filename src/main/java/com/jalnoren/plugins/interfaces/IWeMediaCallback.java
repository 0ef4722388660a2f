/*
 * Reports a request with no data, then load, show, click and close each with an ADMediaBean, and a
 * failure with only a message.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.ADMediaBean;

/**
 * 自媒体/广告位的加载、展示、点击、关闭回调
 */
public interface IWeMediaCallback {
    void onRequest();

    void onLoad(ADMediaBean adMediaBean);

    void onShow(ADMediaBean adMediaBean);

    void onClick(ADMediaBean adMediaBean);

    void onClose(ADMediaBean adMediaBean);

    void onFail(String msg);
}
