/*
 * Host-implemented customer service: whether it is open, the user's unread count to read, set or
 * sync, and showing its page from an Activity.
 */
package com.ralbetec.jalnoren.membercenter.api;

import android.app.Activity;

/**
 * 客服能力，由宿主实现：开关、未读数与客服页
 */
public interface IMemberCenterCustomServiceInterface {
    void init();

    boolean isCustomServiceOpen();

    int getUserUnreadCount();

    void synUnreadCount();

    void setUserUnreadCount(int count);

    void showCustomServicePage(Activity activity);
}
