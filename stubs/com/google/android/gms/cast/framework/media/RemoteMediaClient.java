// Stand-in for the Google Cast SDK (needs Google Play services and a TV, both absent here): RemoteMediaClient.
// The stand-in receiver does what a TV does with a load: it fetches the URL it is given (HTTP GET)
// off the main thread; if the URL answers 2xx the media is queued and playing, else the player is
// idle with an error. Callbacks run on the main thread.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    private final MediaQueue mediaQueue = new MediaQueue();
    private final List<Callback> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private int nextItemId = 1;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    /** Plays the media on the receiver and appends it to the receiver's queue. */
    public void load(MediaInfo info) {
        mediaInfo = info;
        setState(MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.IDLE_REASON_NONE);
        new Thread(() -> {
            boolean ok = fetch(info.getContentId());
            main.post(() -> {
                if (info != mediaInfo) return; // a later load replaced this one
                if (ok) mediaQueue.items.add(new MediaQueueItem(info, nextItemId++));
                setState(ok ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_IDLE,
                        ok ? MediaStatus.IDLE_REASON_NONE : MediaStatus.IDLE_REASON_ERROR);
            });
        }, "cast-receiver").start();
    }

    private static boolean fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try {
                int code = c.getResponseCode();
                if (code < 200 || code >= 300) return false;
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int total = 0, n; total < 65536 && (n = in.read(buf)) > 0; ) total += n;
                }
                return true;
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }

    private void setState(int state, int reason) {
        playerState = state;
        idleReason = reason;
        for (Callback cb : new ArrayList<>(callbacks)) cb.onStatusUpdated();
    }
}
