/*
 * Gives the member center one shared entry point that forwards each call to an
 * IMemberCenterManager registered through setImpl. Until setImpl runs, the forwarding calls do
 * nothing and isInMemberCenter reports false. The toMemberCenter overloads fill in defaults and
 * end in one of two toActivity calls on the implementation: one taking an EnterInfo, the other a
 * target level plus two flags.
 */
package com.ralbetec.jalnoren.membercenter.api;

import android.app.Activity;

import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterInitHelper;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;

public class MemberCenterManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static MemberCenterManager INSTANCE = new MemberCenterManager();

    public static MemberCenterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static, so it needs no instance; it returns whatever MemberCenterInitHelper.init() produces.
     */
    public static MemberCenterInitHelper init() {
        return MemberCenterInitHelper.init();
    }

    /**
     * sdk所有类已经初始化完毕，可以调用业务的逻辑代码
     */
    public void afterSDKInit() {
        if (memberCenterManagerImpl == null) {
            return;
        }
        memberCenterManagerImpl.afterSDKInit();
    }

    /**
     * 当前页面在会员中心选集页，避免在开通会员页弹出时进入选集页弹不必要的弹窗
     */
    public boolean isInMemberCenter() {
        if (memberCenterManagerImpl == null) {
            return false;
        }
        return memberCenterManagerImpl.isInMemberCenter();
    }

    /**
     * Null until setImpl is called; every method that uses it checks for null first.
     */
    private IMemberCenterManager memberCenterManagerImpl;

    /**
     * Replaces any earlier implementation; passing null turns all forwarding back into no-ops.
     */
    public void setImpl(IMemberCenterManager impl) {
        memberCenterManagerImpl = impl;
    }

    /**
     * 打开VIP开通页
     */
    public void toMemberCenter(Activity context, PurchaseTraceData purchaseTraceData) {
        toMemberCenter(context, purchaseTraceData, true);
    }

    public void toMemberCenter(Activity context, PurchaseTraceData purchaseTraceData, boolean isDefaultSelectFirst) {
        toMemberCenter(context, "", null, purchaseTraceData, false);
    }

    /**
     * 打开VIP开通页
     *
     * @param enterInfo 不能爲null，进入方式信息
     */
    public void toMemberCenter(Activity context, EnterInfo enterInfo) {
        if (memberCenterManagerImpl == null) {
            return;
        }
        memberCenterManagerImpl.toActivity(context, enterInfo);
    }

    /**
     * 进入开通页指定对应的开通项
     *
     * @param targetMemberLevel 跳转目标的开通项
     */
    public void toMemberCenter(Activity context, String targetMemberLevel, String from, PurchaseTraceData purchaseTraceData, boolean isDefaultSelectFirst) {
        toMemberCenter(context, targetMemberLevel, from, purchaseTraceData, isDefaultSelectFirst, true);
    }

    public void toMemberCenter(Activity context, String targetMemberLevel, String from, PurchaseTraceData purchaseTraceData, boolean isDefaultSelectFirst, boolean isUpdateTraceData) {
        // Trace data is updated here, before the null check in the overload below, so it changes
        // even when no implementation is set.
        PayActionDelegate.updateTraceData(from, purchaseTraceData);
        toMemberCenter(context, targetMemberLevel, isDefaultSelectFirst, isUpdateTraceData);
    }

    /**
     * 进入开通页指定对应的开通项
     *
     * @param context           上下文，不能减null
     * @param targetMemberLevel 跳转目标的开通项
     * @param isFilterExpand    是否展开高级设置，账号中心进入开通页的时候，需要展开高级设置来显示恢复购买
     */
    public void toMemberCenter(Activity context, String targetMemberLevel, boolean isFilterExpand) {
        toMemberCenter(context, targetMemberLevel, isFilterExpand, true);
    }

    public void toMemberCenter(Activity context, String targetMemberLevel, boolean isFilterExpand, boolean isUpdateTraceData) {
        if (memberCenterManagerImpl == null) {
            return;
        }
        memberCenterManagerImpl.toActivity(context, targetMemberLevel, isFilterExpand, isUpdateTraceData);
    }

}
