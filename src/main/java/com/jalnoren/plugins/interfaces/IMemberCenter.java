/*
 * Contract the member-center plugin implements; MemberCenterPao looks it up under "MemberCenter"
 * and forwards its dialog-chain, subscription-check and navigation calls to it.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;

/**
 * 会员中心的接口
 *
 */

public interface IMemberCenter {
    /**
     * 添加首页过期弹框到弹框事件链中
     */
    void addHomePageDialogChain(Activity activity);

    /**
     * 添加家长中心弹框到弹框事件链中
     */
    void addParentCenterDialogChain(SingleChainEventManager chainEventManager);

    /**
     * 检查是否有订阅的用户
     */
    void checkHasSub(Consumer<Boolean> hasSubscription);

    boolean isInMemberCenter();

    void toConvertActivity(String trace, String name, boolean background);

    /**
     * MemberCenterPao passes its jsonFrom string as from and its isInterruptExit flag as
     * background.
     */
    void toMemberCenter(Activity activity, String from, boolean background);
}
