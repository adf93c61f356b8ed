package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stops an application, naming both its id and a session id.
 */
final class zzg extends com.google.android.gms.cast.internal.zzy {
    private final String zzah;
    private final String zzai;

    public zzg(Cast.CastApi.zza castApi, GoogleApiClient googleApiClient, String applicationId, String sessionId) {
        super(googleApiClient);
        this.zzah = applicationId;
        this.zzai = sessionId;
    }

    @Override
    public final void zza(com.google.android.gms.cast.internal.zzn castClient) throws RemoteException {
        try {
            castClient.zza(this.zzah, this.zzai, this);
        } catch (IllegalArgumentException | IllegalStateException e) {
            zzz(2001);
        }
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zza((com.google.android.gms.cast.internal.zzn) anyClient);
    }
}
