// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): CastContext.
// It holds one stand-in receiver (a TV) that the route menu item offers.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.cast.CastDevice;

public class CastContext {
    private static CastContext instance;

    private final Context appContext;
    private final SessionManager sessionManager = new SessionManager();
    private final CastDevice receiver = new CastDevice("stand-in-receiver", "Stand-in TV");

    private CastContext(Context appContext) {
        this.appContext = appContext;
    }

    /** One per application. */
    public static synchronized CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) instance = new CastContext(app);
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** The receivers on the network: here, the one stand-in receiver. */
    CastDevice[] getReceivers() {
        return new CastDevice[]{receiver};
    }

    /** Volume keys change the receiver's volume while a session is connected. */
    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        CastSession session = sessionManager.getCurrentCastSession();
        int code = event.getKeyCode();
        if (session == null || (code != KeyEvent.KEYCODE_VOLUME_UP && code != KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            double step = code == KeyEvent.KEYCODE_VOLUME_UP ? 0.05 : -0.05;
            session.setVolume(Math.max(0, Math.min(1, session.getVolume() + step)));
        }
        return true;
    }
}
