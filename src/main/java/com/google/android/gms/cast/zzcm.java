package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Jumps playback to a queue item by id, first checking that the id is in the player's current
 * queue.
 */
final class zzcm extends RemoteMediaPlayer.zzb {
    private final RemoteMediaPlayer zzih;
    private final int zzje;
    private final long zziw;
    private final JSONObject zzis;

    public zzcm(RemoteMediaPlayer player, GoogleApiClient googleApiClient, int itemId,
            long position, JSONObject customData) {
        player.super(googleApiClient);
        this.zzih = player;
        this.zzje = itemId;
        this.zziw = position;
        this.zzis = customData;
    }

    @Override
    public final void zzb(com.google.android.gms.cast.internal.zzn castClient) throws zzal {
        // An index of -1 means the id is not in the queue, so the call ends with a failed result
        // and sends nothing.
        if (RemoteMediaPlayer.zza(this.zzih, this.zzje) == -1) {
            setResult((RemoteMediaPlayer.MediaChannelResult) createFailedResult(new Status(0)));
        } else {
            RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, this.zzje, this.zziw, null, 0, null, this.zzis);
        }
    }
}
