/*
 * Plugin contract for a third-party ad network. Every slot-specific call takes that slot's
 * AdConfigItemBean. initAd and showGameNativeAd pass a Callback through which the plugin reports
 * loading, showing, clicks and closes back to the caller.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * 第三方广告商插件（游戏原生广告）
 */
public interface IAdvertising {
    boolean checkAd(AdConfigItemBean adConfigItemBean);

    boolean isLoaded(AdConfigItemBean adConfigItemBean);

    void initAd(AdConfigItemBean adConfigItemBean, Callback callback);

    /**
     * x, y, width and height place the native ad; the interface leaves their unit to the
     * implementation.
     */
    void showGameNativeAd(AdConfigItemBean adConfigItemBean, int x, int y, int width, int height, Callback callback);

    void removeGameNativeAd();

    /**
     * 广告加载/展示/点击/关闭回调
     */
    interface Callback {
        void initAdList();

        void loadSuccess(AdConfigItemBean adConfigItemBean);

        void loadFailure(AdConfigItemBean adConfigItemBean, String adLog);

        void sendShowIn(AdConfigItemBean adConfigItemBean);

        void sendCloseIn(AdConfigItemBean adConfigItemBean);

        void sendShowUn(AdConfigItemBean adConfigItemBean);

        void sendClickIn(AdConfigItemBean adConfigItemBean);

        void sendClickUn(AdConfigItemBean adConfigItemBean);

        void sendCloseUn(AdConfigItemBean adConfigItemBean);

        void sendShowRv(AdConfigItemBean adConfigItemBean);

        void sendCloseRv(AdConfigItemBean adConfigItemBean, boolean isRewarded);

        void sendClickRv(AdConfigItemBean adConfigItemBean);

        void sendUmAdKey(AdConfigItemBean adConfigItemBean, String id);
    }
}
