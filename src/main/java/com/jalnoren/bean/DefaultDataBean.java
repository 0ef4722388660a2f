/*
 * appKey has no setter, so only image can be changed after the object is filled.
 */
package com.jalnoren.bean;

/**
 * 本地默认自推广告的一项：应用包名、图片
 */
public class DefaultDataBean {
    private String appKey;
    private String image;

    public String getAppKey() {
        return appKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
