/*
 * Acts as the single member-center entry point: after SDK start-up it fetches expiry config,
 * refreshes coupons, and registers a one-shot config-request callback that initialises user-group
 * packages and reloads coupons. It reports whether the member center is showing by reading a
 * layout base unit. It also launches the member center activity, storing or clearing the current
 * event data first.
 */
package com.ralbetec.jalnoren.membercenter;

import android.app.Activity;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.membercenter.api.EnterInfo;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterManager;
import com.ralbetec.jalnoren.membercenter.core.main.MemberCenterActivity;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberCenterEventManager;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberExpireManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupPackageManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponDialogManager;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;

public class MemberCenterManagerImpl implements IMemberCenterManager {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object without
     * any locking.
     */
    private static MemberCenterManagerImpl sInstance = new MemberCenterManagerImpl();

    /**
     * Default key that can be replaced through the setter; the field has no synchronization.
     */
    private String unreadNumberKey = "PC_CUSTOMER_SERVICE_UNREAD_NUMBER";

    public static MemberCenterManagerImpl getInstance() {
        return sInstance;
    }

    public String getUnreadNumberKey() {
        return unreadNumberKey;
    }

    public void setUnreadNumberKey(String unreadNumberKey) {
        this.unreadNumberKey = unreadNumberKey;
    }

    @Override
    public void afterSDKInit() {
        LogUtil.e("【BUG】","afterSDKInit");
        MemberExpireManager.getInstance().fetchConfig();
        CouponDialogManager.INSTANCE.refresh();
        //配置请求返回后刷新用户分组与优惠券数据，只执行一次
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean status) {
                // Runs whether status is true or false, because the flag is never checked.
                UserGroupPackageManager.getInstance().init();
                CouponDialogManager.INSTANCE.resetCoupons();
                CouponDialogManager.INSTANCE.notifyLoading();
                // Unregistering from inside onResult is what makes the callback fire at most once;
                // without it, every later config request would reset coupons again.
                ConfigManager.getInstance().removeRequestCallback(this);
            }
        });
    }

    @Override
    public boolean isInMemberCenter() {
        // A positive baseUnit counts as being inside the member center; zero or a negative value
        // means it is not.
        return LayoutViewHelper.baseUnit > 0;
    }

    @Override
    public void toActivity(Activity activity, EnterInfo enterInfo) {
        // enterInfo must not be null. Its event data is stored before the activity starts, so it
        // is already in place when the activity launches.
        MemberCenterEventManager.getInstance().setCurrentEventData(enterInfo.eventData);
        MemberCenterActivity.startForResult(activity, enterInfo.callbackMethod, enterInfo.isFromPush, enterInfo.playExposeSound, enterInfo.requestCode);
    }

    @Override
    public void toActivity(Activity activity, String callbackMethod,boolean fromPush, boolean playExposeSound) {
        // Clears any event data left from an earlier EnterInfo-based entry, so this path starts
        // with no event data.
        MemberCenterEventManager.getInstance().setCurrentEventData(null);
        MemberCenterActivity.start(activity, callbackMethod, fromPush, playExposeSound);
    }
}
