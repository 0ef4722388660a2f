/*
 * Adds an image to the strategy bean and returns an empty open type instead of null; isOpenWebView
 * still returns false either way.
 */
package com.ralbetec.jalnoren.membercenter.core.bean;

import android.text.TextUtils;

public class ProductRecommendBean extends ConfigStrategyBean {

    private String image;

    public String getImage() {
        return image;
    }

    @Override
    public String getOpenType() {
        if (TextUtils.isEmpty(super.getOpenType())) {
            return "";
        }
        return super.getOpenType();
    }

    public void setImage(String image) {
        this.image = image;
    }
}
