// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): CastSession.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final CastDevice device;
    private final String sessionId;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private boolean connected = true;
    private double volume = 0.5;

    CastSession(CastDevice device, String sessionId) {
        this.device = device;
        this.sessionId = sessionId;
    }

    void end() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public String getSessionId() {
        return sessionId;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }

    public double getVolume() {
        return volume;
    }

    /**
     * Only stores the number, which starts at 0.5; the Cast SDK sets the receiver's own volume,
     * but here no receiver is told.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }
}
