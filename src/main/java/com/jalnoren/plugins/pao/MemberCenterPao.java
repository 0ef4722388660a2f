/*
 * Static facade over the plugin that BasePao's getPlugin returns for "MemberCenter"; the
 * plugin-backed calls quietly return, or give false, when no plugin is found. The toMemberCenter
 * overloads all funnel into the five-argument version. That version records an analytics event,
 * fills the static fields SourceName, from, extra and purchaseTraceData, calls updateNewName on
 * the trace data, and then asks the plugin to open the page. The String overload, marked for IPC,
 * parses its argument as JSON and uses the current activity.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.app.App;
import com.jalnoren.listeners.CouponDialogListener;
import com.jalnoren.plugins.interfaces.IMemberCenter;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员中心的 PAO
 *
 */

public class MemberCenterPao extends BasePao {
    /**
     * PurchaseTraceData
     */
    public static PurchaseTraceData purchaseTraceData;

    /**
     * 添加家长中心弹框到弹框事件链中
     */
    public static void addParentCenterDialogChain(SingleChainEventManager chainEventManager) {
        // When getPlugin yields null, the dialog is simply not added to the chain.
        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return;
        }
        plugin.addParentCenterDialogChain(chainEventManager);
    }

    /**
     * 添加首页过期弹框到弹框事件链中
     */
    public static void addHomePageDialogChain(Activity activity) {
        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return;
        }
        plugin.addHomePageDialogChain(activity);
    }


    /**
     * Annotation type used only as a holder of Chinese source labels, such as the home VIP entry
     * or the parent-center entry.
     */
    public @interface Source {
        /**
         * 首页vip入口
         */
        String HomeVip = "首页vip入口";
        /**
         * 插屏广告入口
         */
        String Interstitial = "插屏广告入口";
        /**
         * Banner
         */
        String Banner = "广告Banner入口";
        /**
         * 家长中心
         */
        String ParentCenter = "家长中心内入口";

        String GameId = "";
        String VideoId = "";
    }

    /**
     * Constants naming where an expiry dialog is requested from; they tag the from parameter of
     * showExpireDialog and canShowExpireDialog.
     */
    public @interface ExpireDialogFrom {
        /**
         * 家长中心
         */
        String PARENT_CENTER = "家长中心";
        /**
         * 首页
         */
        String HOME = "首页";
        /**
         * 游戏
         */
        String GAME = "游戏";

        /**
         * 会员页
         */
        String MEMBER_CENTER = "会员页";
    }


    /**
     * 显示过期弹框
     */

    public static void showExpireDialog(@ExpireDialogFrom String from, Activity activity, Consumer<Boolean> mData) {
    }

    public static void showCouponDialog(String dialogSource, Activity activity, CouponDialogListener implCouponDialogListener) {
    }

    public static void showCouponExpireDialog(String dialogSource, Activity activity, CouponDialogListener implCouponDialogListener) {
    }

    /**
     * 来源名字
     */
    public static String SourceName = "";
    public static String from;
    public static Map<String, String> extra;

    public static boolean canShowExpireDialog(@ExpireDialogFrom String from) {
        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return false;
        }
        return false;
    }

    public static boolean showUserGroupDialog(String fromMemberQQ, Activity activity, Consumer<Boolean> success) {
        return false;
    }

    public static void checkHasSub(Consumer<Boolean> hasSubscription) {
        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return;
        }
        plugin.checkHasSub(hasSubscription);
    }


    /**
     * Builds a new map with at most the keys id, ident, videoid and albumid copied from
     * getResult(). Other keys are dropped, and a null result gives an empty map. For example,
     * {id=7, title=x} yields {id=7}. purchaseTraceData itself must not be null.
     */
    public static Map<String, String> handleShaJiaPayExtra(PurchaseTraceData purchaseTraceData) {
        HashMap<String, String> extra = new HashMap<>(4);
        Map<String, String> result = purchaseTraceData.getResult();
        if (result != null) {
            addKey(extra, result, "id");
            addKey(extra, result, "ident");
            addKey(extra, result, "videoid");
            addKey(extra, result, "albumid");
        }
        return extra;
    }

    /**
     * Uses containsKey rather than a null check, so a key present with a null value is still
     * copied as null.
     */
    private static void addKey(Map<String, String> extra, Map<String, String> result, String key) {
        if (result.containsKey(key)) {
            extra.put(key, result.get(key));
        }
    }


    /**
     * 跳转转换页面
     */
    public static void toConvertCode(String traceData, String name, boolean isExiting) {
        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return;
        }
        plugin.toConvertActivity(traceData, name, isExiting);
    }


    /**
     * 是否在会员中心
     */
    public static boolean isInMemberCenter() {
        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return false;
        }
        return plugin.isInMemberCenter();
    }

    /**
     * Passes an empty from and no interrupt-exit flag; the name stays null further down, so
     * SourceName is taken from the trace data.
     */
    public static void toMemberCenter(Activity activity, PurchaseTraceData purchaseTraceData) {
        toMemberCenter(activity, "", purchaseTraceData, false);
    }


    public static void toMemberCenter(Activity activity, String from, PurchaseTraceData purchaseTraceData, boolean isInterruptExit) {
        toMemberCenter(activity, from, null, purchaseTraceData, isInterruptExit);
    }


    /**
     * 通过 JSON 形式的 PurchaseTraceData 跳转会员中心（支持跨进程调用）
     */
    @IPCAnnotation
    public static void toMemberCenter(String from) {
        // The argument is JSON for a PurchaseTraceData, not a from label; the page opens over
        // whatever App reports as the current activity.
        toMemberCenter(App.get().getCurAct(), JsonUtil.fromJson(from, PurchaseTraceData.class));
    }


    public static void toMemberCenter(Activity activity, String jsonFrom, String name, PurchaseTraceData purchaseTraceData, boolean isInterruptExit) {
        // The event is recorded on every call, even when the plugin later turns out to be missing.
        AiolosAnalysisManager.getInstance().recordEvent("BAF2962CF_6F96_2577_61A0_BEC986266FB0");

        // A non-empty name overrides the trace data's own name. purchaseTraceData must be
        // non-null, since it is dereferenced here and below.
        if (TextUtils.isEmpty(name)) {
            MemberCenterPao.SourceName = purchaseTraceData.getName();
        } else {
            MemberCenterPao.SourceName = name;
        }
        String source = purchaseTraceData.getSource();
        // Example: with an empty source and a null name, from becomes JsonUtil's serialisation of
        // the one-element array {"其他"}. With the name "Banner", that array would hold "Banner"
        // instead.
        if (TextUtils.isEmpty(source)) {
            if (TextUtils.isEmpty(name)) {
                MemberCenterPao.from = JsonUtil.toJson(new String[]{"其他"});
            } else {
                MemberCenterPao.from = JsonUtil.toJson(new String[]{name});
            }
        } else {
            //如果存在source：直接使用source即可
            MemberCenterPao.from = source;
        }

        // 其他参数
        extra = handleShaJiaPayExtra(purchaseTraceData);
        // All static fields are written before the plugin lookup, so they change even when no
        // plugin is available and navigation is skipped.
        MemberCenterPao.purchaseTraceData = purchaseTraceData;
        //purchaseTraceData内部调用updateNewName
        purchaseTraceData.updateNewName();

        IMemberCenter plugin = getPlugin("MemberCenter");
        if (plugin == null) {
            return;
        }
        plugin.toMemberCenter(activity, jsonFrom, isInterruptExit);
    }
}
