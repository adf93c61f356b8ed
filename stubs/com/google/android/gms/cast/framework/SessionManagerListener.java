// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): SessionManagerListener.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {
    void onSessionStarted(T session, String sessionId);

    void onSessionEnded(T session, int error);
}
