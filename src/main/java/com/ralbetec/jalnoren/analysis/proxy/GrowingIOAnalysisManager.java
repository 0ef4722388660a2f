/*
 * Exposes the GrowingIO analytics calls in two styles. The recordEvent methods tag events with
 * analysis type 5 and queue them through RecordEventManager. Each of the eight methods marked with
 * IPCAnnotation builds an AspectJ JoinPoint from a prebuilt static part, packs the manager, its
 * arguments and that join point into an AjcClosure, and passes the linked closure to the
 * IPCIntercept aspect's around advice. Only when that advice proceeds does the closure call the
 * matching static _aroundBody method, which forwards to getImpl() if it is not null. The static
 * parts are filled during class initialization, before the singleton is created.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class GrowingIOAnalysisManager implements IGrowingIOAnalysis {
    /**
     * One static part per annotated method, describing that method's signature for the join points
     * built on each call; ajc$preClinit assigns them and the public methods read them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    // Set by the Robust hot-fix runtime when a patch replaces methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not final; it is assigned in the static block only after the static parts are ready.
     */
    private static GrowingIOAnalysisManager instance;

    static {
        // Runs first so every JoinPoint.StaticPart is assigned before the singleton exists and
        // before any public method can run.
        ajc$preClinit();
        instance = new GrowingIOAnalysisManager();
    }

    private static void ajc$preClinit() {
        // As a static method it passes PatchProxy a null target and true in the position where
        // instance methods pass false.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ajc$preClinit()", new Class[0],
                void.class).isSupported) {
            return;
        }
        // Factory records this class and a source name. Each makeSJP below pairs the kind
        // "method-execution" with a signature given as strings: method name, declaring type,
        // colon-separated parameter types, matching parameter names, an empty exception list and
        // the return type.
        Factory factory = new Factory("GrowingIOAnalysisManager.java", GrowingIOAnalysisManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrack", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.lang.String", "eventId", "", "void"), 31);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrack", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.lang.String:java.lang.String:java.lang.String", "eventId:key:value", "", "void"), 40);
        // The parameter-type and parameter-name lists must stay aligned, here two entries each,
        // for eventId and map.
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTrackWithMap", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.lang.String:java.util.Map", "eventId:map", "", "void"), 49);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEvar", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.util.Map", "map", "", "void"), 58);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPeopleVariable", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.util.Map", "map", "", "void"), 67);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSetUserId", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.lang.String", "userId", "", "void"), 76);
        // onClearUserId takes no arguments, so its parameter-type and name strings are both empty.
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClearUserId", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "", "", "", "void"), 85);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setVisitor", "com.ralbetec.jalnoren.analysis.proxy.GrowingIOAnalysisManager", "java.util.Map", "map", "", "void"), 94);
    }

    /**
     * Returns the instance created in the static block; the IPCAnnotation on the annotated methods
     * names this accessor.
     */
    public static GrowingIOAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Body that runs when the aspect proceeds for onTrack(String); it returns silently if no
     * implementation is available.
     */
    static final void onTrack_aroundBody0(GrowingIOAnalysisManager manager, String eventId, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        // getImpl() is looked up again for the call itself, so each lookup goes through PatchProxy
        // and AnalysisHelper afresh.
        manager.getImpl().onTrack(eventId);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void onTrack(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, "onTrack(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Builds the runtime join point with this as both the executing and the target object and
        // eventId as its single argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, eventId);
        // aspectOf() returns the aspect instance whose around advice decides whether the body
        // runs.
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The state order is fixed by AjcClosure1.run: index 0 is the manager, 1 the eventId and 2
        // the join point.
        Object[] closureArgs = {this, eventId, joinPoint};
        // The closure is linked to the join point before the advice sees it, so proceeding on that
        // join point runs AjcClosure1.run and then onTrack_aroundBody0.
        intercept.around(new AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the three-string onTrack, reached only through AjcClosure3.
     */
    static final void onTrack_aroundBody2(GrowingIOAnalysisManager manager, String eventId, String key, String value,
            JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onTrack(eventId, key, value);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void onTrack(String eventId, String key, String value) {
        if (PatchProxy.proxy(new Object[]{eventId, key, value}, this, changeQuickRedirect, false, "onTrack(String,String,String)",
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The three arguments reach makeJP as one Object array.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{eventId, key, value});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // For onTrack("e", "k", "v") the state is {this, "e", "k", "v", joinPoint}; AjcClosure3
        // casts indices 1 to 3 to String and 4 to JoinPoint, so changing either order fails with a
        // ClassCastException.
        Object[] closureArgs = {this, eventId, key, value, joinPoint};
        intercept.around(new AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Takes a raw Map because the closure hands it over after an unchecked cast from its state
     * array.
     */
    static final void onTrackWithMap_aroundBody4(GrowingIOAnalysisManager manager, String eventId, Map map, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onTrackWithMap(eventId, map);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void onTrackWithMap(String eventId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{eventId, map}, this, changeQuickRedirect, false, "onTrackWithMap(String,Map)",
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // eventId and map use the two-argument form of makeJP.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, eventId, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The map travels by reference, so if the closure runs, the body receives the same Map
        // instance the caller passed.
        Object[] closureArgs = {this, eventId, map, joinPoint};
        intercept.around(new AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for onEvar, reached only through AjcClosure7.
     */
    static final void onEvar_aroundBody6(GrowingIOAnalysisManager manager, Map map, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onEvar(map);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void onEvar(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "onEvar(Map)", new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Uses the onEvar static part, so the aspect sees onEvar's signature rather than another
        // map method's.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, map, joinPoint};
        intercept.around(new AjcClosure7(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setPeopleVariable, reached only through AjcClosure9.
     */
    static final void setPeopleVariable_aroundBody8(GrowingIOAnalysisManager manager, Map map, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().setPeopleVariable(map);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void setPeopleVariable(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "setPeopleVariable(Map)",
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // Each map method must use its own static part; onEvar, setPeopleVariable and setVisitor
        // have identical parameter lists and are told apart only by these.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, map, joinPoint};
        intercept.around(new AjcClosure9(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for onSetUserId, reached only through AjcClosure11.
     */
    static final void onSetUserId_aroundBody10(GrowingIOAnalysisManager manager, String userId, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onSetUserId(userId);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void onSetUserId(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, "onSetUserId(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, userId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // State is {manager, userId, joinPoint}, matching the casts in AjcClosure11.
        Object[] closureArgs = {this, userId, joinPoint};
        intercept.around(new AjcClosure11(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * The only body without arguments; its state carries just the manager and the join point.
     */
    static final void onClearUserId_aroundBody12(GrowingIOAnalysisManager manager, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().onClearUserId();
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void onClearUserId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onClearUserId()", new Class[0],
                void.class).isSupported) {
            return;
        }
        // With no arguments, makeJP receives only the static part, this and this.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        intercept.around(new AjcClosure13(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setVisitor, reached only through AjcClosure15.
     */
    static final void setVisitor_aroundBody14(GrowingIOAnalysisManager manager, Map map, JoinPoint joinPoint) {
        if (manager.getImpl() == null) {
            return;
        }
        manager.getImpl().setVisitor(map);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void setVisitor(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "setVisitor(Map)",
                new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, map);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, map, joinPoint};
        // Like the other annotated methods, this returns once the advice returns; nothing tells
        // the caller whether the body ran.
        intercept.around(new AjcClosure15(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * The recordEvent variants skip the aspect entirely and queue through RecordEventManager,
     * tagged with type 5.
     */
    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void recordEvent(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, "recordEvent(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        RecordEventManager.getInstance().recordEvent(5, eventId);
    }

    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void recordEvent(String eventId, String key) {
        if (PatchProxy.proxy(new Object[]{eventId, key}, this, changeQuickRedirect, false, "recordEvent(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Type 5 with a key; useCacheData falls to the false default of the RecordEventManager
        // overload.
        RecordEventManager.getInstance().recordEvent(5, eventId, key);
    }

    @Override // com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis
    public void recordEvent(String eventId, String key, String value) {
        if (PatchProxy.proxy(new Object[]{eventId, key, value}, this, changeQuickRedirect, false,
                "recordEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Type 5 with key and value; it is queued and returns before any write.
        RecordEventManager.getInstance().recordEvent(5, eventId, key, value);
    }

    /**
     * Returns the patch's result when a patch claims the call; otherwise it returns the
     * IGrowingIOAnalysis from AnalysisHelper, which every body treats as optional by checking for
     * null.
     */
    private IGrowingIOAnalysis getImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getImpl()",
                new Class[0], IGrowingIOAnalysis.class);
        if (result.isSupported) {
            return (IGrowingIOAnalysis) result.result;
        }
        return AnalysisHelper.getGrowingIOAnalysis();
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onTrack_aroundBody0 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure1 extends AroundClosure {
        /**
         * state is the array built by onTrack(String), held until run is called.
         */
        public AjcClosure1(Object[] state) {
            super(state);
        }

        /**
         * Ignores the args array and reads the state captured at construction, so the values are
         * those of the original call.
         */
        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            GrowingIOAnalysisManager.onTrack_aroundBody0((GrowingIOAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
            // Returns null because the wrapped method is void.
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onTrack_aroundBody2 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Indices 1 to 3 are eventId, key and value in that order, and index 4 is the join
            // point.
            GrowingIOAnalysisManager.onTrack_aroundBody2((GrowingIOAnalysisManager) state[0], (String) state[1], (String) state[2], (String) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onTrackWithMap_aroundBody4 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure5 extends AroundClosure {
        public AjcClosure5(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Index 2 is cast to a raw Map and passed on unchanged.
            GrowingIOAnalysisManager.onTrackWithMap_aroundBody4((GrowingIOAnalysisManager) state[0], (String) state[1], (Map) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onEvar_aroundBody6 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure7 extends AroundClosure {
        public AjcClosure7(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Reads the manager, the map and the join point from indices 0 to 2.
            GrowingIOAnalysisManager.onEvar_aroundBody6((GrowingIOAnalysisManager) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.setPeopleVariable_aroundBody8 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure9 extends AroundClosure {
        public AjcClosure9(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Same layout as AjcClosure7; only the target body differs.
            GrowingIOAnalysisManager.setPeopleVariable_aroundBody8((GrowingIOAnalysisManager) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onSetUserId_aroundBody10 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure11 extends AroundClosure {
        public AjcClosure11(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Index 1 holds the userId passed to onSetUserId.
            GrowingIOAnalysisManager.onSetUserId_aroundBody10((GrowingIOAnalysisManager) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.onClearUserId_aroundBody12 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure13 extends AroundClosure {
        public AjcClosure13(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Only two entries, because onClearUserId packs no arguments.
            GrowingIOAnalysisManager.onClearUserId_aroundBody12((GrowingIOAnalysisManager) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Around closure (as ajc weaves it) that runs GrowingIOAnalysisManager.setVisitor_aroundBody14 with the state the woven
     * method packed: the manager, its arguments, then the join point.
     */
    public static class AjcClosure15 extends AroundClosure {
        public AjcClosure15(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Index 1 holds the map that setVisitor forwards to the implementation.
            GrowingIOAnalysisManager.setVisitor_aroundBody14((GrowingIOAnalysisManager) state[0], (Map) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
