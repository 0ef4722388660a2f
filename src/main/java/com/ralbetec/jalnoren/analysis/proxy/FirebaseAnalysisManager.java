/*
 * Routes Firebase-targeted events into the shared event queue by tagging them with analysis type 3
 * and handing them to RecordEventManager, so the actual write happens later on its background
 * thread. The map-based event is the exception: it skips the queue and calls the object returned
 * by AnalysisHelper.getFirebaseAnalysis() directly on the caller's thread. It does nothing when
 * that lookup returns null. Each method first lets PatchProxy claim the call.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;

import java.util.Map;

public class FirebaseAnalysisManager implements IFirebaseAnalysis {
    // Set by the Robust hot-fix runtime when a patch replaces methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during class initialization and returned by getInstance; the class keeps no
     * per-instance state.
     */
    static FirebaseAnalysisManager instance = new FirebaseAnalysisManager();

    public static FirebaseAnalysisManager getInstance() {
        return instance;
    }

    @Override // com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis
    public void recordEvent(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, "recordEvent(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Type 3 is fixed here, and useCacheData is left to the false default of the
        // RecordEventManager overload.
        RecordEventManager.getInstance().recordEvent(3, eventId);
    }

    @Override // com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis
    public void recordEvent(String eventId, String key) {
        if (PatchProxy.proxy(new Object[]{eventId, key}, this, changeQuickRedirect, false, "recordEvent(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        RecordEventManager.getInstance().recordEvent(3, eventId, key);
    }

    @Override // com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis
    public void recordEvent(String eventId, String key, String value) {
        if (PatchProxy.proxy(new Object[]{eventId, key, value}, this, changeQuickRedirect, false,
                "recordEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        RecordEventManager.getInstance().recordEvent(3, eventId, key, value);
    }

    @Override // com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis
    public void recordEvent(String eventId, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{eventId, map}, this, changeQuickRedirect, false, "recordEvent(String,Map)",
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // getFirebaseAnalysis() is called once for the null check and again for the call itself,
        // so the event is dropped rather than failing when no implementation is available.
        if (AnalysisHelper.getFirebaseAnalysis() != null) {
            AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId, map);
        }
    }
}
