package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzal;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

/**
 * Seeks to a position with a resume state and custom data, all put into one seek-options object.
 */
final class zzct extends RemoteMediaPlayer.zzb {
    private final RemoteMediaPlayer zzih;
    private final long zzjh;
    private final int zzji;
    private final JSONObject zzis;

    public zzct(RemoteMediaPlayer player, GoogleApiClient googleApiClient, long position,
            int resumeState, JSONObject customData) {
        player.super(googleApiClient);
        this.zzih = player;
        this.zzjh = position;
        this.zzji = resumeState;
        this.zzis = customData;
    }

    @Override
    public final void zzb(com.google.android.gms.cast.internal.zzn castClient) throws zzal {
        RemoteMediaPlayer.zzf(this.zzih).zza(this.zzjq, new MediaSeekOptions.Builder().setPosition(this.zzjh)
                .setResumeState(this.zzji).setCustomData(this.zzis).build());
    }
}
