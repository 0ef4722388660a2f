/*
 * Both values are final and set only in the constructor, so an instance cannot change after it is
 * passed on.
 */
package com.jalnoren.bean;

/**
 * 自媒体点击结果，发给游戏：应用包名和点击后的动作状态
 */
public class WeMediaCallbackInfo {
    private final String appKey;
    private final int state;

    public WeMediaCallbackInfo(String appKey, int state) {
        this.appKey = appKey;
        this.state = state;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getState() {
        return state;
    }
}
