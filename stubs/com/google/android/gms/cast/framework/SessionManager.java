// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): SessionManager.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession current;
    private int sessions;

    public CastSession getCurrentCastSession() {
        return current;
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.remove(listener);
    }

    /** Called when the user picks a receiver from the route menu item. */
    void startSession(CastDevice device) {
        endCurrentSession(true);
        current = new CastSession(device, "session-" + (++sessions));
        for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) {
            l.onSessionStarted(current, current.getSessionId());
        }
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession ended = current;
        if (ended == null) return;
        current = null;
        ended.end();
        for (SessionManagerListener<CastSession> l : new ArrayList<>(listeners)) {
            l.onSessionEnded(ended, 0);
        }
    }
}
