package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Queues one media load on the player, carrying autoplay, start time, active track ids and custom
 * data into a single request built when the call runs.
 */
final class zzcl extends RemoteMediaPlayer.zzb {
    private final RemoteMediaPlayer zzih;
    private final MediaInfo zzjb;
    private final boolean zzjc;
    private final long zziw;
    private final long[] zzjd;
    private final JSONObject zzis;

    public zzcl(RemoteMediaPlayer player, GoogleApiClient googleApiClient, MediaInfo mediaInfo,
            boolean autoplay, long currentTime, long[] activeTrackIds, JSONObject customData) {
        player.super(googleApiClient);
        this.zzih = player;
        this.zzjb = mediaInfo;
        this.zzjc = autoplay;
        this.zziw = currentTime;
        this.zzjd = activeTrackIds;
        this.zzis = customData;
    }

    @Override
    public final void zzb(com.google.android.gms.cast.internal.zzn castClient) {
        // The player's shared lock is held so this load is sent in one piece with respect to other
        // code that locks the same object.
        synchronized (RemoteMediaPlayer.zze(this.zzih)) {
            RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, new MediaLoadRequestData.Builder().setMediaInfo(this.zzjb)
                    .setAutoplay(Boolean.valueOf(this.zzjc)).setCurrentTime(this.zziw)
                    .setActiveTrackIds(this.zzjd).setCustomData(this.zzis).build());
        }
    }
}
