/*
 * Builds chain-event interceptors that show member-center dialogs and registers them on a
 * SingleChainEventManager. Each entry method picks fixed parallel arrays of dialog types and
 * priorities, and addChainEvent turns each pair into an interceptor through createInterceptor. The
 * interceptors share state through flags stored on the ChainEvent. Once one of them records that a
 * member-center dialog was shown, the others decline for that event. When a shown dialog closes,
 * its callback either dispatches the chain onward at once, or records the guide result and
 * dispatches on resume.
 */
package com.ralbetec.jalnoren.membercenter.api;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.chainevent.ChainEvent;
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberExpireManager;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDialogManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.listeners.CouponListener;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponDialogManager;

public class MemberCenterChainEventHelper {
    public MemberCenterChainEventHelper() {
    }

    /**
     * Delegates with isOnlyFirstShow false, so the first guard in every interceptor never trips
     * and the interceptors act whatever isSkipCurrent is.
     */
    public static boolean addChainEvent(String from, SingleChainEventManager singleChainEventManager, int[] dialogTypes, int[] priorities) {
        return addChainEvent(from, singleChainEventManager, dialogTypes, priorities, false);
    }

    /**
     * Pairs dialogTypes[i] with priorities[i] and adds one interceptor per pair. It returns false
     * when the manager is null, the array lengths differ, or anything throws.
     */
    public static boolean addChainEvent(String from, SingleChainEventManager singleChainEventManager, int[] dialogTypes, int[] priorities, boolean isOnlyFirstShow) {
        try {
            // A null array fails the length check with a NullPointerException, which the catch
            // below turns into false.
            if (singleChainEventManager != null && dialogTypes.length == priorities.length) {
                for(int i = 0; i < dialogTypes.length; ++i) {
                    ChainEventInterceptor interceptor = createInterceptor(from, dialogTypes[i], priorities[i], isOnlyFirstShow);
                    // Types outside 0 to 3 yield null and are skipped silently, and the method
                    // still returns true.
                    if (interceptor != null) {
                        singleChainEventManager.addInterceptor(interceptor);
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registers all four dialog types. For example, index 2 pairs member expiry with priority 400.
     */
    public static void addEnterMemberCenter( String from, SingleChainEventManager singleChainEventManager) {
        int[] dialogTypes = new int[]{0, 1, 2, 3};
        int[] priorities = new int[]{600, 500, 400, 350};
        addChainEvent(from,singleChainEventManager, dialogTypes, priorities);
    }

    /**
     * Uses the same four type and priority pairs as addEnterMemberCenter, but passes
     * isOnlyFirstShow true, so each interceptor acts only when isSkipCurrent is true.
     */
    public static void addHomePageChainEvent(String from, SingleChainEventManager singleChainEventManager) {
        int[] dialogTypes = new int[]{0, 1, 2, 3};
        int[] priorities = new int[]{600, 500, 400, 350};
        addChainEvent(from,singleChainEventManager, dialogTypes, priorities, true);
    }

    /**
     * Registers only the user-group package (600) and coupon (500) interceptors. It returns
     * nothing, so a false result from addChainEvent is dropped.
     */
    public static void addExitMemberCenter(String from, SingleChainEventManager singleChainEventManager) {
        int[] dialogTypes = new int[]{0, 1};
        int[] priorities = new int[]{600, 500};
        addChainEvent(from, singleChainEventManager, dialogTypes, priorities);
    }

    /**
     * Example: {2, 3} with {400, 350} gives a member-expiry interceptor at 400 and a coupon-expiry
     * interceptor at 350.
     */
    public static void addParentCenterChainEvent(String from,SingleChainEventManager singleChainEventManager) {
        int[] dialogTypes = new int[]{2, 3};
        int[] priorities = new int[]{400, 350};
        addChainEvent(from,singleChainEventManager, dialogTypes, priorities);
    }

    /**
     * The fixed from string matches a case in the user-group switch, which selects
     * showPaySuccessDialog. It is also passed to the coupon dialog's showNormal.
     */
    public static void addPaySuccess(SingleChainEventManager singleChainEventManager) {
        int[] dialogTypes = new int[]{0, 1};
        int[] priorities = new int[]{600, 500};
        addChainEvent("支付成功",singleChainEventManager, dialogTypes, priorities);
    }

    /**
     * Mirrors addPaySuccess, but its from string selects showPayCancelDialog in the user-group
     * switch.
     */
    public static void addPayCancel(SingleChainEventManager singleChainEventManager) {
        int[] dialogTypes = new int[]{0, 1};
        int[] priorities = new int[]{600, 500};
        addChainEvent("支付取消",singleChainEventManager, dialogTypes, priorities);
    }

    // Dialog types: 0 user-group package, 1 coupon, 2 member expiry, 3 coupon expiry
    public static ChainEventInterceptor createInterceptor(String from, int dialogType, int priority, boolean isOnlyFirstShow) {
        // The created interceptor captures from and isOnlyFirstShow and reads them each time it
        // intercepts.
        switch(dialogType) {
            case 0:
                return createUserGroupPackageDialogInterceptor(from, priority, isOnlyFirstShow);
            case 1:
                return createCouponDialogInterceptor(from, priority, isOnlyFirstShow);
            case 2:
                return createMemberExpireDialogInterceptor(from, priority, isOnlyFirstShow);
            case 3:
                return createCouponExpireDialogInterceptor(from, priority, isOnlyFirstShow);
            default:
                return null;
        }
    }

    private static ChainEventInterceptor createUserGroupPackageDialogInterceptor(String from, int priority, boolean isOnlyFirstShow) {
        return new ChainEventInterceptor("定向套餐弹窗", priority) {
            @Override
            public boolean onInterceptChainEvent(boolean isSkipCurrent, ChainEvent chainEvent) {
                // All four interceptors open with this guard. With isOnlyFirstShow set, the
                // interceptor proceeds only when isSkipCurrent is true.
                if (isOnlyFirstShow && !isSkipCurrent) {
                    return false;
                } else if (MemberCenterChainEventHelper.hasMemberCenterDialogShowed(chainEvent)) {
                    return false;
                } else {
                    // When the dialog closes, jumpNext true continues the chain right away with
                    // this interceptor's description. Otherwise the guide result is recorded
                    // first, and dispatch waits until the activity resumes.
                    Consumer<Boolean> consumer = (jumpNext) -> {
                        MemberCenterChainEventHelper.showLog("定向套餐弹窗，close，jumpNext=" + jumpNext);
                        if (jumpNext) {
                            chainEvent.dispatch(getDesc());
                        } else {
                            MemberCenterChainEventHelper.setMemberDialogGuideSuccess(chainEvent);
                            chainEvent.dispatchWhenResume(getDesc());
                        }

                    };
                    boolean isShow = false;
                    // A from value that matches no case leaves isShow false, so the interceptor
                    // declines without showing anything.
                    switch(from) {
                        case "支付取消":
                            isShow = UserGroupDialogManager.getInstance().showPayCancelDialog(consumer, chainEvent.getActivity());
                            break;
                        case "支付成功":
                            isShow = UserGroupDialogManager.getInstance().showPaySuccessDialog(consumer, chainEvent.getActivity());
                            break;
                        case "首页":
                            isShow = UserGroupDialogManager.getInstance().showHomePageDialog(consumer, chainEvent.getActivity());
                            break;
                        case "退出会员中心":
                            isShow = UserGroupDialogManager.getInstance().showExitMemberCenterDialog(consumer, chainEvent.getActivity());
                            break;
                        case "进入会员中心":
                            isShow = UserGroupDialogManager.getInstance().showMemberCenterDialog(consumer, chainEvent.getActivity());
                    }

                    // The shown flag is set only when a dialog actually appeared, so a declined
                    // user-group dialog still lets later interceptors show theirs.
                    if (isShow) {
                        MemberCenterChainEventHelper.setMemberCenterDialogShow(chainEvent);
                    }

                    MemberCenterChainEventHelper.showLog("定向套餐弹窗，展示？" + isShow);
                    return isShow;
                }
            }
        };
    }

    private static ChainEventInterceptor createCouponDialogInterceptor(String from, int priority, boolean isOnlyFirstShow) {
        return new ChainEventInterceptor("优惠券弹窗", priority) {
            @Override
            public boolean onInterceptChainEvent(boolean isSkipCurrent, ChainEvent chainEvent) {
                if (isOnlyFirstShow && !isSkipCurrent) {
                    return false;
                } else if (MemberCenterChainEventHelper.hasMemberCenterDialogShowed(chainEvent)) {
                    return false;
                } else {
                    MemberCenterChainEventHelper.showLog("优惠券弹窗,展示");
                    // Whether the coupon dialog appears is reported later through the listener,
                    // not through a return value.
                    CouponDialogManager.INSTANCE.showNormal(from, chainEvent.getActivity(), new CouponListener() {
                        @Override
                        public void onClose(boolean jumpNext) {
                            MemberCenterChainEventHelper.showLog("优惠券弹窗, onClose，jumpNext = " + jumpNext);
                            if (jumpNext) {
                                chainEvent.dispatch(getDesc());
                            } else {
                                MemberCenterChainEventHelper.setMemberDialogGuideSuccess(chainEvent);
                                chainEvent.dispatchWhenResume(getDesc());
                            }

                        }

                        @Override
                        public void onShowSuccess() {
                            MemberCenterChainEventHelper.showLog("优惠券弹窗, onShowSuccess");
                            // Here the shared flag is set only on confirmed display, not when the
                            // interceptor returns.
                            MemberCenterChainEventHelper.setMemberCenterDialogShow(chainEvent);
                        }

                        @Override
                        public void onShowFailed(String msg) {
                            MemberCenterChainEventHelper.showLog("优惠券弹窗, onShowFailed：" + msg);
                            // The interceptor has already returned true, so on failure this
                            // dispatch is what moves the chain past the coupon step.
                            chainEvent.dispatch(getDesc());
                        }
                    });
                    // Returns true before the show outcome is known. Close and failure both
                    // continue the chain through the listener.
                    return true;
                }
            }
        };
    }

    private static ChainEventInterceptor createMemberExpireDialogInterceptor(String from, int priority, boolean isOnlyFirstShow) {
        return new ChainEventInterceptor("会员过期弹窗", priority) {
            @Override
            public boolean onInterceptChainEvent(boolean isSkipCurrent, ChainEvent chainEvent) {
                if (isOnlyFirstShow && !isSkipCurrent) {
                    return false;
                } else if (MemberCenterChainEventHelper.hasMemberCenterDialogShowed(chainEvent)) {
                    return false;
                } else if (!MemberExpireManager.getInstance().canShow(from)) {
                    MemberCenterChainEventHelper.showLog("会员过期弹窗，不展示");
                    return false;
                } else {
                    Activity activity = chainEvent.getActivity();
                    // No activity means nothing to show on, so the interceptor declines instead of
                    // calling showDialog.
                    if (activity == null) {
                        return false;
                    } else {
                        MemberCenterChainEventHelper.showLog("会员过期弹窗，展示");
                        MemberExpireManager.getInstance().showDialog(from, activity, new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean jumpNext) {
                                MemberCenterChainEventHelper.showLog("会员过期弹窗, onClose，jumpNext = " + jumpNext);
                                if (jumpNext) {
                                    chainEvent.dispatch(getDesc());
                                } else {
                                    MemberCenterChainEventHelper.setMemberDialogGuideSuccess(chainEvent);
                                    chainEvent.dispatchWhenResume(getDesc());
                                }

                            }
                        });
                        // Unlike the coupon interceptors, this one marks the dialog as shown right
                        // after calling showDialog, without waiting for a callback.
                        MemberCenterChainEventHelper.setMemberCenterDialogShow(chainEvent);
                        return true;
                    }
                }
            }
        };
    }

    private static ChainEventInterceptor createCouponExpireDialogInterceptor( String from, int priority, boolean isOnlyFirstShow) {
        return new ChainEventInterceptor("优惠券过期弹窗", priority) {
            @Override
            public boolean onInterceptChainEvent(boolean isSkipCurrent, ChainEvent chainEvent) {
                if (isOnlyFirstShow && !isSkipCurrent) {
                    return false;
                } else if (MemberCenterChainEventHelper.hasMemberCenterDialogShowed(chainEvent)) {
                    return false;
                } else {
                    MemberCenterChainEventHelper.showLog("优惠券过期弹窗, 展示");
                    // Same flow as the coupon interceptor, but calls showOverdue. The shown flag
                    // is set on success, and both failure and close continue the chain.
                    CouponDialogManager.INSTANCE.showOverdue(from, chainEvent.getActivity(), new CouponListener() {
                        @Override
                        public void onClose(boolean jumpNext) {
                            MemberCenterChainEventHelper.showLog("优惠券过期弹窗, onClose，jumpNext = " + jumpNext);
                            if (jumpNext) {
                                chainEvent.dispatch(getDesc());
                            } else {
                                MemberCenterChainEventHelper.setMemberDialogGuideSuccess(chainEvent);
                                chainEvent.dispatchWhenResume(getDesc());
                            }

                        }

                        @Override
                        public void onShowSuccess() {
                            MemberCenterChainEventHelper.showLog("优惠券过期弹窗, onShowSuccess");
                            MemberCenterChainEventHelper.setMemberCenterDialogShow(chainEvent);
                        }

                        @Override
                        public void onShowFailed(String msg) {
                            MemberCenterChainEventHelper.showLog("优惠券过期弹窗, onShowFailed：" + msg);
                            chainEvent.dispatch(getDesc());
                        }
                    });
                    // As with the normal coupon dialog, true is returned whatever showOverdue
                    // later reports.
                    return true;
                }
            }
        };
    }

    /**
     * This one key is used by both hasMemberCenterDialogShowed and setMemberCenterDialogShow, so
     * they must agree on it.
     */
    public static String getDialogShowStateKey() {
        return "MemberCenter_Dialog_ShowState";
    }

    /**
     * A null event counts as not shown. Otherwise the stored boolean is returned and logged.
     */
    public static boolean hasMemberCenterDialogShowed(ChainEvent chainEvent) {
        if (chainEvent == null) {
            return false;
        } else {
            boolean isShow = chainEvent.getBoolean(getDialogShowStateKey());
            showLog("有展示过会员中心相关弹窗?: " + isShow);
            return isShow;
        }
    }

    /**
     * Unlike the reader above, this method does no null check. Every caller in this class passes
     * the event it is intercepting.
     */
    public static void setMemberCenterDialogShow(ChainEvent chainEvent) {
        chainEvent.set(getDialogShowStateKey(), Boolean.TRUE);
    }

    /**
     * Logs only in debug builds, so the status messages above cost nothing otherwise.
     */
    private static void showLog(String msg) {
        if (BBHelper.isDebug()) {
            LogUtil.d("ChainEventHelper_TAG", msg);
        }

    }

    /**
     * Reads the flag that the close callbacks set when jumpNext is false. It uses a separate key
     * from the show-state flag, so a dialog can be shown without this returning true.
     */
    public static boolean isMemberDialogGuideSuccess(ChainEvent chainEvent) {
        return chainEvent.getBoolean("MemberCenter_Dialog_Guide_Result");
    }

    /**
     * Every close callback calls this before dispatchWhenResume, so the flag is already set when
     * the deferred dispatch runs.
     */
    public static void setMemberDialogGuideSuccess(ChainEvent chainEvent) {
        chainEvent.set("MemberCenter_Dialog_Guide_Result", Boolean.TRUE);
    }
}
