/*
 * Routes analytics events to the ISharjah module returned by getImpl() and, optionally, to
 * GrowingIOAnalysisManager. Each public record method first lets the patch proxy take over, then
 * packs its arguments and a join point into a closure and hands it to IPCIntercept.around; the
 * matching static *_aroundBody method does the work when that closure runs. Short overloads fill
 * in a null or empty from array and call longer public overloads, so one call passes through the
 * interceptor several times before reaching recordEventImpl, recordEventWidthTimeImpl and the
 * module. A GrowingIO copy is sent only by overloads that take an eventId, and only when the
 * static support flag is on and eventId is non-empty.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean;
import com.ralbetec.jalnoren.baseservice.module.ISharjah;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SharjahManager extends BaseManagerTemplate<ISharjah> {
    private static final String TAG = "SharjahManager";
    /**
     * One static join-point part per intercepted method, set once in ajc$preClinit; each record
     * method passes its own part to Factory.makeJP so the interceptor sees which signature and
     * arguments it is handling.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported the
     * method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Static initializers run in textual order, so every join-point part is assigned here
        // before INSTANCE is built and before any record method can reach Factory.makeJP.
        ajc$preClinit();
    }

    private static final SharjahManager INSTANCE = new SharjahManager();

    // Static join point parts used by the IPC interception aspect
    private static void ajc$preClinit() {
        // Unlike the instance methods, this check passes a null target and true; if it reports the
        // call as supported, every ajc$tjp field is left unassigned.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ajc$preClinit()", new Class[0],
                void.class).isSupported) {
            return;
        }
        // The factory is tied to this class and its source file name; each makeSJP call below
        // builds a method-execution part from a signature whose first argument is the modifier
        // value, 1 for public and 2 for private, followed by method name, declaring type,
        // colon-separated parameter types and names, an empty exception list and the return type.
        Factory factory = new Factory("SharjahManager.java", SharjahManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean", "bean", "", "void"), 35);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:java.util.Map", "eventName:eventId:extras", "", "void"), 69);
        // Assignment order here does not matter; each ajc$tjp field is read by the one method that
        // names it.
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventWidthTime", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:long:long:java.util.Map",
                "eventName:eventId:createTime:playTime:extras", "", "void"), 162);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventWidthTime", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:[Ljava.lang.String;:long:long:java.util.Map",
                "eventName:eventId:from:createTime:playTime:extras", "", "void"), 167);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediateWidthTime",
                "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:long:long:java.util.Map:boolean",
                "eventName:eventId:createTime:playTime:extras:immediate", "", "void"), 175);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediateWidthTime",
                "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:[Ljava.lang.String;:long:long:java.util.Map",
                "eventName:eventId:from:createTime:playTime:extras", "", "void"), 190);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventWidthTime", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:long:long:java.util.Map", "eventName:createTime:playTime:extras", "", "void"), 202);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventWidthTime", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:[Ljava.lang.String;:long:long:java.util.Map",
                "eventName:from:createTime:playTime:extras", "", "void"), 207);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediateWidthTime",
                "com.ralbetec.jalnoren.baseservice.impl.SharjahManager", "java.lang.String:long:long:java.util.Map",
                "eventName:createTime:playTime:extras", "", "void"), 212);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediateWidthTime",
                "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:[Ljava.lang.String;:long:long:java.util.Map",
                "eventName:from:createTime:playTime:extras", "", "void"), 216);
        // Array parameters are written in JVM form, [Ljava.lang.String; standing for String[].
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:[Ljava.lang.String;:java.util.Map", "eventName:eventId:from:extras",
                "", "void"), 82);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediate", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:java.util.Map", "eventName:eventId:extras", "", "void"), 96);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediate", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.lang.String:[Ljava.lang.String;:java.util.Map", "eventName:eventId:from:extras",
                "", "void"), 107);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.util.Map", "eventName:extras", "", "void"), 125);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEvent", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:[Ljava.lang.String;:java.util.Map", "eventName:from:extras", "", "void"), 129);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediate", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:java.util.Map", "eventName:extras", "", "void"), 133);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "recordEventImmediate", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:[Ljava.lang.String;:java.util.Map", "eventName:from:extras", "", "void"), 137);
        // The only private signature, for recordEventImpl, which is intercepted even though it is
        // called only from inside this class.
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "recordEventImpl", "com.ralbetec.jalnoren.baseservice.impl.SharjahManager",
                "java.lang.String:[Ljava.lang.String;:java.util.Map:boolean", "eventName:from:extras:immediate", "",
                "void"), 148);
    }

    public static SharjahManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public ISharjah getDefaultModule() {
        return null;
    }

    /**
     * Body of recordEvent(SharjahDataBean), reached through SharjahManager$AjcClosure1; it splits
     * the bean into event name, a three-part from array, times, custom map and immediate flag, and
     * never sends a GrowingIO copy.
     */
    static final void recordEvent_aroundBody0(SharjahManager manager, SharjahDataBean bean, JoinPoint joinPoint) {
        // With no module the call ends silently here, before the bean is checked, so a null or
        // invalid bean is logged only when a module exists.
        if (manager.getImpl() != null) {
            if (bean == null) {
                LogUtil.e(TAG, "SharjahDataBean is null");
                return;
            }
            // Validation beyond the null check is left to the bean's isErrorParam(); nothing else
            // is checked here.
            if (bean.isErrorParam()) {
                LogUtil.e(TAG, "SharjahDataBean is error param");
                return;
            }
            // The whole bean is logged as JSON before dispatch on each accepted call.
            LogUtil.printBorder().e(TAG, "中台统计:recordEvent", JsonUtil.toJson(bean));

            // A positive playTime picks the timed route, which also carries createTime; zero or
            // negative playTime drops both times. from is built as section, page, area, and
            // isImmediate() is passed on both routes. The timed route calls the module directly,
            // while the untimed one goes through the intercepted recordEventImpl.
            if (bean.getPlayTime() > 0) {
                // Example: playTime 3000 and createTime 5 reach the module as
                // recordEventWidthTime(name, from, 5, 3000, map, immediate) without passing the
                // interceptor again.
                manager.recordEventWidthTimeImpl(bean.getEventName(),
                        new String[]{bean.getSectionCode(), bean.getPageCode(), bean.getAreaCode()}, bean.getCreateTime(), bean.getPlayTime(), bean.getCustomMap(), bean.isImmediate());
            } else {
                manager.recordEventImpl(bean.getEventName(),
                        new String[]{bean.getSectionCode(), bean.getPageCode(), bean.getAreaCode()}, bean.getCustomMap(), bean.isImmediate());
            }
        }
    }

    /**
     * Entry pattern shared by the public record methods: patch proxy check, a join point built
     * from this method's static part and arguments, then a closure holding this, the arguments and
     * that join point handed to IPCIntercept.around. Whether recordEvent_aroundBody0 runs is left
     * to the interceptor; this method records nothing itself.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(SharjahDataBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, "recordEvent(SharjahDataBean)",
                new Class[]{SharjahDataBean.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bean);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The order here must match the casts in SharjahManager$AjcClosure1.run.
        Object[] state = {this, bean, joinPoint};
        intercept.around(new SharjahManager$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Fills a null from and calls the four-argument public recordEvent, which goes through the
     * patch proxy and interceptor again. Traced: recordEvent("a", "b", m) reaches
     * IPCIntercept.around three times, via ajc$tjp_1, ajc$tjp_2 and ajc$tjp_9 in recordEventImpl,
     * before the module can receive ("a", null, m, false).
     */
    static final void recordEvent_aroundBody2(SharjahManager manager, String eventName, String eventId,
            Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEvent(eventName, eventId, null, extras);
    }

    /**
     * Three-argument form; its body is recordEvent_aroundBody2, run through
     * SharjahManager$AjcClosure3.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventName, String eventId, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, extras}, this, changeQuickRedirect, false,
                "recordEvent(String,String,Map)", new Class[]{String.class, String.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{eventName, eventId, extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records through recordEventImpl as non-immediate first, then, only when the static support
     * flag is on and eventId is non-empty, sends a GrowingIO copy tracked under eventId rather
     * than eventName, with zero times so no time keys are added. A null or empty eventId skips
     * only that copy.
     */
    static final void recordEvent_aroundBody4(SharjahManager manager, String eventName, String eventId, String[] from,
            Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImpl(eventName, from, extras, false);
        //推送增长GrowingIO
        if (manager.isSupportGrowingIO() && !android.text.TextUtils.isEmpty(eventId)) {
            manager.recordGrowingIO(eventId, from, 0, 0, extras);
        }
    }

    /**
     * eventId is used only for the GrowingIO copy; the module never receives it. Also reached from
     * the three-argument overload with from set to null.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventName, String eventId, String[] from, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, from, extras}, this, changeQuickRedirect, false,
                "recordEvent(String,String,String[],Map)",
                new Class[]{String.class, String.class, String[].class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{eventName, eventId, from, extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, from, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Fills a null from and re-enters the four-argument recordEventImmediate, so the event is
     * recorded as immediate and may get a GrowingIO copy.
     */
    static final void recordEventImmediate_aroundBody6(SharjahManager manager, String eventName, String eventId,
            Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImmediate(eventName, eventId, null, extras);
    }

    /**
     * Three-argument immediate form; SharjahManager$AjcClosure7 carries its arguments to
     * recordEventImmediate_aroundBody6.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediate(String eventName, String eventId, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, extras}, this, changeQuickRedirect, false,
                "recordEventImmediate(String,String,Map)", new Class[]{String.class, String.class, Map.class},
                void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, new Object[]{eventName, eventId, extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same as recordEvent_aroundBody4 except that recordEventImpl receives true for immediate.
     */
    static final void recordEventImmediate_aroundBody8(SharjahManager manager, String eventName, String eventId,
            String[] from, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImpl(eventName, from, extras, true);
        //推送增长GrowingIO
        if (manager.isSupportGrowingIO() && !android.text.TextUtils.isEmpty(eventId)) {
            manager.recordGrowingIO(eventId, from, 0, 0, extras);
        }
    }

    /**
     * Also reached from the three-argument recordEventImmediate with a null from; eventId feeds
     * only the GrowingIO copy.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediate(String eventName, String eventId, String[] from, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, from, extras}, this, changeQuickRedirect, false,
                "recordEventImmediate(String,String,String[],Map)",
                new Class[]{String.class, String.class, String[].class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, new Object[]{eventName, eventId, from, extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, from, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure9(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Passes an empty from array, not null, to the three-argument recordEvent; this route never
     * sends a GrowingIO copy because it has no eventId.
     */
    static final void recordEvent_aroundBody10(SharjahManager manager, String eventName, Map<String, String> extras,
            JoinPoint joinPoint) {
        manager.recordEvent(eventName, new String[0], extras);
    }

    /**
     * Two-argument form, run through SharjahManager$AjcClosure11.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventName, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, extras}, this, changeQuickRedirect, false, "recordEvent(String,Map)",
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // With two arguments the join point is made from them directly; longer argument lists go
        // in as an Object[].
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, eventName, extras);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure11(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Sends straight to recordEventImpl as non-immediate; the from array is forwarded as given,
     * null or empty included.
     */
    static final void recordEvent_aroundBody12(SharjahManager manager, String eventName, String[] from,
            Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImpl(eventName, from, extras, false);
    }

    /**
     * Public form also reached from recordEvent(String, Map) with an empty from.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventName, String[] from, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, from, extras}, this, changeQuickRedirect, false,
                "recordEvent(String,String[],Map)", new Class[]{String.class, String[].class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, new Object[]{eventName, from, extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, from, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure13(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Immediate counterpart of recordEvent_aroundBody10: an empty from, re-entry into the
     * three-argument recordEventImmediate, and no GrowingIO copy.
     */
    static final void recordEventImmediate_aroundBody14(SharjahManager manager, String eventName,
            Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImmediate(eventName, new String[0], extras);
    }

    /**
     * Two-argument immediate form; its body passes an empty from, so no section, page or area
     * reaches the module.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediate(String eventName, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, extras}, this, changeQuickRedirect, false,
                "recordEventImmediate(String,Map)", new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, eventName, extras);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure15(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Sends straight to recordEventImpl with immediate true.
     */
    static final void recordEventImmediate_aroundBody16(SharjahManager manager, String eventName, String[] from,
            Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImpl(eventName, from, extras, true);
    }

    /**
     * Public form also reached from recordEventImmediate(String, Map) with an empty from.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediate(String eventName, String[] from, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, from, extras}, this, changeQuickRedirect, false,
                "recordEventImmediate(String,String[],Map)", new Class[]{String.class, String[].class, Map.class},
                void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, new Object[]{eventName, from, extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, from, extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure17(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Private, yet annotated and intercepted like the public methods, so every untimed route
     * passes the interceptor once more here. The boolean reaches the patch proxy boxed as a Byte
     * of 1 or 0, while the join point and closure state use Conversions.booleanObject, which
     * SharjahManager$AjcClosure19 unboxes.
     */
    @IPCAnnotation(instance = "getInstance")
    private void recordEventImpl(String eventName, String[] from, Map<String, String> extras, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{eventName, from, extras, new Byte(immediate ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "recordEventImpl(String,String[],Map,boolean)",
                new Class[]{String.class, String[].class, Map.class, boolean.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this,
                new Object[]{eventName, from, extras, Conversions.booleanObject(immediate)});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, from, extras, Conversions.booleanObject(immediate), joinPoint};
        intercept.around(new SharjahManager$AjcClosure19(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * The only call into the module's untimed recordEvent; a missing module drops the event
     * without any log.
     */
    static final void recordEventImpl_aroundBody18(SharjahManager manager, String eventName, String[] from,
            Map<String, String> extras, boolean immediate, JoinPoint joinPoint) {
        if (manager.getImpl() != null) {
            manager.getImpl().recordEvent(eventName, from, extras, immediate);
        }
    }

    /**
     * Fills a null from and re-enters the six-argument recordEventWidthTime; createTime and
     * playTime pass through unchanged.
     */
    static final void recordEventWidthTime_aroundBody20(SharjahManager manager, String eventName, String eventId,
            long createTime, long playTime, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventWidthTime(eventName, eventId, null, createTime, playTime, extras);
    }

    /**
     * Times are boxed as Long for the patch proxy and with Conversions.longObject for the join
     * point and closure, which SharjahManager$AjcClosure21 unboxes with Conversions.longValue.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventWidthTime(String eventName, String eventId, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, new Long(createTime), new Long(playTime), extras}, this,
                changeQuickRedirect, false, "recordEventWidthTime(String,String,long,long,Map)",
                new Class[]{String.class, String.class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this,
                new Object[]{eventName, eventId, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, Conversions.longObject(createTime), Conversions.longObject(playTime),
                extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure21(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the timed event through the five-argument recordEventWidthTime, whose chain ends in
     * recordEventWidthTimeImpl with immediate false, then may send a GrowingIO copy under eventId.
     * Example: createTime 7 and playTime 2500 add createTime "7" and ReadSecond "2" to that copy;
     * playTime 0 adds neither.
     */
    static final void recordEventWidthTime_aroundBody22(SharjahManager manager, String eventName, String eventId,
            String[] from, long createTime, long playTime, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventWidthTime(eventName, from, createTime, playTime, extras);
        //推送增长GrowingIO
        if (manager.isSupportGrowingIO() && !android.text.TextUtils.isEmpty(eventId)) {
            manager.recordGrowingIO(eventId, from, createTime, playTime, extras);
        }
    }

    /**
     * Also reached from the five-argument form with a null from; as elsewhere, eventId feeds only
     * the GrowingIO copy.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventWidthTime(String eventName, String eventId, String[] from, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, from, new Long(createTime), new Long(playTime), extras},
                this, changeQuickRedirect, false, "recordEventWidthTime(String,String,String[],long,long,Map)",
                new Class[]{String.class, String.class, String[].class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this,
                new Object[]{eventName, eventId, from, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, from, Conversions.longObject(createTime),
                Conversions.longObject(playTime), extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure23(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Fills a null from and re-enters the six-argument recordEventImmediateWidthTime, whose chain
     * ends in recordEventWidthTimeImpl with immediate set to true.
     */
    static final void recordEventImmediateWidthTime_aroundBody24(SharjahManager manager, String eventName,
            String eventId, long createTime, long playTime, Map<String, String> extras, boolean immediate,
            JoinPoint joinPoint) {
        manager.recordEventImmediateWidthTime(eventName, eventId, null, createTime, playTime, extras);
    }

    /**
     * The only public timed overload with an immediate parameter; its boolean is boxed as a Byte
     * for the patch proxy and with Conversions.booleanObject in the closure state.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediateWidthTime(String eventName, String eventId, long createTime, long playTime, Map<String, String> extras, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, new Long(createTime), new Long(playTime), extras,
                new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "recordEventImmediateWidthTime(String,String,long,long,Map,boolean)",
                new Class[]{String.class, String.class, long.class, long.class, Map.class, boolean.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this,
                new Object[]{eventName, eventId, Conversions.longObject(createTime), Conversions.longObject(playTime),
                extras, Conversions.booleanObject(immediate)});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, Conversions.longObject(createTime), Conversions.longObject(playTime),
                extras, Conversions.booleanObject(immediate), joinPoint};
        intercept.around(new SharjahManager$AjcClosure25(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Immediate counterpart of recordEventWidthTime_aroundBody22: records through the
     * five-argument recordEventImmediateWidthTime, then sends the same optional GrowingIO copy
     * with the times.
     */
    static final void recordEventImmediateWidthTime_aroundBody26(SharjahManager manager, String eventName,
            String eventId, String[] from, long createTime, long playTime, Map<String, String> extras,
            JoinPoint joinPoint) {
        manager.recordEventImmediateWidthTime(eventName, from, createTime, playTime, extras);
        if (manager.isSupportGrowingIO() && !android.text.TextUtils.isEmpty(eventId)) {
            manager.recordGrowingIO(eventId, from, createTime, playTime, extras);
        }
    }

    /**
     * Also reached from the overload without from, with from set to null; eventId feeds only the
     * GrowingIO copy.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediateWidthTime(String eventName, String eventId, String[] from, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, eventId, from, new Long(createTime), new Long(playTime), extras},
                this, changeQuickRedirect, false, "recordEventImmediateWidthTime(String,String,String[],long,long,Map)",
                new Class[]{String.class, String.class, String[].class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, this,
                new Object[]{eventName, eventId, from, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, eventId, from, Conversions.longObject(createTime),
                Conversions.longObject(playTime), extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure27(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Passes an empty from array to the five-argument recordEventWidthTime; with no eventId there
     * is no GrowingIO copy.
     */
    static final void recordEventWidthTime_aroundBody28(SharjahManager manager, String eventName, long createTime,
            long playTime, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventWidthTime(eventName, new String[0], createTime, playTime, extras);
    }

    /**
     * Shortest non-immediate timed form, run through SharjahManager$AjcClosure29.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventWidthTime(String eventName, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, new Long(createTime), new Long(playTime), extras}, this,
                changeQuickRedirect, false, "recordEventWidthTime(String,long,long,Map)",
                new Class[]{String.class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this,
                new Object[]{eventName, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, Conversions.longObject(createTime), Conversions.longObject(playTime), extras,
                joinPoint};
        intercept.around(new SharjahManager$AjcClosure29(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Last intercepted step of the public non-immediate timed overloads; the module call in
     * recordEventWidthTimeImpl is made directly, with no further interception.
     */
    static final void recordEventWidthTime_aroundBody30(SharjahManager manager, String eventName, String[] from,
            long createTime, long playTime, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventWidthTimeImpl(eventName, from, createTime, playTime, extras, false);
    }

    /**
     * Public form reached directly and from the other non-immediate timed overloads with a null or
     * empty from.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventWidthTime(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, from, new Long(createTime), new Long(playTime), extras}, this,
                changeQuickRedirect, false, "recordEventWidthTime(String,String[],long,long,Map)",
                new Class[]{String.class, String[].class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_15, this, this,
                new Object[]{eventName, from, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, from, Conversions.longObject(createTime), Conversions.longObject(playTime),
                extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure31(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Immediate counterpart of recordEventWidthTime_aroundBody28, passing an empty from.
     */
    static final void recordEventImmediateWidthTime_aroundBody32(SharjahManager manager, String eventName,
            long createTime, long playTime, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventImmediateWidthTime(eventName, new String[0], createTime, playTime, extras);
    }

    /**
     * Shortest immediate timed form, run through SharjahManager$AjcClosure33.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediateWidthTime(String eventName, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, new Long(createTime), new Long(playTime), extras}, this,
                changeQuickRedirect, false, "recordEventImmediateWidthTime(String,long,long,Map)",
                new Class[]{String.class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_16, this, this,
                new Object[]{eventName, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, Conversions.longObject(createTime), Conversions.longObject(playTime), extras,
                joinPoint};
        intercept.around(new SharjahManager$AjcClosure33(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Last intercepted step of the public immediate timed overloads, calling
     * recordEventWidthTimeImpl with true.
     */
    static final void recordEventImmediateWidthTime_aroundBody34(SharjahManager manager, String eventName,
            String[] from, long createTime, long playTime, Map<String, String> extras, JoinPoint joinPoint) {
        manager.recordEventWidthTimeImpl(eventName, from, createTime, playTime, extras, true);
    }

    /**
     * Public form reached directly and from the other immediate timed overloads with a null or
     * empty from.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEventImmediateWidthTime(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, from, new Long(createTime), new Long(playTime), extras}, this,
                changeQuickRedirect, false, "recordEventImmediateWidthTime(String,String[],long,long,Map)",
                new Class[]{String.class, String[].class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_17, this, this,
                new Object[]{eventName, from, Conversions.longObject(createTime), Conversions.longObject(playTime), extras});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventName, from, Conversions.longObject(createTime), Conversions.longObject(playTime),
                extras, joinPoint};
        intercept.around(new SharjahManager$AjcClosure35(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Private and not intercepted: after the patch proxy check it calls the module's
     * recordEventWidthTime directly, or drops the event when getImpl() is null. Reached from
     * recordEvent_aroundBody0 for beans with a positive playTime and from
     * recordEventWidthTime_aroundBody30 and recordEventImmediateWidthTime_aroundBody34; times are
     * passed on as given.
     */
    private void recordEventWidthTimeImpl(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras, boolean immediate) {
        if (PatchProxy.proxy(new Object[]{eventName, from, new Long(createTime), new Long(playTime), extras,
                new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "recordEventWidthTimeImpl(String,String[],long,long,Map,boolean)",
                new Class[]{String.class, String[].class, long.class, long.class, Map.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (getImpl() != null) {
            getImpl().recordEventWidthTime(eventName, from, createTime, playTime, extras, immediate);
        }
    }

    /**
     * 推送数据到 GrowingIO
     *
     * @param eventName  事件id
     * @param from       X.X.X三段
     * @param createTime 创建时间
     * @param playTime   播放时间
     * @param extras     其他参数
     */
    private void recordGrowingIO(String eventName, String[] from, long createTime, long playTime, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{eventName, from, new Long(createTime), new Long(playTime), extras}, this,
                changeQuickRedirect, false, "recordGrowingIO(String,String[],long,long,Map)",
                new Class[]{String.class, String[].class, long.class, long.class, Map.class}, void.class).isSupported) {
            return;
        }
        // When extras is non-null the keys below are written into the caller's own map, so that
        // map object holds them afterwards; only a null extras gets a fresh HashMap.
        Map<String, String> params = extras == null ? new HashMap<String, String>() : extras;
        // from is read by position as section, page, area: one element adds only sectionCode, two
        // add pageCode too, three or more add areaCode as well, and elements past index 2 are
        // ignored; a null or empty from adds none of them.
        if (from != null && from.length > 0) {
            if (from.length > 2) {
                params.put("areaCode", from[2]);
            }
            if (from.length > 1) {
                params.put("pageCode", from[1]);
            }
            params.put("sectionCode", from[0]);
        }
        // Time keys are added only for a positive playTime, so createTime alone is never sent.
        // createTime is written as its decimal string; ReadSecond is playTime in milliseconds
        // truncated to whole seconds, so 2500 gives "2" and 999 gives "0", and the cast to int
        // wraps once the seconds exceed Integer.MAX_VALUE.
        if (playTime > 0) {
            params.put("createTime", createTime + "");
            params.put("ReadSecond", (int) TimeUnit.MILLISECONDS.toSeconds(playTime) + "");
        }
        // The event is tracked under the name passed in, which every caller in this class supplies
        // from eventId.
        GrowingIOAnalysisManager.getInstance().onTrackWithMap(eventName, params);
    }


    /**
     * Static, so one switch covers every use of this class; it starts false, and no GrowingIO copy
     * is sent until setSupportGrowingIO(true) is called.
     */
    private static boolean mSupportGrowingIO = false;

    /**
     * Instance accessor over the static flag, read by the four bodies that may send a GrowingIO
     * copy.
     */
    public boolean isSupportGrowingIO() {
        return mSupportGrowingIO;
    }

    //是否需要集成growingIO
    public static void setSupportGrowingIO(boolean supportGrowingIO) {
        mSupportGrowingIO = supportGrowingIO;
    }

    /**
     * Read by getModuleName() at call time; it is assigned during class initialization after
     * INSTANCE is built, since it appears later in the text, so a getModuleName() call made during
     * that construction would see null.
     */
    public static String MODULE_NAME = "BusinessSharjah";
}
