package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

/**
 * Removes a single queue item by id, wrapping the one id in an array for the removal call.
 */
final class zzcn extends RemoteMediaPlayer.zzb {
    private final RemoteMediaPlayer zzih;
    private final int zzje;
    private final JSONObject zzis;

    public zzcn(RemoteMediaPlayer player, GoogleApiClient googleApiClient, int itemId,
            JSONObject customData) {
        player.super(googleApiClient);
        this.zzih = player;
        this.zzje = itemId;
        this.zzis = customData;
    }

    @Override
    public final void zzb(com.google.android.gms.cast.internal.zzn castClient) throws zzal {
        // An id not found in the queue (-1) fails the call at once instead of sending a removal.
        if (RemoteMediaPlayer.zza(this.zzih, this.zzje) == -1) {
            setResult((RemoteMediaPlayer.MediaChannelResult) createFailedResult(new Status(0)));
        } else {
            RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, new int[]{this.zzje}, this.zzis);
        }
    }
}
