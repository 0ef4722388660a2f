/*
 * Sets the default image at once, then hands the view, URL and default to
 * MemberCenterDelegate.loadImage. A null view does nothing.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.widget.ImageView;

/**
 * 图片加载：交给宿主的统一加载接口，加载前先显示默认图
 */
public class ImageLoadHelper {

    public static void load(ImageView imageView, String url, int defaultRes) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(defaultRes);
        MemberCenterDelegate.loadImage(imageView, url, defaultRes);
    }
}
