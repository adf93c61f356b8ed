/*
 * Wraps the Cast framework for one activity. The constructor picks up any running session and
 * registers a listener that keeps castSession current and tells the OnConnectChangeListener when a
 * session starts or ends. A lifecycle-aware activity has that listener removed again when it is
 * destroyed. Every call to the receiver goes through getRemoteMediaClient, which gives null unless
 * a session is connected, so loadMedia and addMiniController do nothing without one. The mini
 * controller is a TextView added to the activity's content view; it is redrawn on each status
 * update and taken away when the session ends.
 */
package com.velvatra.casttv.cast;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.velvatra.casttv.R;

/** Casting for one activity: the route menu item, the session, media loads and a mini controller. */
public class Casty {
    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }

    private final Activity activity;
    private final CastContext castContext;
    /**
     * Null until a session starts, unless one was already running when this object was made.
     */
    private CastSession castSession;
    private OnConnectChangeListener onConnectChangeListener;

    private final SessionManagerListener<CastSession> sessionListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            if (onConnectChangeListener != null) onConnectChangeListener.onConnected();
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // Clearing first makes isConnected false before the listener hears of the end.
            castSession = null;
            removeMiniController();
            if (onConnectChangeListener != null) onConnectChangeListener.onDisconnected();
        }
    };

    private Casty(Activity activity) {
        this.activity = activity;
        castContext = CastContext.getSharedInstance(activity);
        // Reading the current session here lets an activity made during a running session see it,
        // since no onSessionStarted arrives for that session.
        castSession = castContext.getSessionManager().getCurrentCastSession();
        castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        // Only a LifecycleOwner gets the listener removed on destroy; for any other activity it
        // stays registered with the shared context.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
                }
            });
        }
    }

    public static Casty create(Activity activity) {
        return new Casty(activity);
    }

    /** Whether this device can cast (the Cast framework can be reached). */
    public static boolean isAvailable(Context context) {
        try {
            // Any RuntimeException from getSharedInstance, as when the framework cannot be set up,
            // counts as not available.
            return CastContext.getSharedInstance(context) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A listener set while a session is connected (e.g. after the activity is recreated) is told onConnected at once. */
    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        onConnectChangeListener = listener;
        if (listener != null && isConnected()) listener.onConnected();
    }

    public CastSession getCastSession() {
        return castSession;
    }

    public boolean isConnected() {
        // A session object can exist while not connected, so both checks are needed.
        return castSession != null && castSession.isConnected();
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? castSession.getRemoteMediaClient() : null;
    }

    /** The receiver's queue while connected, else null. */
    public MediaQueue getMediaQueue() {
        RemoteMediaClient client = getRemoteMediaClient();
        return client != null ? client.getMediaQueue() : null;
    }

    /**
     * Has the receiver load and play the media at url (which it must be able to fetch); the outcome
     * arrives in the RemoteMediaClient's status. False when no receiver is connected.
     */
    public boolean loadMedia(String url, String contentType, String title) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null) return false;
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        // The url becomes the media's content id, which title falls back to; the stream is marked
        // buffered, not live.
        client.load(new MediaInfo.Builder(url).setContentType(contentType)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setMetadata(metadata).build());
        return true;
    }

    /** Adds the item that picks a receiver (or stops casting) to the menu. */
    public MenuItem addMediaRouteMenuItem(Menu menu) {
        // The item id must match the one passed to setUpMediaRouteButton below, which finds the
        // item by that id.
        menu.add(Menu.NONE, R.id.media_route_menu_item, Menu.NONE, R.string.media_route_menu_title)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item);
    }

    /** Adds a bar at the bottom of the screen that tells what the receiver plays. */
    public void addMiniController() {
        RemoteMediaClient client = getRemoteMediaClient();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Without a connected receiver or a content view, no bar is added.
        if (client == null || content == null) return;
        TextView bar = new TextView(activity);
        bar.setId(R.id.casty_mini_controller);
        // Gravity.BOTTOM in the FrameLayout params puts the bar at the foot of the content; each
        // call adds another bar and registers another callback.
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        client.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                showStatus(bar, client);
            }
        });
        // Shown at once so the bar is not blank until the first status update.
        showStatus(bar, client);
    }

    private void showStatus(TextView bar, RemoteMediaClient client) {
        MediaInfo info = client.getMediaInfo();
        // The device name is empty when no session is held.
        String device = castSession != null ? castSession.getCastDevice().getFriendlyName() : "";
        // There are three cases: no media loaded shows a connection to the device, idle because of
        // an error shows the title as failed, and anything else shows the title as playing on the
        // device.
        if (info == null) {
            bar.setText(activity.getString(R.string.casty_connected, device));
        } else if (client.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
                && client.getIdleReason() == MediaStatus.IDLE_REASON_ERROR) {
            bar.setText(activity.getString(R.string.casty_failed, title(info)));
        } else {
            bar.setText(activity.getString(R.string.casty_playing, title(info), device));
        }
    }

    private static String title(MediaInfo info) {
        MediaMetadata metadata = info.getMetadata();
        String title = metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null;
        // Example: media loaded by loadMedia with a null title shows its url instead.
        return title != null ? title : info.getContentId();
    }

    private void removeMiniController() {
        // The bar is found by the id set in addMiniController; if several bars were added, only
        // the one findViewById returns is removed.
        View bar = activity.findViewById(R.id.casty_mini_controller);
        if (bar != null) ((ViewGroup) bar.getParent()).removeView(bar);
    }
}
