/*
 * Queues analytics event writes onto a background worker so callers return at once. Every public
 * method first offers the call to PatchProxy and returns early when the result reports
 * isSupported. Otherwise it captures its arguments in an anonymous Runnable and posts that to
 * AnalysisThreadManager; the Runnable later forwards them to RecordEventImpl. Overloads without
 * useCacheData delegate with false, and recordEvent overloads without analysisType pass 0. The
 * RecordEventImpl call therefore runs on whatever thread AnalysisThreadManager uses, not on the
 * caller's thread.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordEventManager {
    // Set by the Robust hot-fix runtime when a patch replaces methods of this class.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during class initialization and shared by every caller; the class has no instance
     * fields, so callers share only the posting path.
     */
    static RecordEventManager instance = new RecordEventManager();

    public static RecordEventManager getInstance() {
        return instance;
    }

    /**
     * Posts a task that hands eventId, key and value unchanged to RecordEventImpl.saveEvent; the
     * write happens later, so any exception it throws never reaches this caller.
     */
    public void saveEvent(final String eventId, final String key, final String value) {
        // An isSupported result means a patch has taken over this call, so nothing is queued;
        // every public method here starts with the same check under its own signature string.
        if (PatchProxy.proxy(new Object[]{eventId, key, value}, this, changeQuickRedirect, false,
                "saveEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The parameters are final so the anonymous Runnable can capture them; RecordEventImpl
        // receives the references held at call time.
        AnalysisThreadManager.getInstance().post(new Runnable() {
            // Each anonymous Runnable has its own static redirect field, so its run() can be
            // patched separately from the method that queued it.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                // run() repeats the patch check, so a patch can still skip the RecordEventImpl
                // call after the task is queued.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                RecordEventImpl.getInstance().saveEvent(eventId, key, value);
            }
        });
    }

    /**
     * Same deferred pattern as saveEvent, carrying only an eventId and a tag to
     * RecordEventImpl.saveEventTag.
     */
    public void saveEventTag(final String eventId, final String tag) {
        if (PatchProxy.proxy(new Object[]{eventId, tag}, this, changeQuickRedirect, false, "saveEventTag(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                RecordEventImpl.getInstance().saveEventTag(eventId, tag);
            }
        });
    }

    /**
     * Same deferred pattern, carrying an eventId and a message to RecordEventImpl.saveEventMsg.
     */
    public void saveEventMsg(final String eventId, final String msg) {
        if (PatchProxy.proxy(new Object[]{eventId, msg}, this, changeQuickRedirect, false, "saveEventMsg(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                RecordEventImpl.getInstance().saveEventMsg(eventId, msg);
            }
        });
    }

    /**
     * Shortcut for recordEvent(eventId, false); that overload does the queueing, so this one only
     * adds its own patch check.
     */
    public void recordEvent(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, "recordEvent(String)",
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        recordEvent(eventId, false);
    }

    public void recordEvent(final String eventId, final boolean useCacheData) {
        // The boolean goes into PatchProxy's argument array boxed as a Byte holding 1 or 0, while
        // the Class array still declares boolean.class.
        if (PatchProxy.proxy(new Object[]{eventId, new Byte(useCacheData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "recordEvent(String,boolean)", new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                // Calls that name no analysis type pass 0; for example, recordEvent("login")
                // becomes RecordEventImpl.recordEvent(0, false, "login") on the worker thread.
                RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId);
            }
        });
    }

    /**
     * Untyped key variant; defaults useCacheData to false.
     */
    public void recordEvent(String eventId, String key) {
        if (PatchProxy.proxy(new Object[]{eventId, key}, this, changeQuickRedirect, false, "recordEvent(String,String)",
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        recordEvent(eventId, key, false);
    }

    public void recordEvent(final String eventId, final String key, final boolean useCacheData) {
        if (PatchProxy.proxy(new Object[]{eventId, key, new Byte(useCacheData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "recordEvent(String,String,boolean)",
                new Class[]{String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                // Type 0 again, with the key appended after eventId in RecordEventImpl's argument
                // order.
                RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, key);
            }
        });
    }

    /**
     * Untyped key/value variant; defaults useCacheData to false.
     */
    public void recordEvent(String eventId, String key, String value) {
        if (PatchProxy.proxy(new Object[]{eventId, key, value}, this, changeQuickRedirect, false,
                "recordEvent(String,String,String)", new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        recordEvent(eventId, key, value, false);
    }

    public void recordEvent(final String eventId, final String key, final String value, final boolean useCacheData) {
        if (PatchProxy.proxy(new Object[]{eventId, key, value, new Byte(useCacheData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "recordEvent(String,String,String,boolean)",
                new Class[]{String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                // Type 0 with eventId, key and value, in the same order the caller passed them.
                RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, key, value);
            }
        });
    }

    /**
     * Typed variant: analysisType is boxed as an Integer for the patch check and forwarded with
     * useCacheData false.
     */
    public void recordEvent(int analysisType, String eventId) {
        if (PatchProxy.proxy(new Object[]{new Integer(analysisType), eventId}, this, changeQuickRedirect, false,
                "recordEvent(int,String)", new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        recordEvent(analysisType, eventId, false);
    }

    public void recordEvent(final int analysisType, final String eventId, final boolean useCacheData) {
        if (PatchProxy.proxy(new Object[]{new Integer(analysisType), eventId, new Byte(useCacheData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "recordEvent(int,String,boolean)",
                new Class[]{int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                // analysisType flows through unchanged; for example, recordEvent(3, "open")
                // reaches RecordEventImpl.recordEvent(3, false, "open").
                RecordEventImpl.getInstance().recordEvent(analysisType, useCacheData, eventId);
            }
        });
    }

    /**
     * Typed key variant; defaults useCacheData to false.
     */
    public void recordEvent(int analysisType, String eventId, String key) {
        if (PatchProxy.proxy(new Object[]{new Integer(analysisType), eventId, key}, this, changeQuickRedirect, false,
                "recordEvent(int,String,String)", new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        recordEvent(analysisType, eventId, key, false);
    }

    public void recordEvent(final int analysisType, final String eventId, final String key, final boolean useCacheData) {
        if (PatchProxy.proxy(new Object[]{new Integer(analysisType), eventId, key, new Byte(useCacheData ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "recordEvent(int,String,String,boolean)",
                new Class[]{int.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                RecordEventImpl.getInstance().recordEvent(analysisType, useCacheData, eventId, key);
            }
        });
    }

    /**
     * Typed key/value variant, used by the proxy managers' three-string recordEvent; defaults
     * useCacheData to false.
     */
    public void recordEvent(int analysisType, String eventId, String key, String value) {
        if (PatchProxy.proxy(new Object[]{new Integer(analysisType), eventId, key, value}, this, changeQuickRedirect, false,
                "recordEvent(int,String,String,String)",
                new Class[]{int.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        recordEvent(analysisType, eventId, key, value, false);
    }

    /**
     * Widest overload, ending in the five-value RecordEventImpl.recordEvent; the untyped
     * four-argument recordEvent posts the same call with type 0.
     */
    public void recordEvent(final int analysisType, final String eventId, final String key, final String value, final boolean useCacheData) {
        if (PatchProxy.proxy(new Object[]{new Integer(analysisType), eventId, key, value, new Byte(useCacheData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "recordEvent(int,String,String,String,boolean)",
                new Class[]{int.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], void.class).isSupported) {
                    return;
                }
                RecordEventImpl.getInstance().recordEvent(analysisType, useCacheData, eventId, key, value);
            }
        });
    }
}
