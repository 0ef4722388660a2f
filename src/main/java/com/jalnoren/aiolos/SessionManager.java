package com.jalnoren.aiolos;

import java.util.UUID;

/**
 * The current use session: a new id when the app comes back after more than {@link #SESSION_TIMEOUT_MS}
 * in the background (or on the first call).
 */
public class SessionManager {
    public static final long SESSION_TIMEOUT_MS = 30_000L;
    private static final SessionManager INSTANCE = new SessionManager();
    private String sessionId;
    private long backgroundAt;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        return sessionId;
    }

    public synchronized void onBackground(long now) {
        backgroundAt = now;
    }

    public synchronized void onForeground(long now) {
        if (sessionId == null || (backgroundAt > 0 && now - backgroundAt > SESSION_TIMEOUT_MS)) {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
        backgroundAt = 0;
    }
}
