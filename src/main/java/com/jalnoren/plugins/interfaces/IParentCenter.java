package com.jalnoren.plugins.interfaces;

/**
 * 家长中心（反馈）插件
 */
public interface IParentCenter {
    /**
     * 个性化广告是否开启
     */
    boolean getAdPersonalizedState();
}
