/*
 * Adapts the app's customer-service logic to the member center's interface. Switch state, the
 * unread count and its sync go straight to CustomServiceLogic, some through its INSTANCE and some
 * through static calls. The service page is a web page whose address comes from configuration.
 */
package com.jalnoren.plugin.membercenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.config.ConfigConstants;
import com.jalnoren.customerservice.CustomServiceLogic;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterCustomServiceInterface;

/**
 * 会员中心客服实现：开关与未读数来自应用的客服逻辑（CustomServiceLogic），客服页为配置里的网页
 */
public class CustomServiceImpl implements IMemberCenterCustomServiceInterface {

    @Override
    public void init() {
        CustomServiceLogic.INSTANCE.init();
    }

    @Override
    public boolean isCustomServiceOpen() {
        return CustomServiceLogic.INSTANCE.isCustomServiceOpen();
    }

    @Override
    public int getUserUnreadCount() {
        return CustomServiceLogic.getUserUnreadCount();
    }

    @Override
    public void synUnreadCount() {
        CustomServiceLogic.INSTANCE.synUnreadCount();
    }

    @Override
    public void setUserUnreadCount(int count) {
        CustomServiceLogic.setUserUnreadCount(count);
    }

    @Override
    public void showCustomServicePage(Activity activity) {
        // A missing activity or a closed service leaves the call with no effect.
        if (activity == null || !isCustomServiceOpen()) {
            return;
        }
        // The address is the "url" field of the customer-service switch config; when it is null or
        // empty, nothing opens and the unread count is kept.
        String url = com.ralbetec.jalnoren.baseservice.impl.ConfigManager.getInstance()
                .getConfig(ConfigConstants.PC_CUSTOMER_SERVICE_SWITCH, "url", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 进入客服页后未读数清零
        CustomServiceLogic.setUserUnreadCount(0);
        CommonWebViewActivity.toLandscapeActivity(activity, url);
    }
}
